/*
 * Declares the Retrofit calls to the geo service. Each call returns an RxJava Single that emits
 * the parsed reply once or fails, and the request is sent on subscription. Every value,
 * coordinates and sizes included, is a String, so the caller formats the numbers itself before the
 * value is added to the query.
 */
package com.galrevan.pro.data.network.interfaces

import com.galrevan.pro.data.network.response.geo.AutocompleteResponse
import com.galrevan.pro.data.network.response.geo.DistanceMatrixResponse
import com.galrevan.pro.data.network.response.geo.ReverseResponse
import com.galrevan.pro.data.network.response.geo.SearchResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The geo service: addresses near a point, address suggestions for typed text, and car distances.
 * Every request carries its signature (hash) over the other parameters, sorted by name.
 */
interface ClientGeoApi {

    /**
     * Asks for addresses around the point in point.lat and point.lon. The reply lists ReverseItem
     * entries, and each entry carries its own distance.
     */
    @GET("reverse")
    fun getReverse(
        @Query("city_id") cityId: String,
        @Query("format") format: String,
        @Query("hash") hash: String,
        @Query("lang") lang: String,
        @Query("point.lat") lat: String,
        @Query("point.lon") lon: String,
        @Query("radius") radius: String,
        @Query("size") size: String,
        @Query("show_poi") showPoi: String,
        @Query("tenant_id") tenantId: String,
        @Query("type_app") typeApp: String
    ): Single<ReverseResponse>

    /**
     * Sends the typed text with a focus point. Unlike search, it also takes a radius, which is
     * declared after type_app.
     */
    @GET("autocomplete")
    fun getAutoCompleteResult(
        @Query("city_id") cityId: String,
        @Query("focus.point.lat") lat: String,
        @Query("focus.point.lon") lon: String,
        @Query("format") format: String,
        @Query("hash") hash: String,
        @Query("lang") lang: String,
        @Query("show_poi") showPoi: String,
        @Query("tenant_id") tenantId: String,
        @Query("text") text: String,
        @Query("type_app") typeApp: String,
        @Query("radius") radius: String
    ): Single<AutocompleteResponse>

    /**
     * Takes the same parameters as autocomplete, minus radius. The results use AutocompleteItem
     * too.
     */
    @GET("search")
    fun getSearchResult(
        @Query("city_id") cityId: String,
        @Query("focus.point.lat") lat: String,
        @Query("focus.point.lon") lon: String,
        @Query("format") format: String,
        @Query("hash") hash: String,
        @Query("lang") lang: String,
        @Query("show_poi") showPoi: String,
        @Query("tenant_id") tenantId: String,
        @Query("text") text: String,
        @Query("type_app") typeApp: String
    ): Single<SearchResponse>

    /**
     * origins and destinations each travel as a single string, so the caller builds the coordinate
     * lists. No lang or format is sent.
     */
    @GET("distancematrix")
    fun getDistanceMatrix(
        @Query("city_id") cityId: String,
        @Query("destinations") destinations: String,
        @Query("hash") hash: String,
        @Query("origins") origins: String,
        @Query("tenant_id") tenantId: String,
        @Query("type_app") typeApp: String
    ): Single<DistanceMatrixResponse>
}
