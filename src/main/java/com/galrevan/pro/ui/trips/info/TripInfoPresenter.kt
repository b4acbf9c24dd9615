/*
 * Drives the trip details screen through a Moxy view state. On first attach it loads the profile
 * once and hands it to the view, and both request methods read that profile afterwards, so they
 * must not run before attachment. Requests go through TripRepository with callback listeners that
 * turn progress, errors and results into ScreenState updates. A trip-info result is mapped into a
 * cached trip, and each of its segments is paired with its start and end points from the trip's
 * point list. The pieces are then pushed to the view in a fixed sequence, and subscriptions added
 * to the disposables set are released in onDestroy.
 */
package com.galrevan.pro.ui.trips.info

import android.content.Context
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.trip.Segment
import com.galrevan.pro.data.model.trip.TripPoint
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.trip.TripClient
import com.galrevan.pro.data.network.response.trip.TripInfoResult
import com.galrevan.pro.data.network.response.trip.TripOptionsItem
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.trip.TripRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.trip.SegmentItemToSegmentMapper
import com.galrevan.pro.data.storage.mappers.trip.TripInfoToTripMapper
import com.galrevan.pro.util.ErrorUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import timber.log.Timber

class TripInfoPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val tripRepository: TripRepository,
    private val segmentItemToSegmentMapper: SegmentItemToSegmentMapper,
    private val tripInfoMapper: TripInfoToTripMapper
) : MvpPresenter<TripInfoView>() {

    // Vars
    lateinit var profile: Profile
    /**
     * Collects request subscriptions so that onDestroy can cancel those still running.
     */
    private val disposables = CompositeDisposable()

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        viewState.initVars(profile)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    fun requestAddClient(
        tripId: String,
        segmentId: String,
        tariffId: String,
        comment: String,
        seatsCount: String,
        optionList: List<TripOptionsItem>
    ) {
        // Without a client id the request is never sent, and the view gets an auth_required
        // warning instead.
        if (profile.clientId.isNotEmpty()) {
            tripRepository.addClientTripRequest(
                tripId,
                segmentId,
                tariffId,
                comment,
                seatsCount,
                profile,
                optionList,
                object : RequestCallbackListener {
                    override fun onPreExecute(disposable: Disposable) {
                        viewState.showScreenState(ScreenState.Loading)
                    }

                    // ErrorUtils maps the throwable to a string resource id, which is resolved
                    // here into the warning text.
                    override fun onError(throwable: Throwable) {
                        viewState.showScreenState(
                            ScreenState.Warning(
                                context.getString(
                                    ErrorUtils.getErrorDescription(
                                        throwable
                                    )
                                )
                            )
                        )
                    }

                    override fun onSuccess(result: TripClient) {
                        viewState.showScreenState(ScreenState.Success(1))
                    }

                    override fun onPostExecute() {

                    }
                })
        } else {
            viewState.showScreenState(ScreenState.Warning(context.getString(R.string.auth_required)))
        }
    }

    /**
     * Sums option costs as doubles, where a null or unparsable cost adds 0: costs "150" and "abc"
     * give 150.0, and an empty list gives 0.0.
     */
    fun getOptionsPrice(selectedOptionsList: List<TripOptionsItem>): Double{
        var cost = 0.0
        for (option in selectedOptionsList){
            cost += option.cost?.toDoubleOrNull() ?: 0.0
        }
        return cost
    }

    fun requestTripInfo(tripId: String) {
        tripRepository.tripInfoRequest(tripId, profile, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                // Registering the subscription lets onDestroy dispose it if the screen closes
                // mid-request.
                disposables.add(disposable)
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onError(throwable: Throwable) {
                viewState.showScreenState(
                    ScreenState.Warning(
                        context.getString(
                            ErrorUtils.getErrorDescription(
                                throwable
                            )
                        )
                    )
                )
            }

            override fun onSuccess(result: TripInfoResult) {

                // Success is reported before the mapping below, so the view has already left the
                // loading state when the trip data arrives.
                viewState.showScreenState(ScreenState.Success())
                val trip = tripInfoMapper.responseToCached(result)

                // Start and end ids come from the first raw segment only, so the result must
                // contain at least one segment for this index to succeed.
                val startPointId = result.segments[0].startPointId
                val endPointId = result.segments[0].endPointId

                val segmentList = mutableListOf<Segment>()

                for (segment in segmentItemToSegmentMapper.responseToCachedList(result.segments)) {
                    // Start and end points of the segment, placeholders until matched below
                    val segmentAddressList = MutableList(2) { TripPoint() }

                    // Scans every trip point: if several share an id, the last match fills the
                    // slot, and an unmatched start or end keeps its empty TripPoint.
                    for (point in trip.pointList) {

                        if (segment.start == point.pointId) {
                            segment.start = point.pointId
                            segmentAddressList[0] = point
                        }
                        if (segment.end == point.pointId) {
                            segment.end = point.pointId
                            segmentAddressList[1] = point
                        }
                    }

                    segment.addressList = segmentAddressList

                    segment.segmentId = segment.segmentId
                    segment.segmentCost = segment.segmentCost
                    // Ties each mapped segment to the cached trip's id.
                    segment.tripId = trip.tripId

                    segmentList.add(segment)
                }


                viewState.showTripInfo(trip)
                // Options are shown only for trips whose type is exactly TYPE_CARGO.
                if (trip.type == "TYPE_CARGO") {
                    viewState.showTripOptions(result.options)
                }
                viewState.showSegmentList(
                    trip,
                    segmentList,
                    trip.pointList,
                    startPointId,
                    endPointId
                )
                viewState.showTripClient(result.clientInfo)

                viewState.showWorker(result.worker, trip.statusId)
                Timber.d("requestTripInfo result: $result")
            }

            override fun onPostExecute() {

            }
        })
    }
}
