/*
 * Builds a ShopRepositoryImpl by resolving Context, ClientApi and ShopDao from the Koin registry
 * of the held module. Each lookup is by type, with an empty name and no parameters, and is then
 * cast. All three types must already be registered when invoke runs.
 */
package com.galrevan.pro.di

import android.content.Context
import com.galrevan.pro.data.network.interfaces.ClientApi
import com.galrevan.pro.data.repository.shop.ShopRepositoryImpl
import com.galrevan.pro.data.storage.dao.ShopDao
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class ShopRepositoryProvider(private val module: ModuleDefinition) : Function1<ParameterList, ShopRepositoryImpl> {
  /**
   * The ParameterList argument is not used. The three dependencies are resolved in argument order
   * on every call.
   */
  override fun invoke(it: ParameterList): ShopRepositoryImpl = ShopRepositoryImpl(
      context = module.koinContext.instanceRegistry.resolve(InstanceRequest("", Context::class, null, emptyParameterDefinition())) as android.content.Context,
      clientApi = module.koinContext.instanceRegistry.resolve(InstanceRequest("", ClientApi::class, null, emptyParameterDefinition())) as com.galrevan.pro.data.network.interfaces.ClientApi,
      shopDao = module.koinContext.instanceRegistry.resolve(InstanceRequest("", ShopDao::class, null, emptyParameterDefinition())) as com.galrevan.pro.data.storage.dao.ShopDao
  )
}
