/*
 * Stateless Koin factory: every invoke creates a new SpecializationItemToSpecializationMapper with
 * no dependencies and leaves the supplied parameter list unused.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.shop.SpecializationItemToSpecializationMapper

import org.koin.core.parameter.ParameterList

object SpecializationItemToSpecializationMapperFactory : Function1<ParameterList, SpecializationItemToSpecializationMapper> {

    override fun invoke(parameters: ParameterList) = SpecializationItemToSpecializationMapper()
}
