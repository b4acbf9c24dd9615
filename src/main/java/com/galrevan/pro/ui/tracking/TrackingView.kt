/*
 * Declares the tracking screen's two view commands; both are one-execution, so each call reaches a
 * view once and is not replayed after re-attach.
 */
package com.galrevan.pro.ui.tracking

import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.state.ScreenState
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface TrackingView : MvpView {
    @OneExecution
    fun initVars(profile: Profile, order: Order?, tariff: Tariff?)
    
    @OneExecution
    fun showScreenState(screenState: ScreenState, withShowBottomControls: Boolean)

}
