package com.galrevan.pro.ui.dialog.reject_causes

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.order.RejectCause
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface RejectCausesView : MvpView {
    /**
     * Delivered once and dropped afterwards, so it is not replayed when the view is recreated.
     */
    @OneExecution
    fun showCausesList(causes: List<RejectCause>)

    @OneExecution
    fun showProfile(profile: Profile)
}
