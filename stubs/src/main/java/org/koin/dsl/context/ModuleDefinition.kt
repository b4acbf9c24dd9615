// Stand-in for Koin 1.0 (not served by any registry): written from the app's calls only.
package org.koin.dsl.context

import org.koin.core.KoinContext
import org.koin.core.instance.BeanDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.instance.Kind
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition

/** The receiver of module { }: declares definitions into its context's registry. */
class ModuleDefinition(val koinContext: KoinContext) {

    inline fun <reified T : Any> single(name: String = "", createOnStart: Boolean = false, override: Boolean = false, noinline definition: ParameterList.() -> T) =
            koinContext.instanceRegistry.declare(BeanDefinition(name, T::class, Kind.SINGLE, definition))

    inline fun <reified T : Any> factory(name: String = "", override: Boolean = false, noinline definition: ParameterList.() -> T) =
            koinContext.instanceRegistry.declare(BeanDefinition(name, T::class, Kind.FACTORY, definition))

    inline fun <reified T : Any> get(name: String = "", noinline parameters: ParameterDefinition = emptyParameterDefinition()): T =
            koinContext.instanceRegistry.resolve(InstanceRequest(name, T::class, null, parameters))
}
