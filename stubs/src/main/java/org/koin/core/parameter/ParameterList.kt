// Stand-in for Koin 1.0 (not served by any registry): written from the app's calls only.
package org.koin.core.parameter

/** The values handed to a definition when an instance is asked for. */
class ParameterList(vararg val values: Any?) {
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(index: Int): T = values[index] as T
}

typealias ParameterDefinition = () -> ParameterList

fun emptyParameterDefinition(): ParameterDefinition = { ParameterList() }
