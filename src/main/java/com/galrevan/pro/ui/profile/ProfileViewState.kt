/*
 * Implements ProfileView as a Moxy view state, which the presenter calls in place of the real
 * view. Each method wraps its arguments in a command and hands it to the command queue. It then
 * forwards the call to every attached view and reports the command as applied. Under the
 * one-execution strategy, a command issued while no view is attached waits in the queue and is
 * replayed once when a view attaches. A command that is delivered live is dropped after
 * afterApply.
 */
package com.galrevan.pro.ui.profile

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.state.ScreenState

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy finds the view state by this class name
class `ProfileView$$State` : MvpViewState<ProfileView>(), ProfileView {
    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        // The command is queued before the view check so that it is kept for replay when no view
        // is attached. Moving this line below the return would lose calls made while the screen is
        // detached.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showProfile(profile)
        }
        // This line is reached only when attached views got the call, so the strategy can remove
        // the command and it is not replayed on the next attach.
        viewCommands.afterApply(command)
    }

    override fun showNetworkErrorDialog(listener: RequestStatusListener) {
        val command = ShowNetworkErrorDialogCommand(listener)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showNetworkErrorDialog(listener)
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

    override fun logoutDoneEvent() {
        val command = LogoutDoneEventCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.logoutDoneEvent()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Stores the profile so that apply can repeat the call on a view that attaches later.
     */
    inner class ShowProfileCommand(val profile: Profile) :
        ViewCommand<ProfileView>("showProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showProfile(profile)
        }

    }

    inner class ShowNetworkErrorDialogCommand(val listener: RequestStatusListener) :
        ViewCommand<ProfileView>("showNetworkErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showNetworkErrorDialog(listener)
        }

    }

    inner class ShowScreenStateCommand(val screenState: ScreenState) :
        ViewCommand<ProfileView>("showScreenState", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showScreenState(screenState)
        }

    }

    inner class LogoutDoneEventCommand :
        ViewCommand<ProfileView>("logoutDoneEvent", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.logoutDoneEvent()
        }

    }

}
