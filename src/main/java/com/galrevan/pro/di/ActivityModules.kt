/*
 * Registers the app's screen-level view models and presenters with Koin in one module. Lambda
 * entries build a class directly and fill each constructor argument with get(), which Koin
 * resolves by the parameter's type from definitions in other loaded modules. The remaining entries
 * pass a definition object built from the module scope. View models go through viewModel so
 * Android's ViewModel lifecycle holds them, while presenters use factory, so each injection builds
 * a new instance.
 */
package com.galrevan.pro.di

import com.galrevan.pro.ui.dialog.date_selection.DateSelectionPresenter
import com.galrevan.pro.ui.login.code.LoginCodePresenter
import com.galrevan.pro.ui.main.taxi.MainTaxiViewModel
import com.galrevan.pro.ui.other.country.CountryPresenter
import com.galrevan.pro.ui.other.coupons.CouponPresenter
import com.galrevan.pro.ui.shop.cart.CartPresenter
import com.galrevan.pro.ui.shop.catalog.CatalogPresenter

import org.koin.androidx.viewmodel.ext.koin.viewModel
import org.koin.dsl.module.module

/**
 * The internal module is reached from outside only through the public activityModules list at the
 * end.
 */
internal val mainModule = module {

    // The four get() calls follow MainTaxiViewModel's constructor; adding a parameter needs
    // another get() here and a matching definition in a loaded module, or resolution throws when
    // the view model is requested.
    viewModel { MainTaxiViewModel(get(), get(), get(), get()) }

    // Here this is the module definition scope, handed to the definition object so it can resolve
    // dependencies the same way a lambda's get() calls would.
    viewModel(definition = AutocompleteViewModelFactory(this))

    viewModel(definition = BrowseViewModelFactory(this))

    factory(definition = AddressEditPresenterDefinition(this))

    factory(definition = AddressProviderSelectionPresenterFactory(this))

    factory(definition = AddressShopSelectionPresenterFactory(this))

    factory(definition = BonusSelectionPresenterFactory(this))

    factory(definition = CallPresenterFactory(this))

    factory(definition = CarFilterPresenterFactory(this))

    // Because this is a factory, each request builds a new CartPresenter, so no presenter state is
    // shared between screens that inject it.
    factory { CartPresenter(get(), get(), get(), get(), get(), get()) }

    // Eight get() calls, one per constructor parameter in declaration order; each type must be
    // defined exactly once among the loaded modules.
    factory { CatalogPresenter(get(), get(), get(), get(), get(), get(), get(), get()) }

    factory { CouponPresenter(get(), get(), get(), get()) }

    factory { CountryPresenter(get(), get()) }

    factory { DateSelectionPresenter(get(), get(), get()) }

    factory { LoginCodePresenter(get(), get(), get(), get(), get(), get(), get()) }

    factory(definition = LoginPhonePresenterFactory(this))

    factory(definition = LoginPresenterFactory(this))

    factory(definition = IntervalSelectionPresenterFactory(this))

    factory(definition = MainPresenterFactory(this))

    factory(definition = MainProviderPresenterFactory(this))

    factory(definition = MapPresenterFactory(this))

    factory(definition = NewsPresenterFactory(this))

    factory(definition = OrderWishesPresenterFactory(this))

    factory(definition = OrdersPresenterFactory(this))

    factory(definition = OwnAddressPresenterFactory(this))

    factory(definition = OwnTripListPresenterFactory(this))

    factory(definition = PaymentPresenterFactory(this))

    factory(definition = PriceOfferPresenterFactory(this))

    factory(definition = ProfilePresenterFactory(this))

    factory(definition = ProfileEditPresenterFactory(this))

    factory(definition = PromoCodePresenterFactory(this))

    factory(definition = ProviderListPresenterFactory(this))

    factory(definition = ReferralPresenterDefinition(this))

    factory(definition = ReviewPresenterDefinition(this))

    factory(definition = SearchTripPresenterDefinition(this))

    factory(definition = ShopAddressListPresenterDefinition(this))

    factory(definition = ShopCheckoutPresenterDefinition(this))

    factory(definition = ShopRootPresenterDefinition(this))

    factory(definition = ShopSectionsPresenterDefinition(this))

    factory(definition = SettingsPresenterDefinition(this))

    factory(definition = SplashPresenterDefinition(this))

    factory(definition = QuantitySelectionPresenterDefinition(this))

    factory(definition = TipsConfirmationPresenterDefinition(this))

    factory(definition = TripsPresenterDefinition(this))

    factory(definition = TripInfoPresenterDefinition(this))

    factory(definition = TripRouteSelectionPresenterDefinition(this))

    factory(definition = WarningPresenterFactory(this))

    // Every presenter entry in this module uses factory; none is declared as a single shared
    // instance.
    factory(definition = WebPagePresenterFactory(this))

}

// The module set that ClientApp loads after appModules
val activityModules = listOf(mainModule)
