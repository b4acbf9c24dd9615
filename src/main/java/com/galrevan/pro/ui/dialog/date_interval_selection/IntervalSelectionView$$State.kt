/*
 * Wraps each view call in a Moxy command, queues it and forwards it to every attached view. A call
 * made while no view is attached stays queued and can be replayed when a view attaches. Every
 * command here uses OneExecutionStateStrategy.
 */
package com.galrevan.pro.ui.dialog.date_interval_selection

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.OrderTimeInterval
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `IntervalSelectionView$$State` : MvpViewState<IntervalSelectionView>(), IntervalSelectionView {

    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        this.viewCommands.beforeApply(command)
        // Returning early skips afterApply, so the command stays queued until a view attaches;
        // when views are present, afterApply lets the one-execution strategy drop it.
        if (this.hasNotView()) return
        for (view in this.views) view.showProfile(profile)
        this.viewCommands.afterApply(command)
    }

    override fun showIntervalList(intervalList: List<OrderTimeInterval>) {
        val command = ShowIntervalListCommand(intervalList)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return
        for (view in this.views) view.showIntervalList(intervalList)
        this.viewCommands.afterApply(command)
    }

    /**
     * Called with true before each price request and with false after that request succeeds or
     * fails.
     */
    override fun showLoadingState(loading: Boolean) {
        val command = ShowLoadingStateCommand(loading)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return
        for (view in this.views) view.showLoadingState(loading)
        this.viewCommands.afterApply(command)
    }

    /**
     * Each command keeps its argument, so a view that attaches later receives the same value
     * through apply.
     */
    inner class ShowProfileCommand(val profile: Profile) : ViewCommand<IntervalSelectionView>("showProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IntervalSelectionView) { view.showProfile(profile) }
    }

    inner class ShowIntervalListCommand(val intervalList: List<OrderTimeInterval>) : ViewCommand<IntervalSelectionView>("showIntervalList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IntervalSelectionView) { view.showIntervalList(intervalList) }
    }

    inner class ShowLoadingStateCommand(val loading: Boolean) : ViewCommand<IntervalSelectionView>("showLoadingState", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IntervalSelectionView) { view.showLoadingState(loading) }
    }
}
