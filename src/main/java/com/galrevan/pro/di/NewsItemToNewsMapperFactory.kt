/*
 * Creates a new NewsItemToNewsMapper on each invoke, with no dependencies and no use of the Koin
 * parameters.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.tenant.NewsItemToNewsMapper
import org.koin.core.parameter.ParameterList

internal object NewsItemToNewsMapperFactory : Function1<ParameterList, NewsItemToNewsMapper> {
    override fun invoke(it: ParameterList): NewsItemToNewsMapper = NewsItemToNewsMapper()
}
