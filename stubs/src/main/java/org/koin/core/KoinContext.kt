// Stand-in for Koin 1.0 (not served by any registry): written from the app's calls only.
package org.koin.core

import org.koin.core.instance.InstanceRegistry
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.module.Module

class KoinContext {
    val instanceRegistry = InstanceRegistry()

    inline fun <reified T : Any> get(name: String = "", noinline parameters: ParameterDefinition = emptyParameterDefinition()): T =
            instanceRegistry.resolve(InstanceRequest(name, T::class, null, parameters))

    /** Declares every definition of the modules; nothing is created before it is asked for. */
    fun loadModules(modules: List<Module>) = modules.forEach { it.definition(ModuleDefinition(this)) }

    companion object {
        /** The context that startKoin fills, shared by the whole process. */
        @JvmStatic
        val standAlone = KoinContext()
    }
}
