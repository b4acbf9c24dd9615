/*
 * Creates a new DeliveryTypeStrToDeliveryTypeMapper on each invoke, with no dependencies and no
 * use of the Koin parameters.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.shop.DeliveryTypeStrToDeliveryTypeMapper
import org.koin.core.parameter.ParameterList

internal object DeliveryTypeStrToDeliveryTypeMapperFactory : Function1<ParameterList, DeliveryTypeStrToDeliveryTypeMapper> {
    override fun invoke(it: ParameterList): DeliveryTypeStrToDeliveryTypeMapper = DeliveryTypeStrToDeliveryTypeMapper()
}
