/*
 * Holds the review view's commands and forwards them to attached views. Each show call wraps its
 * argument in a command and lets the queue record it. If views are attached, it calls the same
 * method on each of them before marking the command applied.
 */
package com.galrevan.pro.ui.dialog.review

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

open class `ReviewView$$State` : MvpViewState<ReviewView>(), ReviewView {

    open inner class ShowProfileCommand(@JvmField val profile: Profile)
        : ViewCommand<ReviewView>("showProfile", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ReviewView) {
            view.showProfile(profile)
        }
    }

    override fun showProfile(profile: Profile) {
        val viewCommand = ShowProfileCommand(profile)
        // Under AddToEndSingle the queue drops any earlier showProfile command and appends this
        // one, so a view that attaches later sees only the latest profile.
        viewCommands.beforeApply(viewCommand)

        // With no view attached, the command stays queued and is replayed through apply when a
        // view attaches.
        if (hasNotView()) return

        for (view in views) { view.showProfile(profile) }

        viewCommands.afterApply(viewCommand)
    }

    open inner class ShowScreenStateCommand(@JvmField val screenState: ScreenState)
        : ViewCommand<ReviewView>("showScreenState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ReviewView) {
            view.showScreenState(screenState)
        }
    }

    override fun showScreenState(state: ScreenState) {
        val viewCommand = ShowScreenStateCommand(state)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        for (view in views) { view.showScreenState(state) }

        viewCommands.afterApply(viewCommand)
    }

}
