/*
 * Declares a single view call, showProfile, which runs once and is not replayed.
 */
package com.galrevan.pro.ui.dialog.quantity_selection

import com.galrevan.pro.data.model.Profile
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface QuantitySelectionView : MvpView {
    @OneExecution
    fun showProfile(profile: Profile)
}
