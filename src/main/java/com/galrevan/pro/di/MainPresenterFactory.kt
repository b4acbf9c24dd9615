/*
 * Assembles a MainPresenter, the factory with the most dependencies of those shown. On each invoke
 * it takes the Android context from the module definition and resolves ten further objects from
 * the module's instance registry: four repositories, a PreferencesHelper and five mappers. Each
 * goes straight into the constructor, so the presenter receives every dependency already built.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.repository.geo.GeoRepository
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.CarItemToCarMapper
import com.galrevan.pro.data.storage.mappers.ReverseAddressToAddressMapper
import com.galrevan.pro.data.storage.mappers.tariff.TariffGroupResponseToTariffGroupMapper
import com.galrevan.pro.data.storage.mappers.tariff.TariffOptionToOptionMapper
import com.galrevan.pro.data.storage.mappers.tariff.TariffResponseToTariffMapper
import com.galrevan.pro.ui.main.taxi.fragments.MainPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Acts as a Koin definition function; the stored module definition is its only state and is read
 * again on every call.
 */
internal class MainPresenterFactory(private val thisModule: ModuleDefinition) : Function1<ParameterList, MainPresenter> {
    override fun invoke(it : ParameterList): MainPresenter {
        // Arguments are positional and must follow the MainPresenter constructor. The car mapper
        // comes first, then the geo, order and profile repositories, preferences, the two tariff
        // mappers, the tenant repository and the address mapper, with the tariff group mapper
        // last. Adding a constructor parameter means adding a matching resolve call here in the
        // same position. A failed lookup or cast stops construction.
        return MainPresenter(thisModule.androidContext(),
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", CarItemToCarMapper::class, null, emptyParameterDefinition())) as CarItemToCarMapper,
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GeoRepository::class, null, emptyParameterDefinition())) as GeoRepository,
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", OrderRepository::class, null, emptyParameterDefinition())) as OrderRepository,
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ProfileRepository::class, null, emptyParameterDefinition())) as ProfileRepository,
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", PreferencesHelper::class, null, emptyParameterDefinition())) as PreferencesHelper,
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", TariffResponseToTariffMapper::class, null, emptyParameterDefinition())) as TariffResponseToTariffMapper,
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", TariffOptionToOptionMapper::class, null, emptyParameterDefinition())) as TariffOptionToOptionMapper,
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", TenantRepository::class, null, emptyParameterDefinition())) as TenantRepository,
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ReverseAddressToAddressMapper::class, null, emptyParameterDefinition())) as ReverseAddressToAddressMapper,
                thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", TariffGroupResponseToTariffGroupMapper::class, null, emptyParameterDefinition())) as TariffGroupResponseToTariffGroupMapper)
    }
}
