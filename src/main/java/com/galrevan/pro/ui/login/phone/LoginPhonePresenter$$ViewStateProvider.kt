/*
 * Supplies Moxy with a fresh LoginPhoneView state object that queues and replays view commands.
 */
package com.galrevan.pro.ui.login.phone

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `LoginPhonePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `LoginPhoneView$$State`()
    }
}
