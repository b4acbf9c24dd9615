/*
 * Loads the user's own trips for the screen and splits them into current and finished lists for
 * the view. The profile is read from ProfileRepository when the first view attaches, and it is
 * then passed to TripRepository with each list request. Results come back through a
 * RequestCallbackListener, which moves the view to Loading and then to an Error, Warning or
 * Success state. The request's Disposable is held so the subscription ends when the presenter is
 * destroyed.
 */
package com.galrevan.pro.ui.trips.own_trips

import android.content.Context

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.trip.Trip
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.trip.TripInfoItem
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.trip.TripRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.trip.TripItemToTripMapper
import com.galrevan.pro.util.ErrorUtils

import io.reactivex.disposables.Disposable

import moxy.MvpPresenter

@Suppress("UNCHECKED_CAST")
class OwnTripListPresenter(
        private val tripMapper: TripItemToTripMapper,
        private val tripRepository: TripRepository,
        private val profileRepository: ProfileRepository
) : MvpPresenter<OwnTripListView>() {

    /**
     * Set in onFirstViewAttach; calling ownTripListRequest before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile

    private var tripListDisposable: Disposable? = null

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        viewState.showProfile(profile)
    }

    override fun onDestroy() {
        tripListDisposable?.dispose()
        super.onDestroy()
    }

    fun ownTripListRequest(context: Context, type: String) {
        tripRepository.ownTripListRequest(profile, type, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                // Kept so onDestroy can dispose it; a later request overwrites it, so only the
                // latest subscription is held.
                tripListDisposable = disposable
                viewState.showScreenState(ScreenState.Loading)
            }

            override fun onError(throwable: Throwable) {
                viewState.showScreenState(ScreenState.Error(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            override fun onSuccess(list: List<Any>) {
                // The response is only accepted when every item is a TripInfoItem
                val tripCacheList = list.filterIsInstance<TripInfoItem>().takeIf {
                    // If 5 items arrive and 4 are TripInfoItem, the sizes differ, takeIf yields
                    // null and the NullPointerException below is thrown; an empty list passes the
                    // check and ends in the Warning state.
                    it.size == list.size
                }?.let {
                    tripMapper.responseToCachedList(it)
                } ?: throw NullPointerException()

                val tripCurrentList = mutableListOf<Trip>()
                val tripFinishedList = mutableListOf<Trip>()

                // Trips whose statusId matches neither branch are left out of both lists.
                tripCacheList.forEach {
                    when (it.statusId) {
                        "1", "36" -> {
                            tripCurrentList.add(it)
                        }
                        "37", "120" -> {
                            tripFinishedList.add(it)
                        }
                    }
                }

                // The Warning state is also reached when trips arrived but every one had an
                // unmatched status.
                if (tripCurrentList.isEmpty() && tripFinishedList.isEmpty()) {
                    val message = context.getString(R.string.empty_list)
                    viewState.showScreenState(ScreenState.Warning(message))
                } else {
                    viewState.showTripList(tripCurrentList, tripFinishedList)
                    viewState.showScreenState(ScreenState.Success())
                }
            }

            override fun onPostExecute() {}

        })
    }
}
