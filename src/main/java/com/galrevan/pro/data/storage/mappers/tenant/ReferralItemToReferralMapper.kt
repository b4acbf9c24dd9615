/*
 * Converts referral system items into stored Referral objects, one per item, keeping the list
 * order.
 */
package com.galrevan.pro.data.storage.mappers.tenant

import com.galrevan.pro.data.model.tenant.Referral
import com.galrevan.pro.data.network.response.tenant.ReferralSystemItem
import com.galrevan.pro.data.storage.EntityMapper

class ReferralItemToReferralMapper : EntityMapper<ReferralSystemItem, Referral> {

    override fun responseToCached(item: ReferralSystemItem): Referral = item.run {
        // Numeric fields become strings and every missing field becomes an empty string.
        // isActivate counts as active only when it equals 1.
        Referral(cityId?.toString() ?: "", referralId?.toString() ?: "", content ?: "",
                title ?: "", text?: "", code?.toString() ?: "", isActivate == 1)
    }

    override fun responseToCachedList(list: List<ReferralSystemItem>): List<Referral> {
        return list.map { responseToCached(it) }.toMutableList()
    }
}
