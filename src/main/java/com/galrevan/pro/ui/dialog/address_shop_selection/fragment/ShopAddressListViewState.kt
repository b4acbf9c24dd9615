/*
 * Implements ShopAddressListView as a Moxy view state that records each call as a command and
 * forwards it to the attached views. Every method follows the same order: wrap the arguments in a
 * command, queue it with beforeApply, stop if no view is attached, call each view, then report
 * afterApply. Queued commands are replayed through their apply methods when a view attaches later.
 */
package com.galrevan.pro.ui.dialog.address_shop_selection.fragment

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `ShopAddressListView$$State` : MvpViewState<ShopAddressListView>(), ShopAddressListView {

    override fun init(profile: Profile) {
        val command = InitCommand(profile)
        // The command is queued before the view check, so a call made with no view attached is
        // still stored and replayed on attach. AddToEndSingleStrategy drops any earlier command of
        // the same kind.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view: ShopAddressListView in views) view.init(profile)
        viewCommands.afterApply(command)
    }

    /**
     * Holds the profile so the call can be replayed later through apply.
     */
    inner class InitCommand(val profile: Profile) : ViewCommand<ShopAddressListView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShopAddressListView) {
            view.init(profile)
        }
    }

    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view: ShopAddressListView in views) view.showProfile(profile)
        viewCommands.afterApply(command)
    }

    inner class ShowProfileCommand(val profile: Profile) : ViewCommand<ShopAddressListView>("showProfile", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShopAddressListView) {
            view.showProfile(profile)
        }
    }

    /**
     * The command keeps the list reference it receives. If the presenter later clears and refills
     * addressList, that list is what a replay shows.
     */
    override fun showAddressList(list: List<Address>) {
        val command = ShowAddressListCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view: ShopAddressListView in views) view.showAddressList(list)
        viewCommands.afterApply(command)
    }

    inner class ShowAddressListCommand(val addressList: List<Address>) : ViewCommand<ShopAddressListView>("showAddressList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShopAddressListView) {
            view.showAddressList(addressList)
        }
    }

    /**
     * A ScreenState sent with no view attached is kept until a view attaches, like the other
     * commands.
     */
    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view: ShopAddressListView in views) view.showScreenState(screenState)
        viewCommands.afterApply(command)
    }

    inner class ShowScreenStateCommand(val screenState: ScreenState) : ViewCommand<ShopAddressListView>("showScreenState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShopAddressListView) {
            view.showScreenState(screenState)
        }
    }
}
