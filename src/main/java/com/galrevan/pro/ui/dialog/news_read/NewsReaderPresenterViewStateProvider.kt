/*
 * Gives moxy a new `NewsReaderView$$State` for NewsReaderPresenter, which records and replays its
 * view commands.
 */
package com.galrevan.pro.ui.dialog.news_read

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `NewsReaderPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `NewsReaderView$$State`()
    }
}
