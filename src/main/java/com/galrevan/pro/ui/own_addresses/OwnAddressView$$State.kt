/*
 * Records every OwnAddressView call as a Moxy command so it can be replayed to views that attach
 * later, and forwards it at once to each view already attached. Each method builds its command and
 * lets viewCommands store it under its strategy. It returns early when no view is attached;
 * otherwise it calls each view and then afterApply. All four commands use AddToEndSingleStrategy,
 * so the queue keeps only the latest call of each kind.
 */
package com.galrevan.pro.ui.own_addresses

import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `OwnAddressView$$State` : MvpViewState<OwnAddressView>(), OwnAddressView {

    override fun showCity(city: City) {
        val command = ShowCityCommand(city)
        viewCommands.beforeApply(command)
        // When no view is attached, beforeApply has already queued the command, so it still
        // reaches the next view to attach.
        if (hasNotView()) return
        for (view in views) {
            view.showCity(city)
        }
        viewCommands.afterApply(command)
    }

    override fun showAddressList(addressList: List<Address>, profile: Profile) {
        val command = ShowAddressListCommand(addressList, profile)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showAddressList(addressList, profile)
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

    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showProfile(profile)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Replays a stored showCity call onto a view that attaches after the call was made. The other
     * command classes below do the same for their methods.
     */
    inner class ShowCityCommand(
            val city: City
    ) : ViewCommand<OwnAddressView>("showCity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OwnAddressView) {
            view.showCity(city)
        }
    }

    inner class ShowAddressListCommand(
            val addressList: List<Address>,
            val profile: Profile
    ) : ViewCommand<OwnAddressView>("showAddressList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OwnAddressView) {
            view.showAddressList(addressList, profile)
        }
    }

    inner class ShowScreenStateCommand(
            val screenState: ScreenState
    ) : ViewCommand<OwnAddressView>("showScreenState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OwnAddressView) {
            view.showScreenState(screenState)
        }
    }

    inner class ShowProfileCommand(
            val profile: Profile
    ) : ViewCommand<OwnAddressView>("showProfile", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OwnAddressView) {
            view.showProfile(profile)
        }
    }
}
