/*
 * Supplies Moxy with a new DetailOrderView$$State as this presenter's view state.
 */
package com.galrevan.pro.ui.tracking.detail_order

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `DetailOrderPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `DetailOrderView$$State`()
    }

}
