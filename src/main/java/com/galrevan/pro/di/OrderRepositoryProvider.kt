/*
 * Builds an OrderRepositoryImpl as a function from Koin's ParameterList, resolving each of its
 * five constructor arguments by type from the instance registry of the given module's Koin
 * context. Each lookup uses an empty name and an empty parameter definition, and its result is
 * cast to the expected type. ClientApi, TenantDao, OrderDao, Context and PreferencesHelper must
 * therefore be registered before invoke runs.
 */
package com.galrevan.pro.di

import android.content.Context
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.network.interfaces.ClientApi
import com.galrevan.pro.data.repository.order.OrderRepositoryImpl
import com.galrevan.pro.data.storage.dao.OrderDao
import com.galrevan.pro.data.storage.dao.TenantDao
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class OrderRepositoryProvider(private val module: ModuleDefinition) : Function1<ParameterList, OrderRepositoryImpl> {
  /**
   * The incoming ParameterList is never read, so callers cannot pass values through it. The five
   * lookups run in argument order, ClientApi first, on every call.
   */
  override fun invoke(it: ParameterList): OrderRepositoryImpl = OrderRepositoryImpl(
      clientApi = module.koinContext.instanceRegistry.resolve(InstanceRequest("", ClientApi::class, null, emptyParameterDefinition())) as com.galrevan.pro.data.network.interfaces.ClientApi,
      tenantDao = module.koinContext.instanceRegistry.resolve(InstanceRequest("", TenantDao::class, null, emptyParameterDefinition())) as com.galrevan.pro.data.storage.dao.TenantDao,
      orderDao = module.koinContext.instanceRegistry.resolve(InstanceRequest("", OrderDao::class, null, emptyParameterDefinition())) as com.galrevan.pro.data.storage.dao.OrderDao,
      context = module.koinContext.instanceRegistry.resolve(InstanceRequest("", Context::class, null, emptyParameterDefinition())) as android.content.Context,
      helper = module.koinContext.instanceRegistry.resolve(InstanceRequest("", PreferencesHelper::class, null, emptyParameterDefinition())) as com.galrevan.pro.data.PreferencesHelper
  )
}
