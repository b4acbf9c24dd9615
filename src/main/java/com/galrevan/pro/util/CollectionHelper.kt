package com.galrevan.pro.util

import timber.log.Timber

/**
 * A utility class used to work with collections
 */

object CollectionHelper {

    /**
     * Converts a passed comma-separated string to an appropriate list
     * @param stringArray Comma-separated string
     * @return List<String>
     */
    fun convertStringToList(stringArray: String): List<String> {
        // Pieces are not trimmed and empties are kept, so "a, b" gives ["a", " b"] and "" gives
        // [""].
        return ArrayList(listOf(*stringArray.split(",".toRegex()).toTypedArray()))
    }

    /**
     * Converts a passed list to a simple string
     * @param list List<String>
     * @return String
     */
    fun convertListToString(list: List<String>, withSpace: Boolean): String {
        val builder = StringBuilder()
        run {
            var i = 0
            val loopTo = list.size
            while (i < loopTo) {
                builder.append(list[i])
                // The separator goes only between items, so ["a","b"] gives "a,b" or "a, b". An
                // empty list gives "".
                if (i != list.size - 1) {
                    builder.append("," + if (withSpace) " " else "")
                }
                i++
            }
        }
        Timber.i("Array is: $builder")
        return builder.toString()
    }

    /**
     * Drops the first and last characters, so "{a=1,b=2}" gives {a=1, b=2}. Input of 2 characters
     * or fewer gives an empty map.
     */
    fun parseHashMap(property: String): Map<String, String> {
        val result: String
        result = if (property.length > 2) {
            property.substring(1, property.length - 1)
        } else {
            ""
        }
        val map = HashMap<String, String>()
        val elements = result.split(",".toRegex()).toTypedArray()
        for (element: String in elements) {
            if (element.isEmpty()) continue
            val values = element.split("=".toRegex()).toTypedArray()
            // An element without "=" makes values[1] throw. Text after a second "=" is dropped,
            // and a repeated key keeps its last value.
            map[values[0]] = values[1]
        }
        return map
    }

    /**
     * Returns this list cast to List<T> if every item is a T, otherwise null.
     */
    inline fun <reified T> List<*>.cast() =
        if (all { it is T })
            @Suppress("UNCHECKED_CAST")
            this as List<T>
        else null

}
