/*
 * Builds a ShopAddressListPresenter from five registry lookups: Context, ProfileRepository,
 * ShopRepository, TenantRepository and OrderRepository. The Context comes from the same instance
 * registry as the repositories, not from the module's androidContext call. So a Context must be
 * resolvable by class there.
 */
package com.galrevan.pro.di

import android.content.Context
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.ui.dialog.address_shop_selection.fragment.ShopAddressListPresenter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Holds the module whose koinContext registry answers all five requests.
 */
internal class ShopAddressListPresenterDefinition(private val thisModule: ModuleDefinition) : Function1<ParameterList, ShopAddressListPresenter> {

  /**
   * Ignores its ParameterList and returns a new presenter on each call.
   */
  override fun invoke(it: ParameterList): ShopAddressListPresenter {
        // The positional order (context, profile, shop, tenant, order) must match the presenter
        // constructor. Each cast throws ClassCastException if the registry returns a different
        // type.
        return ShopAddressListPresenter(thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
            "",  clazz = Context::class, parameters =  emptyParameterDefinition())
        ) as Context, thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
            "", clazz = ProfileRepository::class, parameters =  emptyParameterDefinition())
        ) as ProfileRepository, thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
            "", clazz = ShopRepository::class, parameters =  emptyParameterDefinition())
        ) as ShopRepository, thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
            "", clazz = TenantRepository::class, parameters =  emptyParameterDefinition())
        ) as TenantRepository, thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
            "", clazz = OrderRepository::class, parameters =  emptyParameterDefinition())
        ) as OrderRepository)
    }
}
