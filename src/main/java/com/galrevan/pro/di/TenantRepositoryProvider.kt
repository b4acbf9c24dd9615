/*
 * Builds a TenantRepositoryImpl by resolving Context, ClientApi and TenantDao from the held
 * module's Koin context instance registry. Each lookup is by type, with an empty name and empty
 * parameters, and is then cast. All three types must already be registered when invoke runs.
 */
package com.galrevan.pro.di

import android.content.Context
import com.galrevan.pro.data.network.interfaces.ClientApi
import com.galrevan.pro.data.repository.tenant.TenantRepositoryImpl
import com.galrevan.pro.data.storage.dao.TenantDao
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class TenantRepositoryProvider(private val module: ModuleDefinition) : Function1<ParameterList, TenantRepositoryImpl> {
  /**
   * The ParameterList argument is ignored. The three dependencies are looked up again, in argument
   * order, each time this function is invoked.
   */
  override fun invoke(it: ParameterList): TenantRepositoryImpl = TenantRepositoryImpl(
      context = module.koinContext.instanceRegistry.resolve(InstanceRequest("", Context::class, null, emptyParameterDefinition())) as android.content.Context,
      clientApi = module.koinContext.instanceRegistry.resolve(InstanceRequest("", ClientApi::class, null, emptyParameterDefinition())) as com.galrevan.pro.data.network.interfaces.ClientApi,
      tenantDao = module.koinContext.instanceRegistry.resolve(InstanceRequest("", TenantDao::class, null, emptyParameterDefinition())) as com.galrevan.pro.data.storage.dao.TenantDao
  )
}
