/*
 * Koin factory object that ignores its parameters and returns a new TenantCityToCityMapper on each
 * call.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.TenantCityToCityMapper

import org.koin.core.parameter.ParameterList

object TenantCityToCityMapperFactory : Function1<ParameterList, TenantCityToCityMapper> {
    override fun invoke(parameters: ParameterList) = TenantCityToCityMapper()
}
