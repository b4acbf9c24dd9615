/*
 * Returns a new MainProviderView$$State on every getViewState call, so each request gets its own
 * command-buffering state.
 */
package com.galrevan.pro.ui.main.provider

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MainProviderPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MainProviderView$$State`()
}
