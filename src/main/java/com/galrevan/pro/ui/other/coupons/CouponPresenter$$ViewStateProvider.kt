/*
 * Supplies Moxy with a fresh CouponView$$State for CouponPresenter.
 */
package com.galrevan.pro.ui.other.coupons

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `CouponPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CouponView$$State`()
}
