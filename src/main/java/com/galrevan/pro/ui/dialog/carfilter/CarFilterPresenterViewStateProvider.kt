/*
 * Supplies the presenter's view state; each call returns a new CarFilterView$$State.
 */
package com.galrevan.pro.ui.dialog.carfilter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CarFilterPresenter$$ViewStateProvider`() : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `CarFilterView$$State`()
    }
}
