/*
 * Implements LoginPhoneView by turning each call into a command object and passing it through
 * Moxy's command queue, so a view that attaches later still receives it. Each method keeps the
 * same order: record the command, stop if no view is attached, call every attached view, then tell
 * the queue that the command ran.
 */
package com.galrevan.pro.ui.login.phone

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `LoginPhoneView$$State`() : MvpViewState<LoginPhoneView>(), LoginPhoneView {

    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(
            profile
        )
        // Under OneExecutionStateStrategy this queues the command, so a view that attaches later
        // gets it replayed once.
        viewCommands.beforeApply(command)

        // With no view attached, the command stays queued and afterApply is skipped.
        if (hasNotView()) {
            return
        }

        // Every attached view receives the same argument.
        for (view in views) {
            view.showProfile(profile)
        }
        // afterApply lets the strategy remove the command, so a view that reattaches does not see
        // it again.
        viewCommands.afterApply(command)
    }

    override fun init(profile: Profile) {
        val command = InitCommand(
            profile
        )
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.init(profile)
        }
        viewCommands.afterApply(command)
    }

    override fun updatePhoneValues() {
        val command = UpdatePhoneValuesCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.updatePhoneValues()
        }
        viewCommands.afterApply(command)
    }

    override fun onAccept(action: Int) {
        val command = OnAcceptCommand(
            action
        )
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onAccept(action)
        }
        viewCommands.afterApply(command)
    }

    override fun showScreenState(screenState: ScreenState) {
        // Loading, Warning and Success states all pass through here, and each is delivered once,
        // so a rebuilt view does not show an old warning again.
        val command = ShowScreenStateCommand(
            screenState
        )
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showScreenState(screenState)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each command keeps its argument and a tag naming the view method, and apply repeats that
     * call on a view attached after the original call.
     */
    inner class ShowProfileCommand constructor(
        val profile: Profile) : ViewCommand<LoginPhoneView>("showProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginPhoneView) {
            view.showProfile(profile)
        }
    }

    inner class InitCommand constructor(
        val profile: Profile) : ViewCommand<LoginPhoneView>("init", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginPhoneView) {
            view.init(profile)
        }
    }

    inner class UpdatePhoneValuesCommand constructor() : ViewCommand<LoginPhoneView>("updatePhoneValues", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginPhoneView) {
            view.updatePhoneValues()
        }
    }

    inner class OnAcceptCommand constructor(
        val action: Int) : ViewCommand<LoginPhoneView>("onAccept", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginPhoneView) {
            view.onAccept(action)
        }
    }

    inner class ShowScreenStateCommand constructor(
        val screenState: ScreenState) : ViewCommand<LoginPhoneView>("showScreenState", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LoginPhoneView) {
            view.showScreenState(screenState)
        }
    }
}
