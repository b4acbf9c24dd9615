/*
 * Creates MapPresenter for Koin by resolving its five constructor dependencies from the instance
 * registry of the module the factory was built with: the Android Context, three repositories and
 * the reverse-address mapper.
 */
package com.galrevan.pro.di

import android.content.Context

import com.galrevan.pro.data.repository.geo.GeoRepository
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.storage.mappers.ReverseAddressToAddressMapper
import com.galrevan.pro.ui.map.MapPresenter

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class MapPresenterFactory(private val thisModule: ModuleDefinition) :
		Function1<ParameterList, MapPresenter> {
	/**
	 * The incoming ParameterList is ignored. Every call makes fresh registry lookups, so whether
	 * the repositories are shared between presenters depends on how they were registered.
	 */
	override fun invoke(it: ParameterList): MapPresenter {
		// Argument order must follow the MapPresenter constructor. Context is resolved here by
		// class, like the other dependencies.
		return MapPresenter(
				thisModule.koinContext.instanceRegistry.resolve<Context>(InstanceRequest("", Context::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<GeoRepository>(InstanceRequest("", GeoRepository::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<OrderRepository>(InstanceRequest("", OrderRepository::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<ProfileRepository>(InstanceRequest("", ProfileRepository::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<ReverseAddressToAddressMapper>(InstanceRequest("", ReverseAddressToAddressMapper::class, null, emptyParameterDefinition()))
		)
	}
}
