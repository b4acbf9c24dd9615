// Stand-in for Koin 1.0 (not served by any registry): written from the app's calls only.
package org.koin.androidx.viewmodel.ext.koin

import androidx.lifecycle.ViewModel
import org.koin.core.instance.BeanDefinition
import org.koin.core.instance.Kind
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

/** A view model definition: the owner's ViewModelStore keeps the instance it makes. */
inline fun <reified T : ViewModel> ModuleDefinition.viewModel(name: String = "", override: Boolean = false, noinline definition: ParameterList.() -> T) =
        koinContext.instanceRegistry.declare(BeanDefinition(name, T::class, Kind.VIEW_MODEL, definition))
