/*
 * Presenter for a trip-tracking screen that fetches one trip's details through the trip repository
 * and pushes them to the view, and can also reject a trip. onFirstViewAttach must run first,
 * because it fills the lateinit profile and city that both requests read. requestTripInfo keeps
 * the request's disposable so onDestroy can cancel it. A successful response is mapped into a trip
 * and a segment list, then sent to the view as trip info, addresses and worker, followed by a
 * success state. Errors in either request become a Warning state whose text comes from ErrorUtils.
 */
package com.galrevan.pro.ui.tracking.trip

import android.content.Context

import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.trip.Segment
import com.galrevan.pro.data.model.trip.TripPoint
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.trip.RejectTripResult
import com.galrevan.pro.data.network.response.trip.TripInfoResult
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.repository.trip.TripRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.TripAddressToAddressMapper
import com.galrevan.pro.data.storage.mappers.trip.SegmentItemToSegmentMapper
import com.galrevan.pro.data.storage.mappers.trip.TripInfoToTripMapper
import com.galrevan.pro.util.ErrorUtils

import io.reactivex.disposables.Disposable

import moxy.MvpPresenter

class TrackingTripPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val tenantRepository: TenantRepository,
    private val tripRepository: TripRepository,
    private val segmentItemToSegmentMapper: SegmentItemToSegmentMapper,
    private val tripInfoMapper: TripInfoToTripMapper,
    private val tripAddressToAddressMapper: TripAddressToAddressMapper,
    val tripId: String,
    val tripNumber: String
) : MvpPresenter<TrackingTripView>() {

    lateinit var profile: Profile
    lateinit var city: City

    private var tripInfoDisposable: Disposable? = null

    override fun onFirstViewAttach() {
        // Reading profile and city here, once per presenter, lets both request methods use them
        // without reloading.
        profile = profileRepository.getProfile()
        city = tenantRepository.getCity(profile.cityId)!!
        viewState.initVars(profile, city)

    }

    override fun onDestroy() {
        tripInfoDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * The tripId parameter shadows the constructor property, so callers choose which trip is
     * fetched.
     */
    fun requestTripInfo(tripId: String) {

        tripRepository.tripInfoRequest(tripId, profile, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                // Keeping this disposable lets onDestroy cancel a request that is still running
                // when the presenter goes away.
                tripInfoDisposable = disposable
            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            override fun onSuccess(result: TripInfoResult) {

                // With no clientInfo nothing is mapped or shown, and the view only gets
                // Success(1).
                if (result.clientInfo != null) {

                    val trip = tripInfoMapper.responseToCached(result)

                    //Getting trip's tariff
                    val tripTariff: String
                    val startPointId =
                        result.clientInfo.segment.startPoint.pointId;
                    val endPointId =
                        result.clientInfo.segment.endPoint.pointId;
                    // The tariff name falls back to an empty string when the tariff or its name is
                    // null.
                    if (result.clientInfo.tariff != null) {
                        tripTariff = result.clientInfo.tariff?.name ?: ""
                    } else {
                        tripTariff = ""
                    }


                    //Fill segment list
                    val segmentList = ArrayList<Segment>();
                    val segments = segmentItemToSegmentMapper.responseToCachedList(result.segments)

                    // Every segment gets a two-slot address list, slot 0 for the start point and
                    // slot 1 for the end point, both taken from clientInfo.segment; an unmatched
                    // slot keeps an empty TripPoint. With points A, B and C, start A and end C,
                    // the list is [A, C].
                    for (i in segments) {
                        val addList: ArrayList<TripPoint> = ArrayList(2)
                        for (j in 0..1) {
                            addList.add(TripPoint());
                        }
                        // The whole point list is scanned without breaking, so if several points
                        // share an id the last match fills the slot.
                        for (point in trip.pointList) {

                            if (point.pointId.equals(startPointId)) {
                                i.start = point.pointId
                                addList[0] = point;
                            }

                            if (point.pointId.equals(endPointId)) {
                                i.end = point.pointId
                                addList[1] = point;
                            }

                        }
                        i.addressList = addList
                        i.segmentId = i.segmentId
                        i.segmentCost = i.segmentCost
                        i.tripId= trip.tripId
                        segmentList.add(i)
                    }

                    //Show trip info

                    viewState.showTripInfo(
                        trip,
                        result.clientInfo,
                        tripTariff,
                        result.clientInfo.options
                    )
                    // The view gets both the raw trip points and their mapped addresses, plus the
                    // start and end ids, so it can mark those two points.
                    viewState.showAddressList(trip.pointList,tripAddressToAddressMapper.responseToCachedList(trip.pointList),startPointId, endPointId);
                    viewState.showWorker(result.worker)

                    viewState.showScreenState(ScreenState.Success())
                } else {
                    viewState.showScreenState(ScreenState.Success(1))
                }


            }

            override fun onPostExecute() {

            }

        })

    }

    /**
     * The disposable is not stored, so onDestroy does not cancel this request, and the view shows
     * Loading while it runs.
     */
    fun rejectTripRequest(tripId: String) {

        tripRepository.rejectTripRequest(profile,tripId,object : RequestCallbackListener {

            override fun onPreExecute(disposable: Disposable) {
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onError(throwable: Throwable) {
                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable) )))
            }

            override fun onSuccess(result: RejectTripResult) {
                // A rejected trip leads to the same Success(1) state as a trip with no client
                // info.
                viewState.showScreenState(ScreenState.Success(1))
            }

            override fun onPostExecute() {

            }

        })

    }

}
