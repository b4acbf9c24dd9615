/*
 * Gives Moxy a new LoginCodeView$$State instance for LoginCodePresenter each time one is
 * requested.
 */
package com.galrevan.pro.ui.login.code

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LoginCodePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `LoginCodeView$$State`()
    }
}
