package com.galrevan.pro.ui.dialog.reject_causes

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.order.RejectCause
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface RejectCausesView : MvpView {
    /**
     * Kept in the view state, so it is replayed when the view is recreated.
     */
    @AddToEndSingle
    fun showCausesList(causes: List<RejectCause>)

    @OneExecution
    fun showProfile(profile: Profile)
}
