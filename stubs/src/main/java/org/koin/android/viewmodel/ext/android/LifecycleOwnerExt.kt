// Stand-in for Koin 1.0 (not served by any registry): written from the app's calls only.
package org.koin.android.viewmodel.ext.android

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.KoinContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition

/** The owner's view model: made by its definition once, then kept by the owner's ViewModelStore. */
inline fun <reified T : ViewModel> LifecycleOwner.viewModel(name: String = "", noinline parameters: ParameterDefinition = emptyParameterDefinition()): Lazy<T> =
        lazy {
            val factory = object : ViewModelProvider.Factory {
                override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                        KoinContext.standAlone.instanceRegistry.resolve(InstanceRequest(name, T::class, null, parameters))
            }
            ViewModelProvider(this as ViewModelStoreOwner, factory).get(T::class.java)
        }
