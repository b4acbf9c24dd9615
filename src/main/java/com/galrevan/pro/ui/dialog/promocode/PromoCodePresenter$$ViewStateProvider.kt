/*
 * Supplies Moxy with a new PromoCodeView state object, which queues and replays this presenter's
 * view commands.
 */
package com.galrevan.pro.ui.dialog.promocode

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PromoCodePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `PromoCodeView$$State`()
}
