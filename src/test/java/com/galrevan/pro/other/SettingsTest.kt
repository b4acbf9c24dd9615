/*
 * Opens SettingsActivity as the logged-in demo client, picks radio buttons by their tag and saves.
 * Changes are checked in preferences, in the stored profile and in a reopened screen. One test
 * comes from the main screen's drawer and then brings the main screen back, expecting language,
 * map fragment and a reverse-geocoded pickup. Another enters a new tenant id, which reloads
 * settings and cities and clears phone and city. A third shows that an unchanged save sends no
 * city-list request.
 */
package com.galrevan.pro.other

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.AppParams
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.taxi.TaxiHost
import com.galrevan.pro.taxi.TaxiHost.rowWith
import com.galrevan.pro.ui.main.taxi.MainTaxiActivity
import com.galrevan.pro.ui.other.maps.yandex.FragmentYMap
import com.galrevan.pro.ui.other.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Settings (drawer item 5): language, map engine and the tenant whose cities the app loads. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val server = TestHost.startServer()
    private val koin = RuntimeEnvironment.getApplication().getKoin()
    private val profiles = koin.get<ProfileRepository>()

    @Before
    fun loggedIn() { OtherHost.loggedIn() }

    @After
    fun close() = TestHost.stop(server)

    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    /**
     * Buttons are matched by their Int tag: the index into AppParams.LANGUAGES for language, the
     * map number for maps. first() throws if no button carries the tag.
     */
    private fun SettingsActivity.choose(group: Int, tag: Int) =
            (findViewById<RadioGroup>(group).children.first { it.tag == tag } as RadioButton).performClick()

    /**
     * The main looper is drained so the save finishes before anything is asserted.
     */
    private fun SettingsActivity.save() {
        findViewById<View>(R.id.btn_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun englishAndTheYandexMapChosenTogetherAreKeptAndTheMainScreenComesBackInBoth() {
        TaxiHost.prepare(map = 1)
        val main = Robolectric.buildActivity(MainTaxiActivity::class.java).setup()
        main.get().findViewById<View>(R.id.fab_menu).performClick()
        // Settings is opened from the drawer row labelled "Settings", and the intent main started
        // is replayed into a new controller, as the app would open it.
        main.get().findViewById<RecyclerView>(R.id.rv_side_nav_options).rowWith("Settings").findViewById<View>(R.id.nav_item).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        // Main is paused and stopped, as it would be under the settings screen.
        main.pause().stop()
        // The scheme group stays empty in this setup.
        assertEquals(0, settings.get().findViewById<RadioGroup>(R.id.rg_scheme).childCount)

        settings.get().choose(R.id.rg_language, AppParams.LANGUAGES.indexOf("en"))
        settings.get().choose(R.id.rg_maps, 3)
        for (group in listOf(R.id.rg_language, R.id.rg_maps))
            // Clicking a button must leave exactly one checked per group.
            assertEquals(1, settings.get().findViewById<RadioGroup>(group).children.count { (it as RadioButton).isChecked })
        settings.get().save()

        assertEquals("en", koin.get<PreferencesHelper>().getText("lang"))
        // Both choices must reach the stored profile as well as the "lang" preference.
        assertEquals("en" to 3, profiles.getProfile().let { it.language to it.map })
        val reopened = open()
        // A newly opened screen must already run with the English configuration.
        assertEquals("en", reopened.resources.configuration.locales[0].language)
        assertEquals(listOf(AppParams.LANGUAGES.indexOf("en"), 3), listOf(R.id.rg_language, R.id.rg_maps).map { group ->
            reopened.findViewById<RadioGroup>(group).children.single { (it as RadioButton).isChecked }.tag })

        // back: the main screen below comes back in English on the Yandex map and finds the pickup there
        settings.get().onBackPressed()
        // Settings is finished and destroyed, then main is restarted and resumed, as when
        // returning to it.
        settings.pause().stop().destroy()
        main.restart().resume()
        // The main screen must be English, host the FragmentYMap under "map_factory_key", and have
        // a first address of useType "REVERSE".
        assertTrue(TaxiHost.settle { main.get().resources.configuration.locales[0].language == "en" &&
                main.get().supportFragmentManager.findFragmentByTag("map_factory_key") is FragmentYMap &&
                TaxiHost.fragment(main.get()).addressList.firstOrNull()?.useType == "REVERSE" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // what the earlier screen's map had still to report
    }

    @Test
    fun anotherTenantReloadsTheCitiesAndSettingsAndLogsOut() {
        val settings = open()
        // A tenant id that differs from the stored one triggers the reload on save.
        settings.findViewById<EditText>(R.id.et_tenant_id).setText("OTHER_TENANT")
        settings.save()

        // The "settings" request arrives after saving, so the test waits for it before reading the
        // profile.
        assertTrue(TestHost.idleUntil { server.received.any { it.path == "settings" } })
        val stored = profiles.getProfile()
        assertEquals("OTHER_TENANT", stored.tenantId)
        // Phone and city are cleared, which logs the client out.
        assertEquals("", stored.phone)
        assertEquals("", stored.cityId)
        // The city list now holds the other tenant's three cities in order.
        assertEquals(listOf("Northport", "Riverton", "Lakeside"), koin.get<TenantRepository>().getTenantCityList().map { it.cityName })

        // back leads to the main screen, started afresh for the new tenant
        settings.onBackPressed()
        // Back starts the main screen as a new activity.
        assertEquals(MainTaxiActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun unchangedCredentialsAskTheServerNothing() {
        // Saving with nothing changed.
        open().save()

        // No city-list request, and the phone is kept, so no logout happened.
        assertTrue(server.received.none { it.path == "get_tenant_city_list" })
        assertEquals(OtherHost.PHONE, profiles.getProfile().phone)
    }
}
