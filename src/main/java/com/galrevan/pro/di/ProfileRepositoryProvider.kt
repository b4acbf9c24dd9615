/*
 * Builds a ProfileRepositoryImpl by resolving Context, ClientApi, ProfileDao and Gson by type from
 * the Koin context instance registry of the module it holds. Each lookup uses an empty name and
 * empty parameters and is cast to the declared type. All four must be registered in Koin before
 * invoke is called.
 */
package com.galrevan.pro.di

import android.content.Context
import com.galrevan.pro.data.network.interfaces.ClientApi
import com.galrevan.pro.data.repository.profile.ProfileRepositoryImpl
import com.galrevan.pro.data.storage.dao.ProfileDao
import com.google.gson.Gson
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class ProfileRepositoryProvider(private val module: ModuleDefinition) : Function1<ParameterList, ProfileRepositoryImpl> {
  /**
   * The ParameterList argument is ignored. A fresh registry lookup for all four dependencies runs
   * each time this function is invoked.
   */
  override fun invoke(it: ParameterList): ProfileRepositoryImpl = ProfileRepositoryImpl(
      context = module.koinContext.instanceRegistry.resolve(InstanceRequest("", Context::class, null, emptyParameterDefinition())) as android.content.Context,
      clientApi = module.koinContext.instanceRegistry.resolve(InstanceRequest("", ClientApi::class, null, emptyParameterDefinition())) as com.galrevan.pro.data.network.interfaces.ClientApi,
      profileDao = module.koinContext.instanceRegistry.resolve(InstanceRequest("", ProfileDao::class, null, emptyParameterDefinition())) as com.galrevan.pro.data.storage.dao.ProfileDao,
      gson = module.koinContext.instanceRegistry.resolve(InstanceRequest("", Gson::class, null, emptyParameterDefinition())) as com.google.gson.Gson
  )
}
