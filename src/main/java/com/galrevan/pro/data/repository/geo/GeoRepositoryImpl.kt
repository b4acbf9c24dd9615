/*
 * Builds signed requests to a geo API for reverse geocoding, address autocomplete, text search and
 * a distance matrix, using the profile's city, tenant and API key plus the device language. Each
 * method puts its query parameters into a key-sorted map, passes a LinkedHashMap copy of it with
 * the API key to HashMD5.getSignature, and sends that result through ClientGeoApi along with the
 * same values. Listener variants subscribe at once, add the subscription to the inherited
 * compositeDisposable and report start, result, error and finish through RequestCallbackListener.
 * Single variants return the request for the caller to subscribe to. Every request runs on a new
 * thread and delivers on the Android main thread.
 */
package com.galrevan.pro.data.repository.geo

import android.content.Context
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.interfaces.ClientGeoApi
import com.galrevan.pro.data.network.response.base.BaseGeoResponse
import com.galrevan.pro.data.network.response.geo.AutocompleteResponse
import com.galrevan.pro.data.network.response.geo.DistanceMatrixResponse
import com.galrevan.pro.data.network.response.geo.ReverseResponse
import com.galrevan.pro.data.network.response.geo.SearchResponse
import com.galrevan.pro.data.repository.BaseRepositoryImpl
import com.galrevan.pro.util.HashMD5
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.LinkedHashMap
import java.util.TreeMap

class GeoRepositoryImpl(private val clientGeoApi: ClientGeoApi, private val context: Context) : BaseRepositoryImpl(), GeoRepository {

    /**
     * Asks for places around latLng within radius "0.1" with points of interest shown, and size
     * caps the number of results. Each value goes both into the signature map and into the
     * getReverse call, so a change to one must be mirrored in the other or the signed values will
     * differ from the ones sent.
     */
    override fun getReverseRequest(profile: Profile, latLng: LatLng, size: String, listener: RequestCallbackListener) {
        // Sorted by key so the signature is computed over a stable parameter order
        val mTreeMap: MutableMap<String, String> = TreeMap()
        mTreeMap["city_id"] = profile.cityId
        mTreeMap["format"] = "gootax"
        // Only the language code of the current configuration locale is used, such as "en" for an
        // English locale.
        var locale = context.resources.configuration.locale
        mTreeMap["lang"] = locale.language
        mTreeMap["point.lat"] = latLng.latitude.toString()
        mTreeMap["point.lon"] = latLng.longitude.toString()
        mTreeMap["radius"] = "0.1"
        mTreeMap["show_poi"] = "1"
        mTreeMap["size"] = size
        mTreeMap["tenant_id"] = profile.tenantId
        mTreeMap["type_app"] = "client"
        // Copying into a LinkedHashMap keeps the TreeMap's sorted iteration order. The returned
        // value is sent as the third argument of getReverse.
        val params = HashMD5.getSignature(LinkedHashMap(mTreeMap), profile.apiKey)
        // Registering the disposable lets the base repository cancel this request together with
        // the others it holds.
        compositeDisposable.add(clientGeoApi.getReverse(
                profile.cityId,
                "gootax",
                params,
                locale.language,
                latLng.latitude.toString(),
                latLng.longitude.toString(),
                "0.1",
                size,
                "1",
                profile.tenantId,
                "client")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The listener receives the Disposable, so it can cancel the request itself.
                    listener.onPreExecute(it)
                }
                .doFinally {
                    // doFinally runs after success, after error or on disposal, so onPostExecute
                    // fires in each of those cases.
                    listener.onPostExecute()
                }
                .subscribe({ baseGeoResponse ->
                    baseGeoResponse.handleResponse(listener)
                }) {
                    // Failures of the request, such as network errors, reach the listener here
                    // instead of onSuccess.
                    listener.onError(it)
                })
    }

    /**
     * Passes results to onSuccess only when the response is a ReverseResponse or an
     * AutocompleteResponse. Any other BaseGeoResponse type produces no success callback, although
     * onPostExecute still runs.
     */
    private fun BaseGeoResponse.handleResponse(listener: RequestCallbackListener) {
        when (this) {
            is ReverseResponse -> {
                listener.onSuccess(this.results)
            }
        }
        when (this) {
            is AutocompleteResponse -> {
                listener.onSuccess(this.results)
            }
        }
    }

    /**
     * Builds the same signed reverse request as the listener variant, but leaves subscribing and
     * disposing to the caller, and nothing is added to compositeDisposable.
     */
    override fun getReverseRequest(profile: Profile, latLng: LatLng, size: String): Single<ReverseResponse> {
        val mTreeMap: MutableMap<String, String> = TreeMap()
        mTreeMap["city_id"] = profile.cityId
        mTreeMap["format"] = "gootax"
        var locale = context.resources.configuration.locale
        mTreeMap["lang"] = locale.language
        mTreeMap["point.lat"] = latLng.latitude.toString()
        mTreeMap["point.lon"] = latLng.longitude.toString()
        mTreeMap["radius"] = "0.1"
        mTreeMap["show_poi"] = "1"
        mTreeMap["size"] = size
        mTreeMap["tenant_id"] = profile.tenantId
        mTreeMap["type_app"] = "client"
        val params = HashMD5.getSignature(LinkedHashMap(mTreeMap), profile.apiKey)
        return clientGeoApi.getReverse(
                profile.cityId,
                "gootax",
                params,
                locale.language,
                latLng.latitude.toString(),
                latLng.longitude.toString(),
                "0.1",
                size,
                "1",
                profile.tenantId,
                "client")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Autocomplete biases results toward latLng as the focus point and limits them with radius
     * "100". The response goes through handleResponse, which matches it as an
     * AutocompleteResponse.
     */
    override fun getAutoCompleteResult(profile: Profile, latLng: LatLng, text: String, listener: RequestCallbackListener) {
        val mTreeMap: MutableMap<String, String> = TreeMap()
        mTreeMap["city_id"] = profile.cityId
        mTreeMap["focus.point.lat"] = latLng.latitude.toString()
        mTreeMap["focus.point.lon"] = latLng.longitude.toString()
        mTreeMap["format"] = "gootax"
        var locale = context.resources.configuration.locale
        mTreeMap["lang"] = locale.language
        mTreeMap["show_poi"] = "1"
        mTreeMap["tenant_id"] = profile.tenantId
        try {
            // The signature map stores the URL-encoded form, so "Main St" is signed as "Main+St"
            // and "café" as "caf%C3%A9", while the API call below receives the text argument as
            // given.
            val encoded = URLEncoder.encode(text, "UTF-8")
            mTreeMap["text"] = encoded
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        mTreeMap["type_app"] = "client"
        // Insertion order does not matter, because the TreeMap sorts "radius" between "lang" and
        // "show_poi" before signing.
        mTreeMap["radius"] = "100"
        val params = HashMD5.getSignature(LinkedHashMap(mTreeMap), profile.apiKey)
        compositeDisposable.add(clientGeoApi.getAutoCompleteResult(
                profile.cityId,
                latLng.latitude.toString(),
                latLng.longitude.toString(),
                "gootax",
                params, locale.language,
                "1",
                profile.tenantId,
                text,
                "client",
                "100")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    listener.onPreExecute(it)
                }
                .doFinally {
                    listener.onPostExecute()
                }
                .subscribe({ t ->
                    t.handleResponse(listener)
                }) {
                    // Errors go to the listener, and doFinally still triggers onPostExecute
                    // afterwards.
                    listener.onError(it)
                })
    }

    /**
     * Search uses the same parameters as autocomplete except that it has no radius, and it returns
     * the Single instead of reporting to a listener.
     */
    override fun getSearchResult(profile: Profile, latLng: LatLng, text: String): Single<SearchResponse> {
        val mTreeMap: MutableMap<String, String> = TreeMap()
        mTreeMap["city_id"] = profile.cityId
        mTreeMap["focus.point.lat"] = latLng.latitude.toString()
        mTreeMap["focus.point.lon"] = latLng.longitude.toString()
        mTreeMap["format"] = "gootax"
        val locale = context.resources.configuration.locale
        mTreeMap["lang"] = locale.language
        mTreeMap["show_poi"] = "1"
        mTreeMap["tenant_id"] = profile.tenantId
        try {
            val encoded = URLEncoder.encode(text, "UTF-8")
            mTreeMap["text"] = encoded
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        mTreeMap["type_app"] = "client"
        val params = HashMD5.getSignature(LinkedHashMap(mTreeMap), profile.apiKey)
        return clientGeoApi.getSearchResult(
                profile.cityId,
                latLng.latitude.toString(),
                latLng.longitude.toString(),
                "gootax",
                params, locale.language,
                "1",
                profile.tenantId,
                text,
                "client")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Requests distances from one origin, latLng, to every car's position. The destinations string
     * is built once and used both for signing and for the call.
     */
    override fun getDistanceMatrix(profile: Profile, carList: List<Car>, latLng: LatLng): Single<DistanceMatrixResponse> {
        val sb = StringBuilder()
        for (i in carList.indices) {
            // Each car becomes "lat,lon", so cars at (55.1, 37.2) and (55.3, 37.4) give
            // "55.1,37.2;55.3,37.4". An empty list gives an empty destinations string.
            sb.append(carList[i].lat.toString() + "," + carList[i].lon.toString())
            // A separator is added only between entries, so the string never ends with a
            // semicolon.
            if (i != carList.size - 1) sb.append(";")
        }
        val mTreeMap: MutableMap<String, String> = TreeMap()
        mTreeMap["city_id"] = profile.cityId
        mTreeMap["destinations"] = sb.toString()
        mTreeMap["origins"] = latLng.latitude.toString() + "," + latLng.longitude.toString()
        mTreeMap["tenant_id"] = profile.tenantId
        mTreeMap["type_app"] = "client"
        // Five keys are signed in sorted order: city_id, destinations, origins, tenant_id,
        // type_app.
        val params = HashMD5.getSignature(LinkedHashMap(mTreeMap), profile.apiKey)
        return clientGeoApi.getDistanceMatrix(
                profile.cityId,
                sb.toString(),
                params,
                latLng.latitude.toString() + "," + latLng.longitude.toString(),
                profile.tenantId,
                "client")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
