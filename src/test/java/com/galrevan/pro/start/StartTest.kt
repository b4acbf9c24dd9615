/*
 * Drives the launcher splash under Robolectric against a local server from TestHost. It checks
 * what a start stores in the repositories and preferences, and which activity the splash opens
 * next. A test may change the server's settings or the stored profile first, then call launch or
 * next. launch builds the splash and then creates and starts by hand the service the splash asked
 * for, because Robolectric only records a started service and does not run it. After each test,
 * close shuts the Koin-held database and stops whichever server is current.
 */
package com.galrevan.pro.start

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import com.galrevan.pro.ClientApp
import com.galrevan.pro.PlayServicesPresent
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.AppDatabase
import com.galrevan.pro.stubserver.StubServer
import com.galrevan.pro.ui.dialog.connectivity_dialog.HasNoConnectionDialog
import com.galrevan.pro.ui.login.LoginActivity
import com.galrevan.pro.ui.main.provider.MainProviderActivity
import com.galrevan.pro.ui.main.taxi.MainTaxiActivity
import com.galrevan.pro.ui.profile.ProfileActivity
import com.galrevan.pro.ui.splash.SplashActivity
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/** The launcher's splash: what a start stores, and which screen it opens next. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesPresent::class])
class StartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val koin = app.getKoin()
    /**
     * Nullable and reassignable because the no-connection test stops this server and stores a new
     * one here; close stops only the one held at the end.
     */
    private var server: StubServer? = TestHost.startServer()

    @After
    fun close() {
        // Closes the database from this test's Koin graph, so it is not left open once the test
        // ends.
        koin.get<AppDatabase>().close()
        server?.stop()
    }

    /**
     * The default is the intent an icon tap sends. The setClass call on the next line aims any
     * passed intent, such as a VIEW intent carrying a link, at SplashActivity.
     */
    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)):
            ActivityController<SplashActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent.setClass(app, SplashActivity::class.java)).setup()
        // the host runs the token service the splash starts
        val service = shadowOf(app).nextStartedService
        Robolectric.buildService(Class.forName(service.component!!.className).asSubclass(android.app.Service::class.java), service)
                .create().startCommand(0, 1)
        // Returns the controller rather than the activity, so callers can call get() or drive the
        // lifecycle further.
        return splash
    }

    /** Launches the app and returns the screen the splash opens once the data is in. */
    private fun next(): Intent {
        val splash = launch().get()
        // idleUntil runs the looper until the splash finishes. A false result means it never
        // finished, and the assertion fails.
        assertTrue(TestHost.idleUntil { splash.isFinishing })
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun aFirstStartStoresTheProfileCountriesCitiesAndSettingsAndOpensTheTaxiScreen() {
        val next = next()

        assertEquals(MainTaxiActivity::class.java.name, next.component?.className)
        // On a first start the taxi screen is asked to check the order status; the taxi screen
        // tests pass the same flag.
        assertTrue(next.getBooleanExtra("arg_checking_order_status_required", false))
        val profile = koin.get<ProfileRepository>().getProfile()
        // With no profile stored beforehand, the splash saves one with city "0" and cash payment.
        assertEquals("0", profile.cityId)
        assertEquals("CASH", profile.paymentType)
        assertTrue(koin.get<ProfileRepository>().countryListIsSaved())
        // Compared as a list, so the repository must return the cities in the server's order.
        assertEquals(listOf("Northport", "Riverton", "Lakeside"), koin.get<TenantRepository>().getTenantCityList().map { it.cityName })
        // The server's first-screen setting is stored under PREF_FIRST_SCREEN; "map" leads to the
        // taxi screen, as asserted above.
        assertEquals("map", PreferencesHelper(app).getText("PREF_FIRST_SCREEN"))
    }

    @Test
    fun theShopFirstScreenOpensTheShopMainScreen() {
        // The server field is nullable, hence the !!. A "shop" first screen sends the splash to
        // MainProviderActivity instead of the taxi screen.
        server!!.settings["FIRST_SCREEN"] = "shop"
        assertEquals(MainProviderActivity::class.java.name, next().component?.className)
    }

    @Test
    fun anUnauthorisedClientIsSentToLoginWhenTheTenantRequiresIt() {
        server!!.settings["DISABLE_UNAUTHORIZED_CLIENT"] = "1"
        val next = next()
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        // The default of true means the test also fails if the splash leaves the extra out.
        assertFalse(next.getBooleanExtra("arg_allow_back_action", true))
    }

    @Test
    fun anAuthorisedClientWithABlankRequiredFieldIsSentToTheProfileForm() {
        server!!.settings["REQUIRE_FILING_PROFILE"] = "1"
        // An authorised profile is stored before launch, with no name set, so a required field is
        // blank when the server demands a filled profile.
        koin.get<ProfileRepository>().insertProfile(Profile().apply {
            cityId = "1"; phone = "79001112233"; authorized = true; apiKey = "k"; appId = "a"; tenantId = "t"
        })
        val next = next()
        assertEquals(ProfileActivity::class.java.name, next.component?.className)
        // The default of false makes a missing extra fail the test.
        assertTrue(next.getBooleanExtra("arg_filing_required", false))
    }

    @Test
    fun aReturningClientsProfileAndPaymentTypesAreRefreshedFromTheServer() {
        koin.get<ProfileRepository>().insertProfile(Profile().apply {
            cityId = "1"; phone = "79990000001"; authorized = true; apiKey = "k"; appId = "a"; tenantId = "t"
        })
        assertEquals(MainTaxiActivity::class.java.name, next().component?.className)
        val profiles = koin.get<ProfileRepository>()
        // The profile refresh carries on after the splash has opened the next screen, so the test
        // waits for the server's name and the CARD type to be stored.
        assertTrue(TestHost.idleUntil { profiles.getProfile().name == "Alex" && profiles.getPaymentByType("CARD") != null })
        // Compared as a set, so the order of the stored payment types does not matter.
        assertEquals(setOf("CASH", "PERSONAL_ACCOUNT", "CARD_TERMINAL", "CARD"), profiles.getPaymentList().map { it.paymentType }.toSet())
    }

    @Test
    fun withTheServerDownTheNoConnectionDialogShowsAndItsRetryGoesOnOnceTheServerIsUp() {
        // Stopping the server before launch makes every request from the splash fail.
        server!!.stop()
        val splash = launch().get()
        // Advances the main looper's clock by 15 seconds, so delayed timeouts run before the
        // dialog is looked for. single() fails if no dialog or more than one is attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        val dialog = splash.supportFragmentManager.fragments.filterIsInstance<HasNoConnectionDialog>().single()
        assertEquals(app.getString(R.string.error_connecting_internet), dialog.description)

        // The new server is kept in the field so close stops it.
        server = TestHost.startServer()
        // The left button is the retry; the flow then reaches the taxi screen as on a normal first
        // start.
        dialog.root.findViewById<Button>(R.id.btn_left)!!.performClick()
        assertTrue(TestHost.idleUntil { splash.isFinishing })
        assertEquals(MainTaxiActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun aDynamicLinkWithATableNumberIsKeptForTheOrder() {
        val link = "https://galrevan.example/shop?table_number=12"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Puts the link's data into the intent under the extra key the Firebase Dynamic Links
        // library reads. The splash then sees a resolved link without any network lookup.
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(link, link, 0, 0L, null, null),
                intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        launch(intent)
        // externalParams is filled in asynchronously, so the test waits for it before reading the
        // table number.
        assertTrue(TestHost.idleUntil { (app as ClientApp).externalParams != null })
        assertEquals("12", (app as ClientApp).externalParams?.tableNumber)
    }

    @Test
    fun anOutdatedAppIsSentToItsStorePage() {
        // A minimum version the running app does not meet turns the splash from the normal flow to
        // the store page.
        server!!.minAppVersion = "9.0"
        val splash = launch().get()
        // peek leaves the intent in the queue, so the next line can still take it.
        assertTrue(TestHost.idleUntil { shadowOf(splash).peekNextStartedActivity() != null })
        val store = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store page opened is the Play listing for the app's own package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.galrevan.pro", store.dataString)
    }
}
