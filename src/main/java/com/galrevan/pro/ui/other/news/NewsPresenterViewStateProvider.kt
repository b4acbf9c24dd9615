/*
 * Hands Moxy a new NewsView$$State each time the presenter's view state is requested.
 */
package com.galrevan.pro.ui.other.news

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `NewsPresenter$$ViewStateProvider`(): ViewStateProvider(){

    override fun getViewState(): MvpViewState<out MvpView> {
        return `NewsView$$State`()
    }
}
