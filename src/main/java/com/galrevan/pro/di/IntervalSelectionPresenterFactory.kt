/*
 * Creates an IntervalSelectionPresenter on demand from a Koin module. It combines the Android
 * context with a ProfileRepository, an OrderRepository and a TimeIntervalToOrderTimeIntervalMapper
 * resolved from the module's instance registry.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.storage.mappers.order.TimeIntervalToOrderTimeIntervalMapper
import com.galrevan.pro.ui.dialog.date_interval_selection.IntervalSelectionPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Keeps the module definition so each invoke can reach its Koin context; the factory holds no
 * other state.
 */
internal class IntervalSelectionPresenterFactory(private val thisModule: ModuleDefinition) : Function1<ParameterList, IntervalSelectionPresenter> {
    override fun invoke(it : ParameterList): IntervalSelectionPresenter {
        // Resolution requests carry no parameters, so each dependency must be resolvable by its
        // class alone. A missing definition makes the registry call fail before the presenter is
        // constructed.
        return IntervalSelectionPresenter(thisModule.androidContext(),
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ProfileRepository::class, null, emptyParameterDefinition())) as ProfileRepository,
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", OrderRepository::class, null, emptyParameterDefinition())) as OrderRepository,
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", TimeIntervalToOrderTimeIntervalMapper::class, null, emptyParameterDefinition())) as TimeIntervalToOrderTimeIntervalMapper)
    }
}
