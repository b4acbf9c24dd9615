/*
 * Routes every PaymentView call through a command queue so that views attaching later still
 * receive the right state. Each override wraps its arguments in a ViewCommand tagged with a method
 * name and a strategy, lets the queue record it, forwards the call to every attached view, then
 * reports the command as applied. The inner command classes keep the arguments so the queue can
 * replay them later through apply.
 */
package com.galrevan.pro.ui.payment

import com.galrevan.pro.data.model.PaymentType
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

/**
 * Acts both as the PaymentView the presenter calls and as the store of pending commands; views and
 * viewCommands come from MvpViewState.
 */
class `PaymentView$$State` : MvpViewState<PaymentView>(), PaymentView {

    override fun initVars(profile: Profile, paymentList: List<PaymentType>) {
        val command =
            InitVarsCommand(
                profile,
                paymentList
            )
        // beforeApply must run before the attachment check. Under AddToEndSingleStrategy it
        // removes any earlier initVars command and appends this one, so a view that attaches later
        // still gets the latest profile and list.
        viewCommands.beforeApply(command)
        // With no view attached the method stops here, leaving the command queued for replay on
        // attach; afterApply is not called.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.initVars(profile, paymentList)
        }
        // afterApply lets the strategy act on the delivered command; AddToEndSingle keeps it for
        // future reattaches.
        viewCommands.afterApply(command)
    }

    override fun showPaymentList(paymentList: List<PaymentType>) {
        val command =
            ShowPaymentListCommand(
                paymentList
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showPaymentList(paymentList)
        }
        viewCommands.afterApply(command)
    }

    override fun showBonusData(value: Double) {
        val command =
            ShowBonusDataCommand(
                value
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showBonusData(value)
        }
        viewCommands.afterApply(command)
    }

    override fun showState(screenState: ScreenState) {
        val command =
            ShowStateCommand(
                screenState
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showState(screenState)
        }
        viewCommands.afterApply(command)
    }

    override fun showWebScreen(orderId: String, url: String) {
        val command =
            ShowWebScreenCommand(orderId, url)
        // OneExecutionStateStrategy queues this command too, so a web screen requested while
        // detached opens on the next attach; afterApply then removes it so it does not reopen on
        // later reattaches.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showWebScreen(orderId, url)
        }
        viewCommands.afterApply(command)
    }

    override fun showSnackBar(text: String) {
        val command =
            ShowSnackBarCommand(
                text
            )
        // SkipStrategy records nothing, so a snack bar message sent while no view is attached is
        // lost rather than shown later.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showSnackBar(text)
        }
        viewCommands.afterApply(command)
    }

    override fun enableBindCheckingProcess(enabled: Boolean) {
        val command =
            EnableBindCheckingProcessCommand(
                enabled
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.enableBindCheckingProcess(enabled)
        }
        viewCommands.afterApply(command)
    }

    override fun isContainCardPayment(contain: Boolean) {
        val command =
            IsContainCardPaymentCommand(
                contain
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.isContainCardPayment(contain)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The string passed to ViewCommand is the tag AddToEndSingleStrategy matches on, so a new
     * isContainCardPayment call replaces the previous one in the queue.
     */
    inner class IsContainCardPaymentCommand(val contain: Boolean) : ViewCommand<PaymentView>("isContainCardPayment", AddToEndSingleStrategy::class.java) {

        override fun apply(view : PaymentView) {
            view.isContainCardPayment(contain)
        }

    }

    inner class EnableBindCheckingProcessCommand(val enabled : Boolean) : ViewCommand<PaymentView>("enableBindCheckingProcess", AddToEndSingleStrategy::class.java) {

        override fun apply(view : PaymentView) {
            view.enableBindCheckingProcess(enabled)
        }

    }

    inner class ShowSnackBarCommand(val text : String) : ViewCommand<PaymentView>("showSnackBar", SkipStrategy::class.java) {

        override fun apply(view : PaymentView) {
            view.showSnackBar(text)
        }

    }

    /**
     * Carries both arguments so a replay opens the same order page; the strategy drops the command
     * after it is applied once.
     */
    inner class ShowWebScreenCommand(val orderId: String, val url: String) : ViewCommand<PaymentView>("showWebScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PaymentView) {
            view.showWebScreen(orderId, url)
        }

    }

    inner class ShowStateCommand(val screenState : ScreenState) : ViewCommand<PaymentView>("showState", AddToEndSingleStrategy::class.java) {

        override fun apply(view : PaymentView) {
            view.showState(screenState)
        }

    }

    inner class ShowBonusDataCommand(val value : Double) : ViewCommand<PaymentView>("showBonusData", AddToEndSingleStrategy::class.java) {

        override fun apply(view : PaymentView) {
            view.showBonusData(value)
        }

    }

    inner class ShowPaymentListCommand(val paymentList : List<PaymentType>) : ViewCommand<PaymentView>("showPaymentList", AddToEndSingleStrategy::class.java) {

        override fun apply(view : PaymentView) {
            view.showPaymentList(paymentList)
        }

    }

    /**
     * Stores the profile and list references it was given and passes them unchanged to a newly
     * attached view through apply.
     */
    inner class InitVarsCommand(val profile : Profile, val paymentList : List<PaymentType>) : ViewCommand<PaymentView>("initVars", AddToEndSingleStrategy::class.java) {

        override fun apply(view : PaymentView) {
            view.initVars(profile, paymentList)
        }
        
        
    }

}
