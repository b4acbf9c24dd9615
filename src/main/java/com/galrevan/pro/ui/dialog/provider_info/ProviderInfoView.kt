/*
 * Commands the presenter sends to the dialog; with AddToEndSingle, only the latest call of each
 * kind is kept for replay.
 */
package com.galrevan.pro.ui.dialog.provider_info

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Provider

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface ProviderInfoView : MvpView {

    @AddToEndSingle
    fun showProfile(profile: Profile)

    @AddToEndSingle
    fun showProvider(provider: Provider)
}
