/*
 * Lists what a presenter can tell the offer list screen. Every command is marked one-shot, so Moxy
 * delivers it once and holds it until a view attaches if none is present.
 */
package com.galrevan.pro.ui.tracking.offers

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.order.WorkerOffer
import com.galrevan.pro.data.state.ScreenState
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface OfferListView : MvpView {
    @OneExecution
    fun initVars(profile: Profile)
    @OneExecution
    fun startTracking(orderId: String)
    @OneExecution
    fun enableResponseChecking(enable: Boolean)
    @OneExecution
    fun onStartResultChecking(processing: Boolean, requestId: String)
    @OneExecution
    fun showOfferList(list: List<WorkerOffer>)
    @OneExecution
    fun showScreenState(screenState: ScreenState)
}
