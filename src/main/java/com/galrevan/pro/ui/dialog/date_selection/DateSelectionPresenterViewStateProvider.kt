/*
 * Hands Moxy a new DateSelectionView$$State, which buffers the presenter's commands for this view
 * type.
 */
package com.galrevan.pro.ui.dialog.date_selection

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DateSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `DateSelectionView$$State`()
    }

}
