/*
 * Loads the stored profile when the first view attaches and sends it to the view. It then always
 * issues a failed-payment warning, so this presenter never puts the dialog into its success state.
 */
package com.galrevan.pro.ui.dialog.warning

import android.content.Context
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.profile.ProfileRepository
import moxy.MvpPresenter

class WarningPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository
) : MvpPresenter<WarningView>() {

    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        viewState.showProfile(profile)
        viewState.showWarning(false, context.getString(R.string.error_failed_order_payment), context.getString(R.string.error_could_not_accept_prepayment))
    }

    lateinit var profile: Profile
}
