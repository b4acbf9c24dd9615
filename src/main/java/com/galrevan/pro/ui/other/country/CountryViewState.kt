/*
 * Stands between CountryPresenter and its views. Each CountryView call is wrapped in a command,
 * recorded in viewCommands, and then applied to every attached view. If no view is attached, the
 * command stays recorded, so Moxy applies it when a view attaches. The strategy in each command
 * decides what is kept: the latest profile and list are replayed to a recreated view, while screen
 * states and onAction run once.
 */
package com.galrevan.pro.ui.other.country

import com.galrevan.pro.data.model.Country
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `CountryView$$State`: MvpViewState<CountryView>(),
    CountryView {

    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        // beforeApply runs first, so the command is recorded under its strategy even when no view
        // is attached and the method returns early.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showProfile(profile)
        }

        // afterApply lets the strategy drop or keep the command once it has reached the views.
        viewCommands.afterApply(command)
    }

    override fun showCountryList(countryList: List<Country>) {
        val command = ShowCountryListCommand(countryList)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showCountryList(countryList)
        }

        viewCommands.afterApply(command)
    }

    override fun onAction(profileIsSaved: Boolean) {
        val command = OnActionCommand(profileIsSaved)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.onAction(profileIsSaved)
        }

        viewCommands.afterApply(command)
    }

    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showScreenState(screenState)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowProfileCommand(val profile: Profile):
        ViewCommand<CountryView>("showProfile", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CountryView) {
            view.showProfile(profile)
        }
    }

    inner class ShowCountryListCommand(val countryList: List<Country>):
        ViewCommand<CountryView>("showCountryList", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CountryView) {
            view.showCountryList(countryList)
        }
    }

    /**
     * OneExecutionStateStrategy delivers a recorded onAction once and then discards it, so a
     * recreated view does not finish a second time.
     */
    inner class OnActionCommand(val profileIsSaved: Boolean):
        ViewCommand<CountryView>("onAction", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CountryView) {
            view.onAction(profileIsSaved)
        }
    }

    inner class ShowScreenStateCommand(val screenState: ScreenState):
        ViewCommand<CountryView>("showScreenState", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CountryView) {
            view.showScreenState(screenState)
        }
    }
}
