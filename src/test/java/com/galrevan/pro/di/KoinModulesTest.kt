/*
 * Asks the Koin container the test application started to build each presenter and view model
 * class in the list. It collects every class that fails to build or resolves to an instance of
 * another type, then asserts that nothing was collected. A profile and a temp order are stored
 * first, so definitions that expect them find them. Failures are gathered instead of thrown, so
 * one run names every broken class.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.storage.AppDatabase
import com.galrevan.pro.ui.dialog.address_provider_selection.AddressProviderSelectionPresenter
import com.galrevan.pro.ui.dialog.address_shop_selection.AddressShopSelectionPresenter
import com.galrevan.pro.ui.dialog.address_shop_selection.fragment.ShopAddressListPresenter
import com.galrevan.pro.ui.dialog.autocomplete.AutocompleteViewModel
import com.galrevan.pro.ui.dialog.bonus_selection.BonusSelectionPresenter
import com.galrevan.pro.ui.dialog.call.CallPresenter
import com.galrevan.pro.ui.dialog.carfilter.CarFilterPresenter
import com.galrevan.pro.ui.dialog.date_interval_selection.IntervalSelectionPresenter
import com.galrevan.pro.ui.dialog.date_selection.DateSelectionPresenter
import com.galrevan.pro.ui.dialog.price_offer.PriceOfferPresenter
import com.galrevan.pro.ui.dialog.profile_edit.ProfileEditPresenter
import com.galrevan.pro.ui.dialog.promocode.PromoCodePresenter
import com.galrevan.pro.ui.dialog.quantity_selection.QuantitySelectionPresenter
import com.galrevan.pro.ui.dialog.review.ReviewPresenter
import com.galrevan.pro.ui.dialog.tips_confirmation.TipsConfirmationPresenter
import com.galrevan.pro.ui.dialog.trip_route_selection.TripRouteSelectionPresenter
import com.galrevan.pro.ui.dialog.warning.WarningPresenter
import com.galrevan.pro.ui.dialog.wishes.OrderWishesPresenter
import com.galrevan.pro.ui.login.LoginPresenter
import com.galrevan.pro.ui.login.code.LoginCodePresenter
import com.galrevan.pro.ui.login.phone.LoginPhonePresenter
import com.galrevan.pro.ui.main.provider.MainProviderPresenter
import com.galrevan.pro.ui.main.taxi.MainTaxiViewModel
import com.galrevan.pro.ui.main.taxi.fragments.MainPresenter
import com.galrevan.pro.ui.map.MapPresenter
import com.galrevan.pro.ui.orders.OrdersPresenter
import com.galrevan.pro.ui.other.browse.BrowseViewModel
import com.galrevan.pro.ui.other.country.CountryPresenter
import com.galrevan.pro.ui.other.coupons.CouponPresenter
import com.galrevan.pro.ui.other.news.NewsPresenter
import com.galrevan.pro.ui.other.referral.ReferralPresenter
import com.galrevan.pro.ui.other.settings.SettingsPresenter
import com.galrevan.pro.ui.other.web_page.WebPagePresenter
import com.galrevan.pro.ui.own_addresses.OwnAddressPresenter
import com.galrevan.pro.ui.own_addresses.address_edit.AddressEditPresenter
import com.galrevan.pro.ui.payment.PaymentPresenter
import com.galrevan.pro.ui.profile.ProfilePresenter
import com.galrevan.pro.ui.shop.ShopRootPresenter
import com.galrevan.pro.ui.shop.cart.CartPresenter
import com.galrevan.pro.ui.shop.catalog.CatalogPresenter
import com.galrevan.pro.ui.shop.checkout.ShopCheckoutPresenter
import com.galrevan.pro.ui.shop.providers.ProviderListPresenter
import com.galrevan.pro.ui.shop.sections.ShopSectionsPresenter
import com.galrevan.pro.ui.splash.SplashPresenter
import com.galrevan.pro.ui.trips.TripsPresenter
import com.galrevan.pro.ui.trips.info.TripInfoPresenter
import com.galrevan.pro.ui.trips.own_trips.OwnTripListPresenter
import com.galrevan.pro.ui.trips.search.SearchTripPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The module set ClientApp starts builds every presenter and view model the screens ask Koin for. */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {
    /**
     * The Koin container started by the application Robolectric creates for this test.
     */
    private val koin = RuntimeEnvironment.getApplication().getKoin()

    /**
     * Closes the database that Koin hands out, after the test.
     */
    @After
    fun close() = koin.get<AppDatabase>().close()

    @Test
    fun everyPresenterAndViewModelIsBuilt() {
        // The state the app has by then: a stored profile (after login), a temp order (shop screens)
        koin.get<ProfileRepository>().insertProfile(Profile().apply { cityId = "26" })
        koin.get<OrderRepository>().insertOrder(Order("temp"))

        val classes = listOf(MainTaxiViewModel::class, AutocompleteViewModel::class, BrowseViewModel::class,
                AddressEditPresenter::class, AddressProviderSelectionPresenter::class, AddressShopSelectionPresenter::class,
                BonusSelectionPresenter::class, CallPresenter::class, CarFilterPresenter::class, CartPresenter::class,
                CatalogPresenter::class, CouponPresenter::class, CountryPresenter::class, DateSelectionPresenter::class,
                LoginCodePresenter::class, LoginPhonePresenter::class, LoginPresenter::class, IntervalSelectionPresenter::class,
                MainPresenter::class, MainProviderPresenter::class, MapPresenter::class, NewsPresenter::class,
                OrderWishesPresenter::class, OrdersPresenter::class, OwnAddressPresenter::class, OwnTripListPresenter::class,
                PaymentPresenter::class, PriceOfferPresenter::class, ProfilePresenter::class, ProfileEditPresenter::class,
                PromoCodePresenter::class, ProviderListPresenter::class, ReferralPresenter::class, ReviewPresenter::class,
                SearchTripPresenter::class, ShopAddressListPresenter::class, ShopCheckoutPresenter::class,
                ShopRootPresenter::class, ShopSectionsPresenter::class, SettingsPresenter::class, SplashPresenter::class,
                QuantitySelectionPresenter::class, TipsConfirmationPresenter::class, TripsPresenter::class,
                TripInfoPresenter::class, TripRouteSelectionPresenter::class, WarningPresenter::class, WebPagePresenter::class)

        val failures = classes.mapNotNull { clazz ->
            try {
                // An unnamed request for the class with no parameters. Building the instance runs
                // its definition, so any failure in a constructor or its dependencies is thrown
                // here and caught below.
                val instance: Any = koin.instanceRegistry.resolve(InstanceRequest("", clazz, null, emptyParameterDefinition()))
                // A resolved instance of some other type is reported with its runtime class name.
                if (clazz.isInstance(instance)) null else "${clazz.simpleName}: got ${instance.javaClass.name}"
            } catch (e: Exception) {
                "${clazz.simpleName}: $e"
            }
        }
        // Comparing against an empty list makes the failure message print every broken class at
        // once.
        assertEquals(emptyList<String>(), failures)
    }
}
