/*
 * Provides event-name constants for pushEvent, and location, event and user calls that return
 * without reading their arguments.
 */
package com.galrevan.pro.util

import android.content.Context
import android.location.Location
import android.os.Bundle

/**
 * Analytics entry points; the calls are currently no-ops.
 */

object AnalyticsHelper {
    const val GOOGLE_ANALT_EDIT_CART_ITEM = "edit_product"
    const val GOOGLE_ANALT_CLEAR_CART = "clear_cart"

    fun setUserLocation(location: Location) {
    }

    fun pushEvent(context: Context, event: String, params: Bundle?) {
    }

    fun configUser(context: Context, userId: String) {
    }
}
