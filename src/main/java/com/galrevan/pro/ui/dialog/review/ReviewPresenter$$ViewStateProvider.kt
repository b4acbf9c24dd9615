/*
 * Supplies a new ReviewView$$State as the view state that queues and replays the review
 * presenter's commands.
 */
package com.galrevan.pro.ui.dialog.review

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ReviewPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReviewView$$State`()
    }
}
