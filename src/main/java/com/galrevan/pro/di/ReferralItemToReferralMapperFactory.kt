/*
 * Creates a new ReferralItemToReferralMapper on each invoke, with no dependencies and no use of
 * the Koin parameters.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.storage.mappers.tenant.ReferralItemToReferralMapper
import org.koin.core.parameter.ParameterList

internal object ReferralItemToReferralMapperFactory :
    Function1<ParameterList, ReferralItemToReferralMapper> {
    override fun invoke(it: ParameterList): ReferralItemToReferralMapper = ReferralItemToReferralMapper()
}
