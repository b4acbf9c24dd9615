/*
 * Supplies Moxy with a fresh SettingsView$$State as the view state for SettingsPresenter.
 */
package com.galrevan.pro.ui.other.settings

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `SettingsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView>? {
        return `SettingsView$$State`()
    }
}
