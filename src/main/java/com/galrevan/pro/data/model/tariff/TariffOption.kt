/*
 * Mutable tariff option record. The no-argument constructor leaves the defaults in place so fields
 * can be filled one by one, and the secondary constructor sets every field except id and sort in
 * one call. Nothing here checks selectedCount against maxItemCount or parses price.
 */
package com.galrevan.pro.data.model.tariff

class TariffOption() {
    var id: Long = 0
    var optionIdPrimary: String? = null
    var optionIdSecondary: String? = null
    var price: String? = null
    var maxItemCount = 1
    var logo: String? = null
    var selectedCount = 0
    var tariffType: String? = null
    var name: String? = null
    var sort = 0
    var tariffId = 0

    /**
     * Leaves id and sort at 0, so both must be assigned afterwards when needed.
     */
    constructor(
            optionIdPrimary: String?,
            optionIdSecondary: String?,
            price: String?,
            maxItemCount: Int,
            logo: String?,
            selectedCount: Int,
            tariffType: String?,
            name: String?,
            tariffId: Int
    ) : this() {
        this.optionIdPrimary = optionIdPrimary
        this.optionIdSecondary = optionIdSecondary
        this.price = price
        this.maxItemCount = maxItemCount
        this.logo = logo
        this.selectedCount = selectedCount
        this.tariffType = tariffType
        this.name = name
        this.tariffId = tariffId
    }

    /**
     * Leaves sort out of the output.
     */
    override fun toString(): String {
        return "TariffOption(id=$id, optionIdPrimary=$optionIdPrimary, optionIdSecondary=$optionIdSecondary, price=$price, maxItemCount=$maxItemCount, logo=$logo, selectedCount=$selectedCount, tariffType=$tariffType, name=$name, tariffId=$tariffId)"
    }
}
