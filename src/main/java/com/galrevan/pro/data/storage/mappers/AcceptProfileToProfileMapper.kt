/*
 * Converts an AcceptedProfile response into a Profile model. Each nullable text field falls back
 * to an empty string, and clientId becomes text through toString.
 */
package com.galrevan.pro.data.storage.mappers

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.response.AcceptedProfile
import com.galrevan.pro.data.storage.EntityMapper

class AcceptProfileToProfileMapper : EntityMapper<AcceptedProfile, Profile> {

    /**
     * A missing name or email yields "" rather than null, so a response without a surname still
     * builds a complete Profile.
     */
    override fun responseToCached(item: AcceptedProfile) = Profile(
        clientId = item.clientId.toString(),
        name = item.name ?: "",
        surname = item.surname ?: "",
        patronymic = item.patronymic ?: "",
        birth = item.birth ?: "",
        photo = item.photo ?: "",
        email = item.email ?: ""
    )

    override fun responseToCachedList(list: List<AcceptedProfile>) = TODO("Not yet implemented")
}
