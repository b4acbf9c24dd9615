/*
 * Gives Moxy a new PaymentView$$State to use as the view state of PaymentPresenter.
 */
package com.galrevan.pro.ui.payment

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PaymentPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `PaymentView$$State`()
    }

}
