package com.galrevan.pro.di

import com.galrevan.pro.data.network.interfaces.ClientApi
import com.galrevan.pro.data.network.interfaces.ClientGeoApi
import com.galrevan.pro.data.repository.geo.GeoRepository
import com.galrevan.pro.data.repository.login.LoginRepository
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.shop.ShopRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.repository.trip.TripRepository
import com.galrevan.pro.data.storage.mappers.AcceptProfileToProfileMapper
import com.galrevan.pro.data.storage.mappers.AccessibleCarToCarModelMapper
import com.galrevan.pro.data.storage.mappers.CarItemToCarMapper
import com.galrevan.pro.data.storage.mappers.ClientProfileToProfileMapper
import com.galrevan.pro.data.storage.mappers.ReverseAddressToAddressMapper
import com.galrevan.pro.data.storage.mappers.TenantCityToCityMapper
import com.galrevan.pro.data.storage.mappers.TripAddressToAddressMapper
import com.galrevan.pro.data.storage.mappers.TripAddressToPointMapper
import com.galrevan.pro.data.storage.mappers.order.AddressItemToAddressMapper
import com.galrevan.pro.data.storage.mappers.order.OfferWorkerListResultToWorkerOfferMapper
import com.galrevan.pro.data.storage.mappers.order.OrderInfoToOrderMapper
import com.galrevan.pro.data.storage.mappers.order.OrderListItemToOrderMapper
import com.galrevan.pro.data.storage.mappers.order.TimeIntervalToOrderTimeIntervalMapper
import com.galrevan.pro.data.storage.mappers.shop.AdditiveItemToAdditiveMapper
import com.galrevan.pro.data.storage.mappers.shop.CartResponseItemToCartItemMapper
import com.galrevan.pro.data.storage.mappers.shop.DeliveryTypeStrToDeliveryTypeMapper
import com.galrevan.pro.data.storage.mappers.shop.ProductItemToProductMapper
import com.galrevan.pro.data.storage.mappers.shop.ProviderAddressItemToProviderAddress
import com.galrevan.pro.data.storage.mappers.shop.ProviderAddressToAddressMapper
import com.galrevan.pro.data.storage.mappers.shop.ProviderItemResultToProductMapper
import com.galrevan.pro.data.storage.mappers.shop.ProviderItemToProviderMapper
import com.galrevan.pro.data.storage.mappers.shop.SectionResponseToSectionMapper
import com.galrevan.pro.data.storage.mappers.shop.SectionWithProductResponseToSectionMapper
import com.galrevan.pro.data.storage.mappers.shop.SpecializationItemToSpecializationMapper
import com.galrevan.pro.data.storage.mappers.shop.TypesItemToTypesMapper
import com.galrevan.pro.data.storage.mappers.tariff.BonusDataResponseToBonusDataMapper
import com.galrevan.pro.data.storage.mappers.tariff.TariffGroupResponseToTariffGroupMapper
import com.galrevan.pro.data.storage.mappers.tariff.TariffOptionToOptionMapper
import com.galrevan.pro.data.storage.mappers.tariff.TariffResponseToTariffMapper
import com.galrevan.pro.data.storage.mappers.tenant.NewsItemToNewsMapper
import com.galrevan.pro.data.storage.mappers.tenant.ReferralItemToReferralMapper
import com.galrevan.pro.data.storage.mappers.tenant.TipsValuesToTipsMapper
import com.galrevan.pro.data.storage.mappers.trip.SegmentItemToSegmentMapper
import com.galrevan.pro.data.storage.mappers.trip.TripInfoToTripMapper
import com.galrevan.pro.data.storage.mappers.trip.TripItemToTripMapper
import com.galrevan.pro.data.storage.mappers.trip.TripPointItemToTripPointMapper
import com.google.gson.GsonBuilder
import org.koin.dsl.module.Module
import org.koin.dsl.module.module
import retrofit2.Retrofit

/**
 * Every get() below resolves by the expected parameter type when the object is first requested,
 * not when the module loads. A type with no definition, or with two, therefore fails at runtime on
 * first use, and declaration order inside the module does not matter.
 */
internal val remoteDataModule : Module = module {
    // Retrofit is not declared in this module, so the container must also have a Retrofit
    // definition before either API is resolved. Each API is a single, so one instance is shared by
    // every repository.
    single { get<Retrofit>().create(ClientApi::class.java) }
    single { get<Retrofit>().create(ClientGeoApi::class.java) }
    // This is the only Gson definition in this module, so any get<Gson>() resolved here gets this
    // lenient instance. It also accepts some malformed JSON.
    single { GsonBuilder().setLenient().create() }

    // Repositories are factories, so every injection builds a new instance with fresh mappers. The
    // number of get() calls must match the constructor's parameter count, so adding a constructor
    // parameter means adding a get() here.
    factory { GeoRepository(get(), get()) }
    factory { LoginRepository(get(), get()) }
    factory { OrderRepository(get(), get(), get(), get(), get(), get()) }
    factory { ProfileRepository(get(), get(), get()) }
    factory { ShopRepository(get(), get(), get(), get(), get(), get()) }
    factory { TenantRepository(get(), get()) }
    factory { TripRepository(get(), get(), get(), get(), get(), get()) }

    // Mappers are factories too, so no mapper instance is shared between repositories.
    factory { AccessibleCarToCarModelMapper() }
    factory { AdditiveItemToAdditiveMapper() }
    factory { AddressItemToAddressMapper() }
    factory { BonusDataResponseToBonusDataMapper() }
    factory { CarItemToCarMapper() }
    factory { CartResponseItemToCartItemMapper() }
    factory { ClientProfileToProfileMapper() }
    factory { DeliveryTypeStrToDeliveryTypeMapper() }
    factory { OfferWorkerListResultToWorkerOfferMapper() }
    factory { OrderInfoToOrderMapper(get()) }
    factory { OrderListItemToOrderMapper(get()) }
    factory { ProductItemToProductMapper() }
    factory { ProviderAddressItemToProviderAddress() }
    factory { ProviderAddressToAddressMapper() }
    factory { ProviderItemResultToProductMapper(get()) }
    factory { ProviderItemToProviderMapper() }
    factory { ReferralItemToReferralMapper() }
    factory { NewsItemToNewsMapper() }
    factory { ReverseAddressToAddressMapper() }
    factory { SectionResponseToSectionMapper() }
    factory { AcceptProfileToProfileMapper() }
    factory { SectionWithProductResponseToSectionMapper(get()) }
    factory { SegmentItemToSegmentMapper() }
    factory { SpecializationItemToSpecializationMapper() }
    factory { TariffGroupResponseToTariffGroupMapper() }
    factory { TariffOptionToOptionMapper() }
    factory { TariffResponseToTariffMapper(get()) }
    factory { TenantCityToCityMapper() }
    factory { TimeIntervalToOrderTimeIntervalMapper() }
    factory { TipsValuesToTipsMapper() }
    factory { TripAddressToAddressMapper() }
    factory { TripAddressToPointMapper() }
    // All three dependencies are resolved by type, so each parameter type needs exactly one
    // matching definition.
    factory { TripInfoToTripMapper(get(), get(), get()) }
    factory { TripItemToTripMapper(get()) }
    factory { TripPointItemToTripPointMapper() }
    factory { TypesItemToTypesMapper() }
}
