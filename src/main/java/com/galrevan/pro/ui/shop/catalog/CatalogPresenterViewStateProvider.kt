/*
 * Supplies Moxy with a new CatalogView$$State whenever this presenter's view state is requested.
 */
package com.galrevan.pro.ui.shop.catalog

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CatalogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CatalogView$$State`()
    }
}
