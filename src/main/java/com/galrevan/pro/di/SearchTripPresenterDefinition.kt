/*
 * Builds a SearchTripPresenter purely from registry lookups. It resolves TripRepository,
 * ProfileRepository, TenantRepository and TripItemToTripMapper in turn, each by class with an
 * empty parameter definition. Unlike most sibling definitions, it passes no Android context.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.repository.trip.TripRepository
import com.galrevan.pro.data.storage.mappers.trip.TripItemToTripMapper
import com.galrevan.pro.ui.trips.search.SearchTripPresenter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Keeps only the module whose koinContext supplies the instance registry used for every lookup.
 */
internal class SearchTripPresenterDefinition(private val thisModule: ModuleDefinition) : Function1<ParameterList, SearchTripPresenter> {

  /**
   * The ParameterList is never read. A call with any number of parameters yields a presenter built
   * from the same four lookups.
   */
  override fun invoke(it: ParameterList): SearchTripPresenter {
        // The four resolves run in argument order, trip first. Each result is cast with "as", so a
        // wrong registered type fails here with ClassCastException rather than inside the
        // presenter.
        return com.galrevan.pro.ui.trips.search.SearchTripPresenter(
                thisModule.koinContext.instanceRegistry.resolve(
                        InstanceRequest(
                    "", clazz = TripRepository::class, parameters =  emptyParameterDefinition())
                ) as TripRepository,
                thisModule.koinContext.instanceRegistry.resolve(
                        InstanceRequest(
                    "",clazz =  ProfileRepository::class, parameters =  emptyParameterDefinition())
                ) as ProfileRepository,
                thisModule.koinContext.instanceRegistry.resolve(
                        InstanceRequest(
                    "",clazz =  TenantRepository::class, parameters =  emptyParameterDefinition())
                ) as TenantRepository,
                thisModule.koinContext.instanceRegistry.resolve(
                        InstanceRequest(
                    "",clazz =  TripItemToTripMapper::class, parameters =  emptyParameterDefinition())
                ) as TripItemToTripMapper)
    }
}
