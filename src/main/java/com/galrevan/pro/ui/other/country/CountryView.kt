package com.galrevan.pro.ui.other.country

import com.galrevan.pro.data.model.Country
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The profile and the country list are replayed to a recreated view; the other commands run once
 * on an attached view.
 */
interface CountryView: MvpView {

    @OneExecution
    fun showScreenState(screenState: ScreenState)

    @AddToEndSingle
    fun showProfile(profile: Profile)

    @AddToEndSingle
    fun showCountryList(countryList: List<Country>)

    @OneExecution
    fun onAction(profileIsSaved: Boolean)
}
