// Stand-in for Koin 1.0 (not served by any registry): written from the app's calls only.
package org.koin.android.ext.koin

import android.content.Context
import org.koin.dsl.context.ModuleDefinition

/** The application context that startKoin registered. */
fun ModuleDefinition.androidContext(): Context = get()
