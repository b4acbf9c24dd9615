/*
 * Koin factory object that produces a new TariffOptionToOptionMapper on each invoke and ignores
 * the parameter list.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.tariff.TariffOptionToOptionMapper

import org.koin.core.parameter.ParameterList

object TariffOptionToOptionMapperFactory : Function1<ParameterList, TariffOptionToOptionMapper> {
    override fun invoke(parameters: ParameterList) = TariffOptionToOptionMapper()
}
