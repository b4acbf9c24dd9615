/*
 * Creates a new OfferWorkerListResultToWorkerOfferMapper on each invoke, with no dependencies and
 * no use of the Koin parameters given.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.order.OfferWorkerListResultToWorkerOfferMapper
import org.koin.core.parameter.ParameterList

internal object OfferWorkerListResultToWorkerOfferMapperFactory : Function1<ParameterList, OfferWorkerListResultToWorkerOfferMapper> {
    override fun invoke(it: ParameterList): OfferWorkerListResultToWorkerOfferMapper = OfferWorkerListResultToWorkerOfferMapper()
}
