/*
 * Builds the main provider screen's presenter for Koin by pulling all sixteen of its constructor
 * dependencies out of the container. MainProviderPresenterFactory keeps the ModuleDefinition it
 * was created with. Each time Koin calls it as a function, it reaches through that module's
 * koinContext to the instance registry and resolves one dependency per argument. The ParameterList
 * Koin passes in is never read, so parameters given at the call site have no effect on the result.
 */
package com.galrevan.pro.di

import android.content.Context

import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.repository.geo.GeoRepository
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.ReverseAddressToAddressMapper
import com.galrevan.pro.data.storage.mappers.shop.ProviderAddressItemToProviderAddress
import com.galrevan.pro.data.storage.mappers.shop.ProviderAddressToAddressMapper
import com.galrevan.pro.data.storage.mappers.shop.ProviderItemToProviderMapper
import com.galrevan.pro.data.storage.mappers.shop.SectionResponseToSectionMapper
import com.galrevan.pro.data.storage.mappers.shop.SectionWithProductResponseToSectionMapper
import com.galrevan.pro.data.storage.mappers.shop.SpecializationItemToSpecializationMapper
import com.galrevan.pro.data.storage.mappers.tariff.TariffResponseToTariffMapper
import com.galrevan.pro.data.storage.mappers.tenant.NewsItemToNewsMapper
import com.galrevan.pro.ui.main.provider.MainProviderPresenter

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Implementing Function1 lets an instance be handed to Koin wherever a definition lambda from
 * ParameterList to presenter is expected. The held module is the only state, and it is read but
 * never changed.
 */
internal class MainProviderPresenterFactory(private val thisModule: ModuleDefinition) :
		Function1<ParameterList, MainProviderPresenter> {
	/**
	 * Kotlin evaluates the arguments left to right, so dependencies are resolved in the listed
	 * order. The first type with no registered definition aborts construction before the later
	 * ones are looked up.
	 */
	override fun invoke(it: ParameterList): MainProviderPresenter {
		// Each argument sits at the position of the matching MainProviderPresenter constructor
		// parameter. Because resolve is typed by its generic argument, a reordered or changed
		// constructor parameter shows up as a compile error here. A new dependency needs its own
		// resolve line with the same InstanceRequest shape, which carries the class token and an
		// empty parameter definition.
		return MainProviderPresenter(
				thisModule.koinContext.instanceRegistry.resolve<Context>(InstanceRequest("", Context::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<ProfileRepository>(InstanceRequest("", ProfileRepository::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<ShopRepository>(InstanceRequest("", ShopRepository::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<GeoRepository>(InstanceRequest("", GeoRepository::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<OrderRepository>(InstanceRequest("", OrderRepository::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<TenantRepository>(InstanceRequest("", TenantRepository::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<PreferencesHelper>(InstanceRequest("", PreferencesHelper::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<NewsItemToNewsMapper>(InstanceRequest("", NewsItemToNewsMapper::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<TariffResponseToTariffMapper>(InstanceRequest("", TariffResponseToTariffMapper::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<ReverseAddressToAddressMapper>(InstanceRequest("", ReverseAddressToAddressMapper::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<SectionResponseToSectionMapper>(InstanceRequest("", SectionResponseToSectionMapper::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<ProviderItemToProviderMapper>(InstanceRequest("", ProviderItemToProviderMapper::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<SpecializationItemToSpecializationMapper>(InstanceRequest("", SpecializationItemToSpecializationMapper::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<SectionWithProductResponseToSectionMapper>(InstanceRequest("", SectionWithProductResponseToSectionMapper::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<ProviderAddressItemToProviderAddress>(InstanceRequest("", ProviderAddressItemToProviderAddress::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<ProviderAddressToAddressMapper>(InstanceRequest("", ProviderAddressToAddressMapper::class, null, emptyParameterDefinition()))
		)
	}
}
