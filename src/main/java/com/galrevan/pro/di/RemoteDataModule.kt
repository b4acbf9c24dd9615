package com.galrevan.pro.di

import com.galrevan.pro.data.repository.geo.GeoRepository
import com.galrevan.pro.data.repository.login.LoginRepository
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import org.koin.dsl.module.Module
import org.koin.dsl.module.module

/**
 * Every argument below resolves by the expected parameter type when the object is first requested,
 * not when the module loads. A type with no definition, or with two, therefore fails at runtime on
 * first use, and declaration order inside the module does not matter.
 */
internal val repositoryModule : Module = module {
    // ClientApi comes from remoteDataModule (AppModules.kt); ClientGeoApi is built by
    // ServiceFactory.makeGeoService. The API is a single, so one instance is shared by every
    // repository.
    single(definition = ClientGeoApiFactory(this))
    // This is the only Gson definition, so any get<Gson>() resolves to this lenient instance from
    // ServiceFactory.makeGson. It also accepts some malformed JSON.
    single(definition = GsonFactory)

    // Repositories are factories, so every injection builds a new instance. Each is registered by
    // its interface and built as its Impl by the provider, which resolves one argument per
    // constructor parameter.
    factory<GeoRepository>(definition = GeoRepositoryImplFactory(this))
    factory<LoginRepository>(definition = LoginRepositoryImplFactory(this))
    factory<OrderRepository>(definition = OrderRepositoryProvider(this))
    factory<ProfileRepository>(definition = ProfileRepositoryProvider(this))
    factory<ShopRepository>(definition = ShopRepositoryProvider(this))
    factory<TenantRepository>(definition = TenantRepositoryProvider(this))

    // Mappers are factories too, so no mapper instance is shared between repositories.
    factory(definition = AdditiveItemToAdditiveMapperFactory)
    factory(definition = AddressItemToAddressMapperFactory)
    factory(definition = BonusDataResponseToBonusDataMapperFactory)
    factory(definition = CarItemToCarMapperFactory)
    factory(definition = CartResponseItemToCartItemMapperFactory)
    factory(definition = ClientProfileToProfileMapperFactory)
    factory(definition = DeliveryTypeStrToDeliveryTypeMapperFactory)
    factory(definition = OfferWorkerListResultToWorkerOfferMapperFactory)
    factory(definition = OrderInfoToOrderMapperFactory(this))
    factory(definition = OrderListItemToOrderMapperFactory(this))
    factory(definition = ProductItemToProductMapperFactory)
    factory(definition = ProviderAddressItemToProviderAddressFactory)
    factory(definition = ProviderAddressToAddressMapperFactory)
    factory(definition = ProviderItemResultToProductMapperFactory(this))
    factory(definition = ProviderItemToProviderMapperFactory)
    factory(definition = ReferralItemToReferralMapperFactory)
    factory(definition = NewsItemToNewsMapperFactory)
    factory(definition = ReverseAddressToAddressMapperFactory)
    factory(definition = SectionResponseToSectionMapperFactory)
    factory(definition = AcceptProfileToProfileMapperFactory)
    factory(definition = SectionWithProductResponseToSectionMapperFactory(this))
    factory(definition = SegmentItemToSegmentMapperFactory)
    factory(definition = SpecializationItemToSpecializationMapperFactory)
    factory(definition = TariffGroupResponseToTariffGroupMapperFactory)
    factory(definition = TariffOptionToOptionMapperFactory)
    factory(definition = TariffResponseToTariffMapperFactory(this))
    factory(definition = TenantCityToCityMapperFactory)
    factory(definition = TimeIntervalToOrderTimeIntervalMapperFactory)
    factory(definition = TipsValuesToTipsMapperFactory)
    factory(definition = TripAddressToAddressMapperFactory)
    factory(definition = TripAddressToPointMapperFactory)
    // Its dependency is resolved by type, so that parameter type needs exactly one matching
    // definition.
    factory(definition = TripInfoToTripMapperFactory(this))
    factory(definition = TripItemToTripMapperFactory(this))
    factory(definition = TripPointItemToTripPointMapperFactory)
    factory(definition = TypesItemToTypesMapperFactory)
}
