// Stand-in for Koin 1.0 (not served by any registry): written from the app's calls only.
package org.koin.core.scope

/** A named lifetime; the app only passes null, so instances never belong to one. */
class Scope(val id: String)
