/*
 * Trip and trip-point storage through TripDao is combined here with network requests through
 * ClientApi. Local methods pass straight through to the DAO, and the upsert methods first look up
 * the row to choose between insert and update. Each network method builds a sorted parameter map
 * that repeats the values it sends, builds headers from that map, and runs the call on a new
 * thread with results delivered on the Android main thread. The subscription is added to
 * compositeDisposable, and every reply passes through handleResponse, which sends a zero code to
 * onSuccess and any other code to onError.
 */
package com.galrevan.pro.data.repository.trip

import android.content.Context

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.trip.Trip
import com.galrevan.pro.data.model.trip.TripPoint
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.ResponseError
import com.galrevan.pro.data.network.interfaces.ClientApi
import com.galrevan.pro.data.network.response.base.BaseResponse
import com.galrevan.pro.data.network.response.trip.AddClientToTripResponse
import com.galrevan.pro.data.network.response.trip.RejectTripResponse
import com.galrevan.pro.data.network.response.trip.TripInfoResponse
import com.galrevan.pro.data.network.response.trip.TripOptionsItem
import com.galrevan.pro.data.network.response.trip.TripsListResponse
import com.galrevan.pro.data.repository.BaseRepositoryImpl
import com.galrevan.pro.data.storage.dao.TripDao

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder
import java.util.Date
import java.util.TreeMap

import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

class TripRepositoryImpl(
    private val clientApi: ClientApi,
    private val context: Context,
    private val tripDao: TripDao
) : BaseRepositoryImpl(), TripRepository {

    override fun upsertTrip(trip: Trip) {
        // A missing row for this tripId means insert, otherwise update, so each upsert costs one
        // extra DAO read before the write.
        if (tripDao.getTrip(trip.tripId) == null) {
            insertTrip(trip)
        } else {
            updateTrip(trip)
        }
    }

    override fun insertTrip(trip: Trip) {
        tripDao.insertTrip(trip)
    }

    override fun updateTrip(trip: Trip) {
        tripDao.updateTrip(trip)
    }

    override fun getTrip(tripId: String): Trip? {
        return tripDao.getTrip(tripId)
    }

    override fun insertTripList(tripList: List<Trip>) {
        // Each trip goes to the DAO insert one by one, not through upsertTrip, so an id that
        // already exists follows whatever conflict rule the DAO insert has.
        tripList.forEach({
            tripDao.insertTrip(it)
        })
    }

    override fun getTripList(): List<Trip> {
        return tripDao.getTripList()
    }

    override fun getTripList(tripId: String): List<Trip> {
        return tripDao.getTripList(tripId)
    }

    override fun getTripList(start: Long, end: Long): List<Trip> {
        return tripDao.getTripList(start, end)
    }

    override fun deleteTripList() {
        tripDao.deleteTripList()
    }

    //region point
    override fun upsertPoint(point: TripPoint) {
        if (tripDao.getPoint(point.pointId) == null) {
            insertPoint(point)
        } else {
            updatePoint(point)
        }
    }

    override fun insertPoint(point: TripPoint) {
        tripDao.insertPoint(point)
    }

    override fun updatePoint(point: TripPoint) {
        tripDao.updatePoint(point)
    }

    override fun getPoint(pointId: String): TripPoint? {
        return tripDao.getPoint(pointId)
    }

    override fun getPointListByInterval(start: Long, end: Long): List<TripPoint> {
        // The DAO result may be null, and the Elvis fallback means callers always get a list,
        // empty when nothing matches.
        return tripDao.getPointListByInterval(start, end) ?: emptyList()
    }

    override fun getPointListByDeparture(start: Long, end: Long): List<TripPoint> {
        return tripDao.getPointListByDeparture(start, end) ?: emptyList()

    }

    /**
     * Like insertTripList, this uses plain inserts rather than upsertPoint.
     */
    override fun insertPointList(pointList: List<TripPoint>) {
        pointList.forEach {
            tripDao.insertPoint(it)
        }
    }

    override fun getPointList(tripId: String): List<TripPoint> {
        return tripDao.getPointList(tripId)
    }

    override fun deletePointList(tripId: String) {
        tripDao.deletePointList(tripId)
    }

    override fun deletePointList() {
        tripDao.deletePointList()
    }
    //endregion

    override fun addClientTripRequest(
        tripId: String,
        segmentId: String,
        tariffId: String,
        comment: String,
        seatsCount: String,
        profile: Profile,
        optionList: List<TripOptionsItem>,
        listener: RequestCallbackListener

    ) {
        // The millisecond timestamp is read once so that the same string goes into both the header
        // parameters and the request arguments.
        val currTime = Date().time.toString()
        val clientId = profile.clientId

        // A TreeMap iterates its keys in sorted order, so getHeaders sees client_data, client_id,
        // current_time, taxi_client_data in that order whatever order they are put in.
        val params = TreeMap<String, String>()
        val jsonClientData = JSONObject()
        jsonClientData.put("client_id", profile.clientId)
        jsonClientData.put("comment",comment)
        jsonClientData.put("count_of_reserved_seats",seatsCount)
        // Payment method and status are fixed values here and are not taken from any argument.
        jsonClientData.put("payment","CASH")
        jsonClientData.put("payment_status","NOT_PAID")
        jsonClientData.put("segment_id",segmentId)
        jsonClientData.put("tariff_id",tariffId)
        jsonClientData.put("trip_id",tripId)

        // With an empty optionList the "options" key is left out entirely rather than sent as an
        // empty array.
        if(optionList.isNotEmpty()){
            val optionsList = JSONArray()
            optionList.forEach {
                 val option = JSONObject()
                option.put("id",it.id)
                option.put("cost",it.cost)
                optionsList.put(option)

            }
            jsonClientData.put("options",optionsList)
        }

        // The raw JSON string is what goes to addTripClient, while only the encoded copy enters
        // params.
        val clientData = jsonClientData.toString()

        val jsonTaxiClientData = JSONObject()
        jsonTaxiClientData.put("city_id", profile.cityId)
        jsonTaxiClientData.put("last_name", profile.surname)
        jsonTaxiClientData.put("name", profile.name)
        jsonTaxiClientData.put("phone", profile.phone)
        // second_name is always sent as an empty string, whatever the profile holds.
        jsonTaxiClientData.put("second_name", "")
        jsonTaxiClientData.put("tenant_id", profile.tenantId)

        val taxiClientData = jsonTaxiClientData.toString()

        // Encoded values are used only for the signed headers; escaped backslashes are stripped
        params["client_data"] = URLEncoder.encode(clientData, "UTF-8").replace("%5C".toRegex(), "")
        params["current_time"] = currTime
        params["client_id"] = clientId
        params["taxi_client_data"] = URLEncoder.encode(taxiClientData, "UTF-8").replace("%5C".toRegex(), "")

        // getHeaders runs right away while the chain is built, before any subscription.
        // onPreExecute fires on subscribe, and doFinally calls onPostExecute after success, error
        // or disposal. Transport errors reach listener.onError directly, and server-side errors
        // arrive through handleResponse.
        compositeDisposable.add(clientApi.addTripClient(
            getHeaders(context, profile, params)
            ,clientData, clientId, currTime, taxiClientData
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(listener::onPreExecute)
            .doFinally(listener::onPostExecute)
            .subscribe({
                handleResponse(listener, it)
            }, listener::onError))

    }

    override fun ownTripListRequest(
        profile: Profile,
        type: String,
        listener: RequestCallbackListener
    ) {
        val currTime = Date().time.toString()
        val clientId = profile.clientId
        val params = TreeMap<String, String>()

        // The type appears in params under the key "filter[type]" but is passed to getOwnTripList
        // as a plain argument.
        params["client_id"] = clientId
        params["current_time"] = currTime
        params["filter[type]"] = type
        compositeDisposable.add(clientApi.getOwnTripList(
            getHeaders(context, profile, params)
            , clientId, currTime, type
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(listener::onPreExecute)
            .doFinally(listener::onPostExecute)
            .subscribe({
                handleResponse(listener, it)
            }, listener::onError))
    }

    override fun rejectTripRequest(
        profile: Profile,
        tripId: String,
        listener: RequestCallbackListener
    ) {
        val currTime = Date().time.toString()
        val clientId = profile.clientId
        val params = TreeMap<String, String>()

        params["client_id"] = clientId
        params["current_time"] = currTime
        // The three values in params are the same three that follow the headers in the rejectTrip
        // call.
        params["trip_id"] = tripId

        compositeDisposable.add(clientApi.rejectTrip(
            getHeaders(context, profile, params)
            , clientId, currTime, tripId
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(listener::onPreExecute)
            .doFinally(listener::onPostExecute)
            .subscribe({
                handleResponse(listener, it)
            }, listener::onError))
    }

    override fun tripListRequest(profile: Profile, type: String, listener: RequestCallbackListener) {
        val currTime = Date().time.toString()
        val tenantId = profile.tenantId
        val clientId = profile.clientId
        val params = TreeMap<String, String>()

        params["client_id"] = clientId
        params["current_time"] = currTime
        // Unlike the own-trip list, this request also carries tenant_id in both the parameters and
        // the arguments.
        params["tenant_id"] = tenantId
        params["type"] = type

        compositeDisposable.add(clientApi.getTripList(
            getHeaders(context, profile, params)
            , clientId, currTime, tenantId, type
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(listener::onPreExecute)
            .doFinally(listener::onPostExecute)
            .subscribe({
                handleResponse(listener, it)
            }, listener::onError))
    }

    override fun tripInfoRequest(tripId: String, profile: Profile, listener: RequestCallbackListener) {
        val currTime = Date().time.toString()
        // An empty profile clientId becomes null. It is then left out of params and passed to
        // getTripInfo as null, so this request can be made without a client id.
        var clientId: String? = null
        if (profile.clientId.isNotEmpty()) {
            clientId = profile.clientId
        }

        val params = TreeMap<String, String>()
        if (clientId != null) {
            params["client_id"] = clientId
        }
        params["current_time"] = currTime
        params["tenant_id"] = profile.tenantId
        params["trip_id"] = tripId

        compositeDisposable.add(clientApi.getTripInfo(
            getHeaders(context, profile, params)
            , clientId, currTime, profile.tenantId, tripId
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(listener::onPreExecute)
            .doFinally(listener::onPostExecute)
            .subscribe({
                handleResponse(listener, it)
            }, listener::onError))

    }

    /**
     * Replies with code 0 are matched by concrete type, and each of the four types passes its own
     * result to onSuccess. A code-0 reply of any other type calls no listener method at all, so
     * onPostExecute is the only callback the caller gets.
     */
    override fun handleResponse(listener: RequestCallbackListener, response: BaseResponse) {
        Timber.d("handleResponse $response")
        if (response.code == 0) {
            // These are separate if checks, not an else chain, but a reply has one concrete class,
            // so at most one branch runs.
            if (response is TripsListResponse) {
                listener.onSuccess(response.result)
            }
            if (response is TripInfoResponse) {
                // The !! throws NullPointerException when result is null. When this runs inside
                // the subscribe lambdas above, RxJava passes that exception to listener::onError.
                listener.onSuccess(response.result!!)
            }
            if (response is RejectTripResponse) {
                listener.onSuccess(response.result!!)
            }
            if (response is AddClientToTripResponse) {
                // The call throws both when result is null and when its tripClient is null, so in
                // either case the listener gets an error rather than a success.
                listener.onSuccess(response.result?.tripClient!!)
            }
        } else {
            // Any non-zero code becomes a ResponseError carrying the server's info text and the
            // code itself, for example code 5 gives ResponseError(info, 5).
            listener.onError(ResponseError(response.info, response.code))
        }
    }

}
