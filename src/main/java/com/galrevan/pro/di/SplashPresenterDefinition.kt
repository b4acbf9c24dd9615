/*
 * Supplies Koin with a function that builds a SplashPresenter from eight module dependencies;
 * unlike most sibling definitions here, it passes no Android context.
 */
package com.galrevan.pro.di

import com.galrevan.pro.ui.splash.SplashPresenter
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class SplashPresenterDefinition(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, SplashPresenter> {
    /**
     * Adding a constructor parameter needs another get() here.
     */
    override fun invoke(it: ParameterList): SplashPresenter = SplashPresenter(
        thisModule.get(),
        thisModule.get(),
        thisModule.get(),
        thisModule.get(),
        thisModule.get(),
        thisModule.get(),
        thisModule.get(),
        thisModule.get()
    )
}
