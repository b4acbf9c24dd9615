/*
 * Wraps one value of any type in a mutable, nullable holder.
 */
package com.galrevan.pro.data.network.response.geo

data class ParsedText(
    var any: Any? = null
)
