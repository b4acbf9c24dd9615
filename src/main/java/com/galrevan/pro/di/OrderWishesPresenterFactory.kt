/*
 * Builds OrderWishesPresenter for Koin from the Android context plus the profile and tenant
 * repositories, ignoring any ParameterList supplied at the call site.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.ui.dialog.wishes.OrderWishesPresenter

import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class OrderWishesPresenterFactory(private val thisModule: ModuleDefinition) :
		Function1<ParameterList, OrderWishesPresenter> {
	override fun invoke(it: ParameterList): OrderWishesPresenter {
		// Unlike the factories that resolve Context by class, this one takes its first argument
		// from the module's androidContext() extension. The two repositories are looked up by
		// class in the instance registry.
		return OrderWishesPresenter(
				thisModule.androidContext(),
				thisModule.koinContext.instanceRegistry.resolve<ProfileRepository>(InstanceRequest("", ProfileRepository::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<TenantRepository>(InstanceRequest("", TenantRepository::class, null, emptyParameterDefinition()))
		)
	}
}
