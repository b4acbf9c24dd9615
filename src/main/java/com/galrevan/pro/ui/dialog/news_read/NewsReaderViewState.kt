/*
 * Sits between the presenter and the dialog and implements NewsReaderView. Each call is wrapped in
 * a command and recorded by beforeApply. It is then sent to every attached view and confirmed by
 * afterApply. Moxy applies the recorded commands to views that attach later.
 */
package com.galrevan.pro.ui.dialog.news_read

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.News

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

open class `NewsReaderView$$State` : MvpViewState<NewsReaderView>(), NewsReaderView {

    override fun showProfile(profile: Profile) {
        val command = ShowProfileCommand(profile)
        viewCommands.beforeApply(command)
        // With no view attached, the command stays recorded and afterApply is skipped. The command
        // runs when a view attaches.
        if (hasNotView()) return
        for (view in views) view.showProfile(profile)
        viewCommands.afterApply(command)
    }

    /**
     * Under AddToEndSingleStrategy, a new "showProfile" command replaces the earlier one with the
     * same tag.
     */
    inner class ShowProfileCommand(val profile: Profile) : ViewCommand<NewsReaderView>
        ("showProfile", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsReaderView) {
            view.showProfile(profile)
        }
    }


    override fun showNews(news: News) {
        val command = ShowNewsCommand(news)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showNews(news)
        viewCommands.afterApply(command)
    }

    /**
     * Only the newest news is replayed, so a reattached view draws one item once.
     */
    inner class ShowNewsCommand(val news: News) : ViewCommand<NewsReaderView>
        ("showNews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsReaderView) {
            view.showNews(news)
        }
    }

}
