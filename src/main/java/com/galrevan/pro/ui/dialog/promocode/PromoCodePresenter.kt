/*
 * Runs the promo-code dialog. On first attach it loads the profile and shows it. activateBonus
 * then sends the trimmed code with that profile and turns the request's start, failure and success
 * into screen states. getTempOrder restores a promo already stored on the temporary order. The
 * profile is only set in onFirstViewAttach, so activateBonus must not run before a view has
 * attached, or the lateinit profile throws.
 */
package com.galrevan.pro.ui.dialog.promocode

import android.content.Context

import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.ResponseError
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.util.ErrorUtils

import io.reactivex.disposables.Disposable

import moxy.MvpPresenter

class PromoCodePresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val tenantRepository: TenantRepository,
    private val orderRepository: OrderRepository
) : MvpPresenter<PromoCodeView>() {

    private var order: Order? = null
    private lateinit var profile: Profile
    /**
     * Holds the last code entered or restored, as given without trimming; it starts empty.
     */
    var promo: String = ""

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        viewState.showProfile(profile)
    }

    fun activateBonus(code: String) {
        // The code is kept as typed, and only the request gets the trimmed form.
        this.promo = code
        tenantRepository.activateReferralCodeRequest(
            profile,
            code.trim(),
            object : RequestCallbackListener {
                override fun onPreExecute(disposable: Disposable) {
                    viewState.showScreenState(ScreenState.Loading)
                }

                override fun onError(throwable: Throwable) {
                    // The view tells the server's error codes apart (CODE_NOT_FOUND), so a server
                    // error passes its code; any other failure passes ErrorUtils' text.
                    val description = context.getString(ErrorUtils.getErrorDescription(throwable))
                    viewState.showScreenState(ScreenState.Warning((throwable as? ResponseError)?.info ?: description))
                }

                override fun onSuccess(body: Int) {
                    viewState.showScreenState(ScreenState.Success(body))
                }

                // The Loading state is not cleared here; only onError or onSuccess replaces it.
                override fun onPostExecute() {}
            })
    }

    fun getTempOrder() {
        val order = orderRepository.getTempOrder()
        if (order != null) {
            this.order = order
            // Only an order with a non-null promo changes promo or the view; a missing order or
            // promo leaves both as they were.
            order.promo?.let { promo ->
                this.promo = promo
                viewState.showExcitingPromo(promo)
            }
        }
    }
}
