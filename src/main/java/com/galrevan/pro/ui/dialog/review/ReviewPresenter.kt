/*
 * Loads the profile when the first view attaches, then uses it to send an order's rating and
 * comment through the order repository. The repository answers through a callback. A failure
 * becomes a Warning whose text is looked up from the error, and a result of 1 becomes Success.
 * Results go through viewState, so a dialog that is detached when the answer comes still gets the
 * latest state once it reattaches.
 */
package com.galrevan.pro.ui.dialog.review

import android.content.Context
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.util.ErrorUtils
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import timber.log.Timber

class ReviewPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val orderRepository: OrderRepository
) : MvpPresenter<ReviewView>() {

    /**
     * Set only in onFirstViewAttach, so sendReview must not run before a view has attached.
     */
    lateinit var profile: Profile

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()

    }

    fun sendReview(orderId: String, rating: Int, comment: String) {
        orderRepository.sendResponseOfOrderRequest(
            profile,
            rating.toString(),
            orderId,
            comment,
            object : RequestCallbackListener {
                override fun onPreExecute(disposable: Disposable) {
                }

                override fun onPostExecute() {

                }

                override fun onError(throwable: Throwable) {
                    viewState.showScreenState(
                        ScreenState.Warning(
                            context.getString(
                                ErrorUtils.getErrorDescription(throwable)
                            )
                        )
                    )
                }

                override fun onSuccess(result: Int) {
                    Timber.d("result: $result")
                    // Any other result is only logged and changes nothing on screen.
                    if (result == 1) {
                        viewState.showScreenState(
                            ScreenState.Success(1)
                        )
                    }
                }
            })
    }

}
