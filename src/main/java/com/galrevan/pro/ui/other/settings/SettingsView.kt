package com.galrevan.pro.ui.other.settings

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

/**
 * Вью Настроек.
 */
@AddToEndSingle
interface SettingsView : MvpView {

    /**
     * Отобразить состояние экрана.
     *
     * @param screenState Состояние экрана.
     */
    fun showScreenState(screenState: ScreenState)

    /**
     * Отобразить инициализационные данные экрана.
     *
     * @param profile Профиль.
     */
    fun initVars(profile: Profile)

    /**
     * Отобразить данные профиля.
     *
     * @param profile Профиль.
     */
    fun showProfile(profile: Profile)

}
