/*
 * Gives Moxy a new WarningView$$State that records and replays commands for WarningPresenter's
 * views.
 */
package com.galrevan.pro.ui.dialog.warning

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WarningPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `WarningView$$State`()
    }
}
