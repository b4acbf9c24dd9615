/*
 * Creates a WebPagePresenter whose sole dependency, the ProfileRepository, is resolved from the
 * stored Koin module.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.ui.other.web_page.WebPagePresenter
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class WebPagePresenterFactory(

    private val thisModule: ModuleDefinition

) : Function1<ParameterList, WebPagePresenter> {

    /**
     * No Android context is needed here, and the parameter list is ignored.
     */
    override fun invoke(it: ParameterList): WebPagePresenter {
        return WebPagePresenter(
            thisModule.get<ProfileRepository>()
        )
    }
}
