/*
 * Groups one screen configuration with its block and city lists. The lists start empty rather than
 * null, so callers can iterate them without checks.
 */
package com.galrevan.pro.data.model.tenant

import com.galrevan.pro.data.model.tenant.config.ScreenBlock
import com.galrevan.pro.data.model.tenant.config.ScreenCity
import com.galrevan.pro.data.model.tenant.config.ScreenConfig

class AppConfig {
    var config: ScreenConfig? = null
    var blockList: List<ScreenBlock> = emptyList()
    var cityList: List<ScreenCity> = emptyList()

    override fun toString(): String {
        return "AppConfig(config=$config, blockList=$blockList, cityList=$cityList)"
    }

}
