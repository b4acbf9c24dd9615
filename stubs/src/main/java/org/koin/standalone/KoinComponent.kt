// Stand-in for Koin 1.0 (not served by any registry): written from the app's calls only.
package org.koin.standalone

import org.koin.core.KoinContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition

/** A class that takes its instances from the process-wide context. */
interface KoinComponent

inline fun <reified T : Any> KoinComponent.inject(name: String = "", noinline parameters: ParameterDefinition = emptyParameterDefinition()): Lazy<T> =
        lazy { KoinContext.standAlone.instanceRegistry.resolve<T>(InstanceRequest(name, T::class, null, parameters)) }
