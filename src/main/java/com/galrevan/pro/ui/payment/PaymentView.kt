/*
 * Declares the payment screen's view commands. Each Moxy strategy annotation decides what happens
 * to a call: AddToEndSingle keeps only the latest call per method and replays it when a view
 * reattaches, OneExecution runs once, and Skip drops the call when no view is attached.
 */
package com.galrevan.pro.ui.payment

import com.galrevan.pro.data.model.PaymentType
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import moxy.viewstate.strategy.alias.Skip

interface PaymentView : MvpView {

    @AddToEndSingle
    fun initVars(profile: Profile, paymentList: List<PaymentType>)

    @AddToEndSingle
    fun showPaymentList(paymentList: List<PaymentType>)

    @AddToEndSingle
    fun showBonusData(value: Double)

    @AddToEndSingle
    fun showState(screenState: ScreenState)

    @OneExecution
    fun showWebScreen(orderId: String, url: String)

    @Skip
    fun showSnackBar(text: String)

    @AddToEndSingle
    fun enableBindCheckingProcess(enabled: Boolean)

    @AddToEndSingle
    fun isContainCardPayment(contain: Boolean)

}
