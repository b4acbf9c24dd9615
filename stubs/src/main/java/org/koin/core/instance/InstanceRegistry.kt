// Stand-in for Koin 1.0 (not served by any registry): written from the app's calls only.
package org.koin.core.instance

import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.ParameterList
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

data class InstanceRequest(val name: String, val clazz: KClass<*>, val scope: Scope? = null, val parameters: ParameterDefinition)

/** How a definition hands out instances: one shared, a new one each time, or one per ViewModelStore. */
enum class Kind { SINGLE, FACTORY, VIEW_MODEL }

class BeanDefinition<T>(val name: String, val clazz: KClass<*>, val kind: Kind, val definition: ParameterList.() -> T) {
    internal var instance: Any? = null
    internal var created = false
}

class NoBeanDefFoundException(message: String) : RuntimeException(message)

/** Holds the definitions of the loaded modules and makes their instances on request. */
class InstanceRegistry {
    private val definitions = LinkedHashMap<Pair<KClass<*>, String>, BeanDefinition<*>>()

    fun declare(definition: BeanDefinition<*>) {
        definitions[definition.clazz to definition.name] = definition
    }

    fun definitionFor(request: InstanceRequest): BeanDefinition<*> =
            definitions[request.clazz to request.name]
                    ?: throw NoBeanDefFoundException("No definition found for ${request.clazz.qualifiedName} named '${request.name}'")

    @Suppress("UNCHECKED_CAST")
    fun <T> resolve(request: InstanceRequest): T {
        val definition = definitionFor(request)
        if (definition.kind != Kind.SINGLE) return definition.definition(request.parameters()) as T
        synchronized(definition) {
            if (!definition.created) {
                definition.instance = definition.definition(request.parameters())
                definition.created = true
            }
            return definition.instance as T
        }
    }

    fun clear() = definitions.clear()
}
