/*
 * Sits between the presenter and the attached views, recording each call as a command. Each method
 * wraps its arguments in a command and hands it to viewCommands before checking for a view. It
 * then forwards the call to every attached view and reports completion with afterApply. Because
 * beforeApply runs first, calls made while no view is attached are kept and later applied through
 * the command's apply.
 */
package com.galrevan.pro.ui.dialog.carfilter

import com.galrevan.pro.data.model.CarModel
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `CarFilterView$$State`() : MvpViewState<CarFilterView>(), CarFilterView {

    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        viewCommands.beforeApply(command)

        // With no view attached, the command stays queued and afterApply is not called.
        if (hasNotView()) return

        views.forEach{ it.showProfile(profile) }
        viewCommands.afterApply(command)
    }

    override fun showModelList(carList: List<CarModel>) {
        val command = ShowModelListCommand(carList)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach{ it.showModelList(carList) }
        viewCommands.afterApply(command)
    }

    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach{ it.showScreenState(screenState) }
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the newest command of this kind in the queue.
     */
    inner class ShowProfileCommand(@JvmField val profile: Profile)
        : ViewCommand<CarFilterView>("showProfile", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CarFilterView) {
            view.showProfile(profile)
        }
    }

    inner class ShowModelListCommand(@JvmField val carList: List<CarModel>)
        : ViewCommand<CarFilterView>("showModelList", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CarFilterView) {
            view.showModelList(carList)
        }
    }

    inner class ShowScreenStateCommand(@JvmField val screenState: ScreenState)
        : ViewCommand<CarFilterView>("showScreenState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CarFilterView) {
            view.showScreenState(screenState)
        }
    }
}
