/*
 * Declares the calls the car filter presenter makes on its dialog: profile, car list and screen
 * state.
 */
package com.galrevan.pro.ui.dialog.carfilter

import com.galrevan.pro.data.model.CarModel
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface CarFilterView : MvpView {
    /**
     * Only the latest call of each method is kept for replay.
     */
    @AddToEndSingle
    fun showProfile(profile: Profile)
    @AddToEndSingle
    fun showModelList(carList: List<CarModel>)
    @AddToEndSingle
    fun showScreenState(screenState: ScreenState)
}
