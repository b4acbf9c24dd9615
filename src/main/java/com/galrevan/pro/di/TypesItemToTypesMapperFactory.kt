/*
 * Koin factory object that returns a new TypesItemToTypesMapper per call and ignores its parameter
 * list.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.shop.TypesItemToTypesMapper

import org.koin.core.parameter.ParameterList

object TypesItemToTypesMapperFactory : Function1<ParameterList, TypesItemToTypesMapper> {
    override fun invoke(parameters: ParameterList) = TypesItemToTypesMapper()
}
