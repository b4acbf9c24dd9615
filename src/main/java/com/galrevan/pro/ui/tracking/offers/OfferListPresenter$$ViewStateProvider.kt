/*
 * Supplies Moxy with a new OfferListView$$State as this presenter's view state.
 */
package com.galrevan.pro.ui.tracking.offers

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OfferListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `OfferListView$$State`()
}
