/*
 * Gives Moxy a new ReferralView$$State whenever it needs a view state for this presenter.
 */
package com.galrevan.pro.ui.other.referral

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ReferralPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReferralView$$State`()
    }
}
