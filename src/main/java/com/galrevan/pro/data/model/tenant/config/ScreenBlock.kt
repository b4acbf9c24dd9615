package com.galrevan.pro.data.model.tenant.config

/**
 * One block of the first screen's configuration, linked to its config by configId.
 */
class ScreenBlock() {
    var id: Long = 0
    var configId: Long = 0
    var type: String? = null
    var view: String? = null
    var sort: Int = 0

    constructor(configId: Long, type: String?, view: String?, sort: Int) : this() {
        this.configId = configId
        this.type = type
        this.view = view
        this.sort = sort
    }

    override fun toString(): String {
        return "ScreenBlock(configId=$configId, type=$type, view=$view, sort=$sort)"
    }
}
