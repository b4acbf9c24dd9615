/*
 * Gives Moxy a new `WebPageView$$State` on every call, as the view state for WebPagePresenter.
 */
package com.galrevan.pro.ui.other.web_page

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Провайдер для создания стейта окна веб-страницы.
 */
class `WebPagePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `WebPageView$$State`()
    }
}
