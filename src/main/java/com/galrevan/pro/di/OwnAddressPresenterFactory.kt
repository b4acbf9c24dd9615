/*
 * Builds OwnAddressPresenter for Koin from the Android context and the tenant and profile
 * repositories, leaving the supplied ParameterList unread.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.ui.own_addresses.OwnAddressPresenter

import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class OwnAddressPresenterFactory(private val thisModule: ModuleDefinition) :
		Function1<ParameterList, OwnAddressPresenter> {
	override fun invoke(it: ParameterList): OwnAddressPresenter {
		// Here the tenant repository comes before the profile repository, the reverse of
		// OrderWishesPresenterFactory. That order has to match this constructor, and the typed
		// resolve calls turn a swap into a compile error.
		return OwnAddressPresenter(
				thisModule.androidContext(),
				thisModule.koinContext.instanceRegistry.resolve<TenantRepository>(InstanceRequest("", TenantRepository::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<ProfileRepository>(InstanceRequest("", ProfileRepository::class, null, emptyParameterDefinition()))
		)
	}
}
