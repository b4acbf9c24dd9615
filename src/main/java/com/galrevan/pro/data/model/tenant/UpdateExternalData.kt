/*
 * Bundles three read-only string ids. As a plain class, instances compare by identity.
 */
package com.galrevan.pro.data.model.tenant

class UpdateExternalData(
        val providerId: String,
        val addressId: String,
        val positionId: String
)
