// Stand-in for Koin 1.0 (not served by any registry): written from the app's calls only.
package org.koin.android.ext.android

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import org.koin.core.KoinContext
import org.koin.core.instance.BeanDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.instance.Kind
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope
import org.koin.dsl.module.Module

/** Starts the process-wide context: the application as Application and Context, then the modules. */
fun ComponentCallbacks.startKoin(androidContext: Application, modules: List<Module>): KoinContext {
    val context = KoinContext.standAlone
    context.instanceRegistry.clear()
    context.instanceRegistry.declare(BeanDefinition("", Application::class, Kind.SINGLE) { androidContext })
    context.instanceRegistry.declare(BeanDefinition("", Context::class, Kind.SINGLE) { androidContext })
    context.loadModules(modules)
    return context
}

fun ComponentCallbacks.getKoin(): KoinContext = KoinContext.standAlone

/**
 * The scope is passed on, but InstanceRegistry.resolve in this stub never reads it. Real Koin 1.0
 * uses the scope to find scoped instances.
 */
inline fun <reified T : Any> ComponentCallbacks.get(name: String = "", scope: Scope? = null, noinline parameters: ParameterDefinition = emptyParameterDefinition()): T =
        getKoin().instanceRegistry.resolve(InstanceRequest(name, T::class, scope, parameters))

inline fun <reified T : Any> ComponentCallbacks.inject(name: String = "", scope: Scope? = null, noinline parameters: ParameterDefinition = emptyParameterDefinition()): Lazy<T> =
        lazy { get<T>(name, scope, parameters) }
