/*
 * Creates a new ProductItemToProductMapper on each invoke and ignores the Koin parameters.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.shop.ProductItemToProductMapper
import org.koin.core.parameter.ParameterList

internal object ProductItemToProductMapperFactory : Function1<ParameterList, ProductItemToProductMapper> {
    override fun invoke(it: ParameterList): ProductItemToProductMapper = ProductItemToProductMapper()
}
