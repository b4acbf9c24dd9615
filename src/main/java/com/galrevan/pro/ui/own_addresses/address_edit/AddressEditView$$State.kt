/*
 * View state that sits between the presenter and any attached AddressEditView. Each call is
 * wrapped in a command, recorded in the command queue, and then forwarded to every attached view.
 * Commands recorded while no view is attached are replayed when a view attaches, so the presenter
 * can call the view at any time. All four commands use AddToEndSingleStrategy, which keeps only
 * the latest command of each kind in the queue.
 */
package com.galrevan.pro.ui.own_addresses.address_edit

import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `AddressEditView$$State` : MvpViewState<AddressEditView>(), AddressEditView {
    override fun showCity(city: City) {
        val showCityCommand = ShowCityCommand(city)
        // beforeApply records the command under its strategy before any view sees it, so the
        // command is kept even if the method returns early below.
        viewCommands.beforeApply(showCityCommand)

        // With no view attached, the command stays queued and is applied on the next attach;
        // afterApply is skipped.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showCity(city)
        }

        // afterApply lets the strategy adjust the queue once the command has been delivered.
        viewCommands.afterApply(showCityCommand)
    }

    override fun showScreenState(screenState: ScreenState) {
        // For example, Loading followed by Warning leaves only the Warning queued, so a newly
        // attached view shows the warning rather than a spinner.
        val showScreenStateCommand = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(showScreenStateCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showScreenState(screenState)
        }

        viewCommands.afterApply(showScreenStateCommand)
    }

    override fun onAddressUpdated() {
        val onAddressUpdatedCommand = OnAddressUpdatedCommand()
        viewCommands.beforeApply(onAddressUpdatedCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onAddressUpdated()
        }

        viewCommands.afterApply(onAddressUpdatedCommand)
    }

    override fun showProfile(profile: Profile) {
        val showProfileCommand = ShowProfileCommand(profile)
        viewCommands.beforeApply(showProfileCommand)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProfile(profile)
        }

        viewCommands.afterApply(showProfileCommand)
    }

    /**
     * Holds the argument so apply can repeat the call on a view that attaches later.
     */
    inner class ShowCityCommand internal constructor(val city: City) : ViewCommand<AddressEditView>("showCity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressEditView) {
            view.showCity(city)
        }
    }

    inner class ShowScreenStateCommand internal constructor(val screenState: ScreenState) : ViewCommand<AddressEditView>("showScreenState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressEditView) {
            view.showScreenState(screenState)
        }
    }

    /**
     * Takes no argument; replaying it on a recreated view repeats the view's success handling.
     */
    inner class OnAddressUpdatedCommand internal constructor() : ViewCommand<AddressEditView>("onAddressUpdated", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressEditView) {
            view.onAddressUpdated()
        }
    }

    inner class ShowProfileCommand internal constructor(val profile: Profile) : ViewCommand<AddressEditView>("showProfile", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddressEditView) {
            view.showProfile(profile)
        }
    }
}
