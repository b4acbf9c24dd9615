/*
 * Sits between the presenter and the attached MapView instances. Each method wraps its call in a
 * command, lets the command queue record it, then calls every attached view before marking the
 * command applied. With the one-execution strategy, a call made while no view is attached stays
 * queued and is replayed once on attach.
 */
package com.galrevan.pro.ui.map

import com.galrevan.pro.data.model.Address
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `MapView$$State` : MvpViewState<MapView>(), MapView {
    override fun onAddressSaved() {
        val command = OnAddressSavedCommand()
        viewCommands.beforeApply(command)
        // Returning early skips afterApply, which leaves the command queued for the next view that
        // attaches.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onAddressSaved()
        }
        viewCommands.afterApply(command)
    }

    override fun updateAddressBlock(address: Address) {
        val command = UpdateAddressBlockCommand(address)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.updateAddressBlock(address)
        }
        viewCommands.afterApply(command)
    }

    inner class OnAddressSavedCommand : ViewCommand<MapView>("onAddressSaved", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MapView) {
            mvpView.onAddressSaved()
        }
    }

    inner class UpdateAddressBlockCommand(@JvmField val address: Address) : ViewCommand<MapView>("updateAddressBlock", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: MapView) {
            mvpView.updateAddressBlock(address)
        }
    }
}
