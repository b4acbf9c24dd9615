/*
 * Converts items of type T into type V, singly or as lists.
 */
package com.galrevan.pro.data.storage

interface EntityMapper<T, V> {
    fun responseToCached(item: T): V
    fun responseToCachedList(list: List<T>): List<V>
}
