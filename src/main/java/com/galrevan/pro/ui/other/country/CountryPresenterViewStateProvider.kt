/*
 * Supplies the presenter with a new CountryView$$State that records its view commands and replays
 * them.
 */
package com.galrevan.pro.ui.other.country

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CountryPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `CountryView$$State`()
    }
}
