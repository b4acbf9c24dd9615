/*
 * Gives Moxy a new SplashView$$State each time the splash view state is requested.
 */
package com.galrevan.pro.ui.splash

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SplashView$$State`()
    }
}
