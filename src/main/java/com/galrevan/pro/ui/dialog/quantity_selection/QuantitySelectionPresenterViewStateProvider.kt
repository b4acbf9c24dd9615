/*
 * Gives Moxy the view state for QuantitySelectionPresenter; each getViewState call returns a new
 * QuantitySelectionView$$State.
 */
package com.galrevan.pro.ui.dialog.quantity_selection

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `QuantitySelectionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `QuantitySelectionView$$State`()
    }
}
