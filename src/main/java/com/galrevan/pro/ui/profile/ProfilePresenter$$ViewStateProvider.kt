/*
 * Supplies the presenter's view state: each call returns a new ProfileView$$State instance for
 * Moxy.
 */
package com.galrevan.pro.ui.profile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProfileView$$State`()
    }
}
