/*
 * Presenter for a screen that lists price offers for one order and drives accepting an offer
 * through to tracking. onFirstViewAttach loads the profile and passes it to the view; the three
 * request methods all read that profile, so they must run after it. getDriverResponsesList fetches
 * and maps the offers for display. onUpdateOfferResponse sends a status for one response, and on
 * an accept it tells the view to start result checking. onUpdateOfferResponseResult then ends that
 * checking and opens tracking for the order. Every request failure becomes a Warning screen state
 * built from ErrorUtils' string resource.
 */
package com.galrevan.pro.ui.tracking.offers

import android.content.Context

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.order.price_offering.OfferWorkerListResult
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.order.OfferWorkerListResultToWorkerOfferMapper
import com.galrevan.pro.util.ErrorUtils

import io.reactivex.disposables.Disposable

import moxy.MvpPresenter

import timber.log.Timber

class OfferListPresenter(val context: Context,
                         private val profileRepository: ProfileRepository,
                         private val orderRepository: OrderRepository,
                         private val offerWorkerListResultToWorkerOfferMapper: OfferWorkerListResultToWorkerOfferMapper,
                         val orderId: String) : MvpPresenter<OfferListView>() {

    /**
     * Assigned only in onFirstViewAttach, so calling a request method before the first view attach
     * throws UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()

        viewState.initVars(profile)
    }

    fun getDriverResponsesList() {
        orderRepository.getOfferOrderResponses(context, profile, orderId, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {

            }

            // ErrorUtils maps the throwable to a string resource id, which is resolved here into
            // the warning text.
            override fun onError(throwable: Throwable) {
                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            override fun onSuccess(list: List<Any>) {
                //check object types
                if (list.all { it is OfferWorkerListResult }) {
                    // The all() test above makes this cast match the elements. An empty list also
                    // passes all() and is mapped to an empty result.
                    @Suppress("UNCHECKED_CAST")
                    viewState.showOfferList(offerWorkerListResultToWorkerOfferMapper.responseToCachedList(list as List<OfferWorkerListResult>))
                }

                // Runs even when the type check failed, so a mixed list leaves the old offer list
                // on screen but still reports Success.
                viewState.showScreenState(ScreenState.Success())
            }

            override fun onPostExecute() {

            }
        })
    }

    fun onUpdateOfferResponse(status: String, responseUUID: String) {
        orderRepository.updateOrderOfferResponse(profile, status, orderId, responseUUID, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {

            }

            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            override fun onSuccess(response: String) {
                // Only the "accept" status starts result checking; any other status gets no view
                // update on success.
                if (status == "accept"){
                    viewState.onStartResultChecking(true, response)
                }
            }

            override fun onPostExecute() {

            }
        })
    }

    fun onUpdateOfferResponseResult(requestId: String) {
        orderRepository.updateOrderOfferResponseResult(profile, requestId, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {

            }

            override fun onError(throwable: Throwable) {
                Timber.e("onUpdateOfferResponseResult: ${throwable.message}")
                viewState.showScreenState(ScreenState.Warning(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            // The Int result is ignored; any success stops checking and starts tracking for this
            // presenter's orderId.
            override fun onSuccess(response: Int) {
                viewState.onStartResultChecking(false, "")

                viewState.startTracking(orderId)
            }

            override fun onPostExecute() {

            }
        })
    }
}
