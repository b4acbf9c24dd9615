/*
 * Queues each NewsView call as a Moxy command and forwards it to every attached view, so a view
 * that attaches later gets the queued commands replayed. Each method builds its command and passes
 * it to viewCommands.beforeApply. It stops there if no view is attached; otherwise it calls each
 * view and then afterApply.
 */
package com.galrevan.pro.ui.other.news

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.News
import com.galrevan.pro.data.state.ScreenState
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `NewsView$$State`() : MvpViewState<NewsView>(), NewsView {

    override fun initVars(profile: Profile) {
        val command = InitVarsCommand(profile)
        viewCommands.beforeApply(command)
        // beforeApply has already queued the command, so returning here still leaves it for the
        // next view to attach.
        if (hasNotView()) return;
        for (view in views) view.initVars(profile)
        viewCommands.afterApply(command)
    }

    override fun showNewsList(newsList: List<News>) {
        val command = ShowNewsListCommand(newsList)
        viewCommands.beforeApply(command)
        if (hasNotView()) return;
        for (view in views) view.showNewsList(newsList)
        viewCommands.afterApply(command)
    }

    override fun showScreenState(screenState: ScreenState) {
        val command = ShowScreenStateCommand(screenState)
        viewCommands.beforeApply(command)
        if (hasNotView()) return;
        for (view in views) view.showScreenState(screenState)
        viewCommands.afterApply(command)
    }

    inner class ShowScreenStateCommand(val screenState: ScreenState) :
        ViewCommand<NewsView>("showScreenState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.showScreenState(screenState)
        }
    }

    inner class ShowNewsListCommand(val newsList: List<News>) :
        ViewCommand<NewsView>("showNewsList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.showNewsList(newsList)
        }
    }

    inner class InitVarsCommand(val profile: Profile) :
        ViewCommand<NewsView>("initVars", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.initVars(profile)
        }
    }
}
