/*
 * Maps a ClientProfile from an order response into the Profile model. Text fields are copied as
 * they stand, with no empty-string defaults, unlike the accepted-profile mapper.
 */
package com.galrevan.pro.data.storage.mappers

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.response.order.ClientProfile
import com.galrevan.pro.data.storage.EntityMapper

class ClientProfileToProfileMapper: EntityMapper<ClientProfile, Profile> {

    override fun responseToCached(item: ClientProfile) = Profile(
        clientId = item.clientId.toString(),
        name = item.name,
        surname = item.surname,
        patronymic = item.patronymic,
        birth = item.birth,
        photo = item.photo,
        email = item.email
    )

    override fun responseToCachedList(list: List<ClientProfile>) = TODO("Not yet implemented")
}
