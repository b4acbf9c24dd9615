/*
 * Creates a new SectionResponseToSectionMapper on each invoke, with no dependencies and no use of
 * the Koin parameters.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.shop.SectionResponseToSectionMapper
import org.koin.core.parameter.ParameterList

internal object SectionResponseToSectionMapperFactory : Function1<ParameterList, SectionResponseToSectionMapper> {
    override fun invoke(it: ParameterList): SectionResponseToSectionMapper = SectionResponseToSectionMapper()
}
