package com.galrevan.pro.di

import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.network.ServiceFactory
import com.galrevan.pro.data.network.interfaces.ClientApi
import com.galrevan.pro.data.repository.trip.TripRepository
import com.galrevan.pro.data.repository.trip.TripRepositoryImpl
import com.galrevan.pro.data.storage.AppDatabase
import com.galrevan.pro.data.storage.dao.ProfileDao
import com.galrevan.pro.data.storage.dao.ShopDao
import com.galrevan.pro.data.storage.dao.TenantDao
import com.galrevan.pro.data.storage.dao.TripDao
import com.galrevan.pro.data.storage.mappers.AccessibleCarToCarModelMapper
import com.galrevan.pro.services.LocationService
import com.galrevan.pro.util.LogTools
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module
import timber.log.Timber

private val appModule = module {

    single<Timber.Tree> { LogTools.ProductionTree() }

    // Registers the companion object itself, so injection yields LocationService.Companion rather
    // than a service instance.
    single { LocationService.Companion }
}

private val dataModule = module {

    single { PreferencesHelper(androidContext()) }

    single { AppDatabase.getInstance(androidContext()) }

    // Factories re-read the DAO from the single AppDatabase on each request, so the database is
    // opened only once.
    factory { get<AppDatabase>().orderDao }

    factory<ProfileDao> { get<AppDatabase>().profileDao }

    factory<ShopDao> { get<AppDatabase>().shopDao }

    factory<TenantDao> { get<AppDatabase>().tenantDao }

    factory<TripDao> { get<AppDatabase>().tripDao }
}

val remoteDataModule = module {

    // One service for the app, as the geo API is: each makeService opens an HTTP cache, and OkHttp
    // allows one cache a directory. isDebug is fixed to false here.
    single<ClientApi> { ServiceFactory.makeService(isDebug = false, context = get()) }

    // ------------------ TRIPS -----------------------------------
    factory<TripRepository> {
        // Each get() is resolved by its parameter type from the modules listed in appModules.
        TripRepositoryImpl(
                clientApi = get(),
                context = get(),
                tripDao = get())
    }

    // mappers
    factory { AccessibleCarToCarModelMapper() }
}

// Declared after the modules so that they are initialized before being collected
val appModules = listOf(appModule, dataModule, remoteDataModule, repositoryModule)
