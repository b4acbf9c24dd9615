/*
 * Gives the presenter a fresh BonusSelectionView$$State to hold and replay its view commands.
 */
package com.galrevan.pro.ui.dialog.bonus_selection

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BonusSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `BonusSelectionView$$State`()
    }
}
