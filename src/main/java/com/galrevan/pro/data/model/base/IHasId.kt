/*
 * Contract for types that expose a string identifier through getUniqueId.
 */
package com.galrevan.pro.data.model.base

interface IHasId {

    fun getUniqueId(): String
}
