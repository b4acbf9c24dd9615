/*
 * Koin factory object that ignores its parameters and builds a new AcceptProfileToProfileMapper on
 * every call, with no dependencies.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.AcceptProfileToProfileMapper

import org.koin.core.parameter.ParameterList

object AcceptProfileToProfileMapperFactory : Function1<ParameterList, AcceptProfileToProfileMapper> {
    override fun invoke(parameters: ParameterList) = AcceptProfileToProfileMapper()
}
