/*
 * Tells Moxy to give ProviderInfoPresenter a new ProviderInfoView$$State each time one is
 * requested.
 */
package com.galrevan.pro.ui.dialog.provider_info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ProviderInfoPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `ProviderInfoView$$State`()

}
