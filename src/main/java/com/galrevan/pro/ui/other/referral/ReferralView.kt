/*
 * View contract for the referral screen. Each method is marked one-execution, so a call reaches a
 * view once and is held only until a view is attached.
 */
package com.galrevan.pro.ui.other.referral

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tenant.Referral
import com.galrevan.pro.data.state.ScreenState
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface ReferralView : MvpView {
    @OneExecution
    fun initVars(profile: Profile, referral: Referral?)

    @OneExecution
    fun initReferral(referral: Referral?)

    @OneExecution
    fun showPromo(promo: String)

    @OneExecution
    fun showScreenState(screenState: ScreenState)
}
