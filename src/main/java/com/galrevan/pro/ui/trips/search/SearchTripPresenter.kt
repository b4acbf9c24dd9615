/*
 * Presents the trip search screen: it loads the profile on first attach, downloads the trip list,
 * replaces the cached trips and points with the response, then filters that cache by start and end
 * labels and a time window and sends the matches to the view. The startPoint, endPoint, start and
 * end fields keep the current filter, so a refreshed list is filtered the same way. Every request
 * reads profile, so onFirstViewAttach must run first. requestTripInfo separately fetches one trip
 * and shows the streets of its first segment.
 */
package com.galrevan.pro.ui.trips.search

import android.content.Context

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.trip.Trip
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.trip.TripInfoItem
import com.galrevan.pro.data.network.response.trip.TripInfoResult
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.repository.trip.TripRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.trip.TripItemToTripMapper
import com.galrevan.pro.util.ErrorUtils

import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Locale

import moxy.MvpPresenter

class SearchTripPresenter(
    private val tripRepository: TripRepository,
    private val profileRepository: ProfileRepository,
    private val tenantRepository: TenantRepository,
    private val tripMapper: TripItemToTripMapper
) : MvpPresenter<SearchTripView>() {

    /**
     * Set only in onFirstViewAttach, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile
    var startPoint: String = ""
    var endPoint: String = ""
    /**
     * start and end are milliseconds, and fetchTripList divides them by 1000 to compare them with
     * point times in seconds.
     */
    var start: Long = 0
    var end: Long = 0


    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        // The city name is null when the tenant repository has no city for the profile's cityId.
        viewState.initVars(profile, tenantRepository.getCity(profile.cityId)?.cityName)
        viewState.showProfile(profile)
    }

    override fun onDestroy() {
        // Disposes the repository's running requests before Moxy tears the presenter down.
        tripRepository.dispose()
        super.onDestroy()
    }

    fun tripListRequest(context: Context, type: String) {
        tripRepository.tripListRequest(profile, type, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onError(throwable: Throwable) {
                viewState.showScreenState(ScreenState.Error(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            @Suppress("UNCHECKED_CAST")
            override fun onSuccess(list: List<Any>) {
                // Success is shown before the cache is rewritten and the filtered list is pushed.
                viewState.showScreenState(ScreenState.Success())
                // The response is only usable when every element is a trip item
                val items = if (list.all { it is TripInfoItem }) list as List<TripInfoItem> else null
                val trips = tripMapper.responseToCachedList(items!!)
                // Deleting first makes the response replace the cached trips instead of merging
                // with them.
                tripRepository.deleteTripList()
                for (trip in trips) {
                    tripRepository.insertTrip(trip)
                    tripRepository.insertPointList(trip.pointList)
                }
                // Reapplies the stored filter to the refreshed cache.
                fetchTripList(startPoint, endPoint, start, end)
            }

            override fun onPostExecute() {}
        })
    }

    fun requestTripInfo(context: Context, tripId: String) {
        tripRepository.tripInfoRequest(tripId, profile, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onError(throwable: Throwable) {
                val message = context.getString(ErrorUtils.getErrorDescription(throwable))
                // A failure here shows Warning rather than Error, so the screen keeps its current
                // list.
                viewState.showScreenState(ScreenState.Warning(message))
            }

            override fun onSuccess(result: TripInfoResult) {
                var startStreet = ""
                var endStreet = ""
                for (item in result.points) {
                    // Only the first segment is used; if no point id matches, its street stays
                    // empty and the label becomes " - ".
                    if (item.pointId == result.segments[0].startPointId) {
                        startStreet = item.street.toString()
                    }
                    if (item.pointId == result.segments[0].endPointId) {
                        endStreet = item.street.toString()
                    }
                }
                // The last argument tells the view whether the trip has client info.
                viewState.showTrip(tripId, result.tripNumber, "$startStreet - $endStreet", result.clientInfo != null)
            }

            override fun onPostExecute() {}
        })
    }

    fun fetchTripList(startLabel: String, endLabel: String, start: Long, end: Long) {
        val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
        val list = ArrayList<Trip>()
        for (trip in tripRepository.getTripList()) {
            // Sorting by position makes index follow route order, so the last element is the final
            // stop.
            val points = tripRepository.getPointList(trip.tripId).sortedBy { it.position }
            var matches = 0
            var index = 0
            var departureTime = 0L
            for (point in points) {
                if (index < points.size - 1) {
                    // Intermediate points: departure must lie in the range (seconds) and match the start label,
                    // or, once a start has matched, be a later stop matching the end label
                    val inRange = start / 1000 <= point.departureTime && end / 1000 >= point.departureTime
                    // Example: for points A, B, C with startLabel matching A in range, A gives
                    // matches 1 and its departure time; B matches nothing; C, the final stop,
                    // matches endLabel and gives matches 2, so the trip is kept. An empty
                    // startLabel counts every in-range intermediate point.
                    if (inRange && (startLabel.isEmpty()
                                || point.city.contains(startLabel)
                                || point.street.contains(startLabel)
                                || (matches > 0 && index > 0
                                    && (point.arrivalTime == 0L || end / 1000 >= point.arrivalTime)
                                    && (endLabel.isEmpty()
                                        || point.city.contains(endLabel)
                                        || point.street.contains(endLabel))))
                    ) {
                        // The departure time shown is that of the first matched point.
                        if (matches == 0) {
                            departureTime = point.departureTime
                        }
                        matches++
                    }
                } else {
                    // The final point only has to match the end label
                    if (endLabel.isEmpty() || point.city.contains(endLabel) || point.street.contains(endLabel)) {
                        matches++
                    }
                }
                index++
            }
            // At least two matches are needed, a start plus a later stop, so a start match alone
            // drops the trip.
            if (matches > 1) {
                trip.departureTime = departureTime
                trip.pointList = points
                list.add(trip)
            }
        }
        viewState.showTripList(list)
    }

}
