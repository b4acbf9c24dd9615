/*
 * Presenter for the web page screen; on first view attach it loads the current profile from
 * ProfileRepository into a field and sends nothing to the view.
 */
package com.galrevan.pro.ui.other.web_page

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.profile.ProfileRepository

import moxy.MvpPresenter

/**
 * Презентер окна веб-страницы.
 */
class WebPagePresenter(
    private val profileRepository: ProfileRepository
) : MvpPresenter<WebPageView>() {

    /** Текущий профиль. */
    private var profile: Profile? = null

    public override fun onFirstViewAttach() {
        // инициализация переменных profile
        profile = profileRepository.getProfile()
    }

}
