/*
 * Builds a BrowseViewModel for Koin from the module's Android context and two dependencies that
 * Koin resolves by the types the constructor expects.
 */
package com.galrevan.pro.di

import com.galrevan.pro.ui.other.browse.BrowseViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class BrowseViewModelFactory constructor(private val module: ModuleDefinition) : Function1<ParameterList, BrowseViewModel> {
    override fun invoke(it: ParameterList): BrowseViewModel {
        return BrowseViewModel(this.module.androidContext(), this.module.get(), this.module.get())
    }
}
