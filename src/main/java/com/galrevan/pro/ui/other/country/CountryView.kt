package com.galrevan.pro.ui.other.country

import com.galrevan.pro.data.model.Country
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Every command runs once on an attached view and is not replayed after the view is recreated.
 */
interface CountryView: MvpView {

    @OneExecution
    fun showScreenState(screenState: ScreenState)

    @OneExecution
    fun showProfile(profile: Profile)

    @OneExecution
    fun showCountryList(countryList: List<Country>)

    @OneExecution
    fun onAction(profileIsSaved: Boolean)
}
