// Stand-in for Koin 1.0 (not served by any registry): written from the app's calls only.
package org.koin.dsl.module

import org.koin.dsl.context.ModuleDefinition

class Module(val definition: ModuleDefinition.() -> Unit)

fun module(path: String = "", createOnStart: Boolean = false, override: Boolean = false, definition: ModuleDefinition.() -> Unit) = Module(definition)
