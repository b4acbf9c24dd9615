/*
 * Holds one screen type per configuration. The no-argument constructor defaults it to "map".
 */
package com.galrevan.pro.data.model.tenant.config

class ScreenConfig() {
    var id: Long = 0
    var screenType: String = "map"

    constructor(
            screenType: String
    ) : this() {
        this.screenType = screenType
    }

    override fun toString(): String {
        return "ScreenConfig(screenType='$screenType')"
    }
}
