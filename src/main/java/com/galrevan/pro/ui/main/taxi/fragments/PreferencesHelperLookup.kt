/*
 * Wraps a Koin lookup for PreferencesHelper as a no-argument function. The component, name, scope
 * and parameters are all fixed at construction.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import android.content.ComponentCallbacks
import com.galrevan.pro.data.PreferencesHelper
import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope

/**
 * Lazily resolves the [PreferencesHelper] instance from the Koin registry.
 */
class PreferencesHelperLookup(private val callbacks: ComponentCallbacks, private val name: String, private val scope: Scope?, private val parameters: ParameterDefinition) : Function0<PreferencesHelper> {

    override fun invoke(): PreferencesHelper {
        // Each call builds a new InstanceRequest from the stored values and asks the component's
        // Koin instance registry to resolve it.
        return callbacks.getKoin().instanceRegistry.resolve<PreferencesHelper>(InstanceRequest(name, PreferencesHelper::class, scope, parameters))

    }

}
