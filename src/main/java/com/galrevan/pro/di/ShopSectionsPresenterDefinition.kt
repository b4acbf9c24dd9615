/*
 * Builds a ShopSectionsPresenter. It takes the module's Android context, then resolves
 * ProfileRepository, ShopRepository, OrderRepository, TenantRepository and
 * SectionResponseToSectionMapper, each by class with an empty parameter definition, from the
 * module's instance registry.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.shop.SectionResponseToSectionMapper
import com.galrevan.pro.ui.shop.sections.ShopSectionsPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Keeps only the module, which is the source of both the Android context and every registry
 * lookup.
 */
internal class ShopSectionsPresenterDefinition(private val thisModule: ModuleDefinition) : Function1<ParameterList, ShopSectionsPresenter> {

  /**
   * Ignores the ParameterList, so the presenter is always built from the same five resolved
   * dependencies plus the context. Each call yields a new instance.
   */
  override fun invoke(it: ParameterList): ShopSectionsPresenter {
        // The argument order (context, profile, shop, order, tenant, mapper) must match the
        // constructor exactly. Each cast throws ClassCastException if the registry supplies an
        // object of another type.
        return ShopSectionsPresenter(thisModule.androidContext(), thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
            "", clazz = ProfileRepository::class, parameters =  emptyParameterDefinition())
        ) as ProfileRepository, thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
            "", clazz = ShopRepository::class, parameters =  emptyParameterDefinition())
        ) as ShopRepository, thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
            "", clazz = OrderRepository::class, parameters =  emptyParameterDefinition())
        ) as OrderRepository, thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
            "", clazz = TenantRepository::class, parameters =  emptyParameterDefinition())
        ) as TenantRepository, thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
            "", clazz = SectionResponseToSectionMapper::class, parameters =  emptyParameterDefinition())
        ) as SectionResponseToSectionMapper)
    }
}
