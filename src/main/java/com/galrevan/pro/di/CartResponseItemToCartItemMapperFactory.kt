/*
 * Creates a new CartResponseItemToCartItemMapper on each invoke, with no dependencies and no use
 * of the Koin parameters.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.shop.CartResponseItemToCartItemMapper
import org.koin.core.parameter.ParameterList

internal object CartResponseItemToCartItemMapperFactory : Function1<ParameterList, CartResponseItemToCartItemMapper> {
    override fun invoke(it: ParameterList): CartResponseItemToCartItemMapper = CartResponseItemToCartItemMapper()
}
