/*
 * Koin factory object that ignores its parameters and returns a fresh SegmentItemToSegmentMapper,
 * which needs no dependencies, on each call.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.trip.SegmentItemToSegmentMapper

import org.koin.core.parameter.ParameterList

object SegmentItemToSegmentMapperFactory : Function1<ParameterList, SegmentItemToSegmentMapper> {
    override fun invoke(parameters: ParameterList) = SegmentItemToSegmentMapper()
}
