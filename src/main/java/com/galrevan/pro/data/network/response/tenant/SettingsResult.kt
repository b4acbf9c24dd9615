/*
 * This middle layer holds the JSON settings object, and it stays null when that key is missing.
 */
package com.galrevan.pro.data.network.response.tenant

import com.google.gson.annotations.SerializedName

class SettingsResult (
        @SerializedName("settings")
        var settings: Settings? = null
) {
    override fun toString(): String {
        return "SettingsResult(settings=$settings)"
    }
}
