/*
 * Builds a ShopCheckoutPresenter, the widest of these definitions, with seven constructor
 * arguments. The Android context comes from the module. The other six are resolved by class from
 * the module's instance registry: three repositories for profile, order and shop, then a tenant
 * repository, a PreferencesHelper, and two mappers, ProviderAddressToAddressMapper and
 * TimeIntervalToOrderTimeIntervalMapper. Each lookup uses an empty parameter definition.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.order.TimeIntervalToOrderTimeIntervalMapper
import com.galrevan.pro.data.storage.mappers.shop.ProviderAddressToAddressMapper
import com.galrevan.pro.ui.shop.checkout.ShopCheckoutPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Implements Function1 so the container can call it to produce the presenter. It holds only the
 * module that supplies both the context and the registry.
 */
internal class ShopCheckoutPresenterDefinition(private val thisModule: ModuleDefinition) : Function1<ParameterList, ShopCheckoutPresenter> {

  /**
   * The incoming ParameterList is unused, so no per-lookup value can reach the checkout presenter.
   * Each call constructs a new one.
   */
  override fun invoke(it: ParameterList): ShopCheckoutPresenter {
        // The seven arguments are passed by position, and their order must match the constructor.
        // Two arguments of the same type would compile in swapped order but be wired wrongly. The
        // address mapper comes sixth and the time-interval mapper seventh. Any cast whose registry
        // result has another type throws ClassCastException.
        return ShopCheckoutPresenter(
                thisModule.androidContext(),
                thisModule.koinContext.instanceRegistry.resolve(
                        InstanceRequest(
                    "", clazz = ProfileRepository::class, parameters =  emptyParameterDefinition())
                ) as ProfileRepository,
                thisModule.koinContext.instanceRegistry.resolve(
                        InstanceRequest(
                    "",clazz =  OrderRepository::class, parameters =  emptyParameterDefinition())
                ) as OrderRepository,
                thisModule.koinContext.instanceRegistry.resolve(
                        InstanceRequest(
                    "",clazz =  ShopRepository::class, parameters =  emptyParameterDefinition())
                ) as ShopRepository,
                thisModule.koinContext.instanceRegistry.resolve(
                        InstanceRequest(
                    "",clazz =  TenantRepository::class, parameters =  emptyParameterDefinition())
                ) as TenantRepository,
                thisModule.koinContext.instanceRegistry.resolve(
                        InstanceRequest(
                    "",clazz =  PreferencesHelper::class, parameters =  emptyParameterDefinition())
                ) as PreferencesHelper,
                thisModule.koinContext.instanceRegistry.resolve(
                        InstanceRequest(
                    "",clazz =  ProviderAddressToAddressMapper::class, parameters =  emptyParameterDefinition())
                ) as ProviderAddressToAddressMapper,
                thisModule.koinContext.instanceRegistry.resolve(
                        InstanceRequest(
                    "",clazz =  TimeIntervalToOrderTimeIntervalMapper::class, parameters =  emptyParameterDefinition())
                ) as TimeIntervalToOrderTimeIntervalMapper)
    }
}
