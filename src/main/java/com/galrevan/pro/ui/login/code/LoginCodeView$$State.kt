/*
 * Moxy view state for LoginCodeView: it stands between the presenter and the attached views. Each
 * call wraps its arguments in a command and stores it in viewCommands before it checks for views,
 * so a view that attaches later gets the stored commands replayed. When no view is attached the
 * method returns after storing. AddToEndSingle commands keep only the latest command for each tag,
 * while the OneExecution command is delivered once.
 */
package com.galrevan.pro.ui.login.code

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `LoginCodeView$$State` : MvpViewState<LoginCodeView>(), LoginCodeView {

    override fun showScreenState(state: ScreenState) {
        val command =
            ShowScreenStateCommand(state)
        // Stored first, so the command survives even when no view is attached yet.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        val mViews = views
        for (view: LoginCodeView in mViews) {
            view.showScreenState(state)
        }
        // Lets the strategy drop the command after delivery; OneExecution does this.
        viewCommands.afterApply(command)
    }

    override fun showProfile(profile: Profile) {
        val command =
            ShowProfileCommand(profile)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        val mViews = views
        for (view: LoginCodeView in mViews) {
            view.showProfile(profile)
        }
        viewCommands.afterApply(command)
    }

    override fun onAccept(action: Int) {
        val command =
            OnAcceptCommand(action)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        val mViews = views
        for (view: LoginCodeView in mViews) {
            view.onAccept(action)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Its tag lets AddToEndSingle replace any earlier screen-state command, so only the latest
     * state is replayed.
     */
    inner class ShowScreenStateCommand(val screenState: ScreenState) :
        ViewCommand<LoginCodeView>(
            "showScreenState",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: LoginCodeView) {
            mvpView.showScreenState(screenState)
        }
    }

    inner class ShowProfileCommand(val profile: Profile) :
        ViewCommand<LoginCodeView>(
            "showProfile",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: LoginCodeView) {
            mvpView.showProfile(profile)
        }
    }

    /**
     * Stays queued while no view is attached, and is removed after its first delivery.
     */
    inner class OnAcceptCommand(
        val action: Int
    ) : ViewCommand<LoginCodeView>(
        "onAccept",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: LoginCodeView) {
            mvpView.onAccept(action)
        }
    }
}
