package com.galrevan.pro.ui.dialog.call

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this provider by the presenter's class name plus "$$ViewStateProvider".
class `CallPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each presenter instance gets its own new view state.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CallView$$State`()
    }
}
