/*
 * Records each ProfileEditView call as a command and forwards it to the attached views, so Moxy
 * can queue calls made while no view is attached. Each method builds its command, hands it to
 * viewCommands.beforeApply, and returns early when no view is attached. Otherwise it calls every
 * view and then afterApply. With the one-execution strategy, a command queued while detached is
 * delivered once when a view attaches and then dropped, so it is not replayed twice.
 */
package com.galrevan.pro.ui.dialog.profile_edit

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.state.ScreenState

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `ProfileEditView$$State` : MvpViewState<ProfileEditView>(), ProfileEditView {
    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        viewCommands.beforeApply(command)

        // Returning here leaves the command queued by beforeApply, so it reaches the next view
        // that attaches.
        if (hasNotView())
            return

        views.forEach { it.showProfile(profile) }
        // Once all views have run the call, afterApply lets the strategy remove the command so a
        // later attach does not repeat it.
        viewCommands.afterApply(command)
    }

    /**
     * Стратегия [OneExecutionStateStrategy] предусматривает, что при переключении слушателей
     * метод { [showScreenState] } не будет снова вызван на новом слушателе.
     * Гарантируется единственный вызов.
     */
    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        views.forEach { it.showScreenState(screenState) }
        viewCommands.afterApply(command)
    }

    override fun onUpdateCompleted() {
        val command = OnUpdateCompletedCommand()
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        views.forEach { it.onUpdateCompleted() }
        viewCommands.afterApply(command)
    }

    override fun showNetworkErrorDialog(listener: RequestStatusListener) {
        val command = ShowNetworkErrorDialogCommand(listener)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return

        views.forEach { it.showNetworkErrorDialog(listener) }
        viewCommands.afterApply(command)
    }

    /**
     * Each inner command stores its arguments so the queued call can be replayed later through
     * apply on whichever view attaches.
     */
    inner class ShowProfileCommand(val profile: Profile) :
        ViewCommand<ProfileEditView>("showProfile", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.showProfile(profile)
        }
    }

    inner class ShowScreenStateCommand(val screenState: ScreenState) :
        ViewCommand<ProfileEditView>("showScreenState", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.showScreenState(screenState)
        }
    }

    inner class OnUpdateCompletedCommand :
        ViewCommand<ProfileEditView>("onUpdateCompleted", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.onUpdateCompleted()
        }
    }

    inner class ShowNetworkErrorDialogCommand(val listener: RequestStatusListener) :
        ViewCommand<ProfileEditView>("showNetworkErrorDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ProfileEditView) {
            view.showNetworkErrorDialog(listener)
        }
    }
}
