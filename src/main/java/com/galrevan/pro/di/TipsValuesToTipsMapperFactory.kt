/*
 * Koin factory object whose block-bodied invoke returns a new TipsValuesToTipsMapper per call. It
 * has no dependencies and leaves the parameters unused.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.tenant.TipsValuesToTipsMapper

import org.koin.core.parameter.ParameterList

object TipsValuesToTipsMapperFactory : Function1<ParameterList, TipsValuesToTipsMapper> {
    override fun invoke(parameters: ParameterList): TipsValuesToTipsMapper {
        return TipsValuesToTipsMapper()
    }
}
