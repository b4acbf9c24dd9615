/*
 * Builds a ShopRootPresenter from five registry lookups and no Android context. It resolves
 * ShopRepository, OrderRepository, ProfileRepository, TenantRepository and
 * ProviderAddressToAddressMapper, each by class with an empty parameter definition, from the
 * instance registry of the module given at construction.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.shop.ProviderAddressToAddressMapper
import com.galrevan.pro.ui.shop.ShopRootPresenter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Stores the module so that each invoke reads its koinContext registry at call time.
 */
internal class ShopRootPresenterDefinition(private val thisModule: ModuleDefinition) : Function1<ParameterList, ShopRootPresenter> {

  /**
   * The ParameterList argument is not consulted. Every call returns a newly constructed presenter.
   */
  override fun invoke(it: ParameterList): ShopRootPresenter {
        // Here the shop repository comes first, unlike in most sibling definitions. Positional
        // order must follow this presenter's own constructor. A wrongly typed registry result
        // fails at its "as" cast with ClassCastException.
        return ShopRootPresenter(thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
            "",  clazz = ShopRepository::class, parameters =  emptyParameterDefinition())
        ) as ShopRepository, thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
            "", clazz = OrderRepository::class, parameters =  emptyParameterDefinition())
        ) as OrderRepository, thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
            "", clazz = ProfileRepository::class, parameters =  emptyParameterDefinition())
        ) as ProfileRepository, thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
            "", clazz = TenantRepository::class, parameters =  emptyParameterDefinition())
        ) as TenantRepository, thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
            "", clazz = ProviderAddressToAddressMapper::class, parameters =  emptyParameterDefinition())
        ) as ProviderAddressToAddressMapper)
    }
}
