/*
 * Tariff option for a segment; property names match the JSON keys, and all values are strings.
 */
package com.galrevan.pro.data.network.response.trip

data class SegmentTariffItem(
    val id: String? = null,
    val cost: String? = null,
    val name: String? = null,
    val description: String? = null
)
