/*
 * Gives the presenter a new PriceOfferView$$State to buffer its view calls and forward them.
 */
package com.galrevan.pro.ui.dialog.price_offer

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PriceOfferPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `PriceOfferView$$State`()
    }
}
