/*
 * Supplies Moxy with a new IntervalSelectionView$$State whenever this presenter needs its view
 * state.
 */
package com.galrevan.pro.ui.dialog.date_interval_selection

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `IntervalSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `IntervalSelectionView$$State`()
    }
}
