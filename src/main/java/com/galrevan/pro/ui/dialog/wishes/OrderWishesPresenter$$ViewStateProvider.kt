/*
 * Gives Moxy a new OrderWishesView$$State whenever OrderWishesPresenter needs a view state.
 */
package com.galrevan.pro.ui.dialog.wishes

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OrderWishesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderWishesView$$State`()
    }
}
