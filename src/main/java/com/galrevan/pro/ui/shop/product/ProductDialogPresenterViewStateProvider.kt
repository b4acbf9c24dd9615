/*
 * Supplies ProductDialogPresenter's view state by returning a new ProductDialogView$$State
 * instance.
 */
package com.galrevan.pro.ui.shop.product

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProductDialogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProductDialogView$$State`()
    }
}
