/*
 * Stands between a presenter and the offer list screen so that calls made while no screen is
 * attached are not lost. Each method wraps its arguments in a command and hands it to the shared
 * viewCommands queue. It then calls every attached view directly and reports the command as
 * applied.
 */
package com.galrevan.pro.ui.tracking.offers

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.order.WorkerOffer
import com.galrevan.pro.data.state.ScreenState
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Every method follows the same order: beforeApply, the hasNotView check, the loop over views,
 * then afterApply. A new method must keep that order, or its command will not be queued or cleared
 * correctly.
 */
class `OfferListView$$State` : MvpViewState<OfferListView>(), OfferListView {
    override fun initVars(profile: Profile) {
        val command = InitVarsCommand(profile)
        // With the one-execution strategy this adds the command to the queue. If no view is
        // attached, the command stays there and is applied once when a view attaches.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, which is what leaves the command queued for later.
        if (hasNotView()) return

        for (view in views) {
            view.initVars(profile)
        }
        // afterApply removes a one-execution command from the queue, so a view that detaches and
        // reattaches does not get initVars again.
        viewCommands.afterApply(command)
    }

    override fun startTracking(orderId: String) {
        val command = StartTrackingCommand(orderId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.startTracking(orderId)
        }
        viewCommands.afterApply(command)
    }

    override fun enableResponseChecking(enable: Boolean) {
        val command = EnableResponseCheckingCommand(enable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.enableResponseChecking(enable)
        }
        viewCommands.afterApply(command)
    }

    override fun onStartResultChecking(processing: Boolean, requestId: String) {
        val command = OnStartResultCheckingCommand(processing, requestId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onStartResultChecking(processing, requestId)
        }
        viewCommands.afterApply(command)
    }

    override fun showOfferList(list: List<WorkerOffer>) {
        val command = ShowOfferListCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showOfferList(list)
        }
        viewCommands.afterApply(command)
    }

    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showScreenState(screenState)
        }
        viewCommands.afterApply(command)
    }


    /**
     * Each command holds the arguments of one call and replays them on a view through apply. The
     * string is the command's tag, and the class chooses how the queue treats it.
     */
    inner class ShowScreenStateCommand(val screenState: ScreenState) : ViewCommand<OfferListView>("showScreenState", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OfferListView) {
            view.showScreenState(screenState)
        }
    }

    inner class ShowOfferListCommand(val list: List<WorkerOffer>) : ViewCommand<OfferListView>("showOfferList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OfferListView) {
            view.showOfferList(list)
        }
    }

    inner class OnStartResultCheckingCommand(val processing: Boolean, val requestId: String) : ViewCommand<OfferListView>("onStartResultChecking", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OfferListView) {
            view.onStartResultChecking(processing, requestId)
        }
    }

    inner class EnableResponseCheckingCommand(val enable: Boolean) : ViewCommand<OfferListView>("enableResponseChecking", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OfferListView) {
            view.enableResponseChecking(enable)
        }
    }

    inner class StartTrackingCommand(val orderId: String) : ViewCommand<OfferListView>("startTracking", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OfferListView) {
            view.startTracking(orderId)
        }
    }

    inner class InitVarsCommand(val profile: Profile) : ViewCommand<OfferListView>("initVars", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OfferListView) {
            view.initVars(profile)
        }
    }
}
