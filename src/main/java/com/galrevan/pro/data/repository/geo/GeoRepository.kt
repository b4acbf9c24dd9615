/*
 * Declares the geo operations a repository offers on top of the shared header, response and
 * dispose contract: place search near a point, reverse lookup, distances from a list of cars to a
 * point, and autocomplete.
 */
package com.galrevan.pro.data.repository.geo

import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.geo.DistanceMatrixResponse
import com.galrevan.pro.data.network.response.geo.ReverseResponse
import com.galrevan.pro.data.network.response.geo.SearchResponse
import com.galrevan.pro.data.repository.BaseRepository
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single

/**
 * Geo service interface
 */

interface GeoRepository : BaseRepository {

    fun getSearchResult(profile: Profile, latLng: LatLng, text: String):
            Single<SearchResponse>

    /**
     * This form returns a Single for the caller to subscribe to. The overload below delivers its
     * outcome through the listener instead.
     */
    fun getReverseRequest(profile: Profile, latLng: LatLng, size: String):
            Single<ReverseResponse>

    fun getReverseRequest(profile: Profile, latLng: LatLng, size: String, listener: RequestCallbackListener)

    fun getDistanceMatrix(profile: Profile, carList: List<Car>, latLng: LatLng) :
            Single<DistanceMatrixResponse>

    /**
     * Unlike search, autocomplete reports through the listener rather than through a returned
     * Single.
     */
    fun getAutoCompleteResult(profile: Profile, latLng: LatLng, text: String,
                              listener: RequestCallbackListener)
}
