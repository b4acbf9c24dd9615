/*
 * Moxy view state for AddressShopSelectionView that wraps each showProfile call in a
 * ShowProfileCommand. It registers the command with the command queue and then forwards the call
 * to every attached view, so a view that attaches later gets the latest profile replayed.
 */
package com.galrevan.pro.ui.dialog.address_shop_selection

import com.galrevan.pro.data.model.Profile

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `AddressShopSelectionView$$State` : MvpViewState<AddressShopSelectionView>(), AddressShopSelectionView {
    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile = profile)
        viewCommands.beforeApply(command)

        // With no view attached, the command stays queued and is applied when a view attaches.
        if (hasNotView()) {
            return
        }
        views.forEach { it.showProfile(profile = profile) }
        viewCommands.afterApply(command)
    }

    inner class ShowProfileCommand(val profile: Profile) : ViewCommand<AddressShopSelectionView>("showProfile", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressShopSelectionView) {
            view.showProfile(profile = profile)
        }
    }


}
