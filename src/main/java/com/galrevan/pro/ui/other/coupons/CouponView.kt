package com.galrevan.pro.ui.other.coupons

import com.galrevan.pro.data.model.Profile

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

/**
 * Its only command, initVars, is marked AddToEndSingle, so only the latest profile is kept.
 */
interface CouponView : MvpView {
    @AddToEndSingle
    fun initVars(profile: Profile)
}
