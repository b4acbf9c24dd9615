package com.galrevan.pro.other

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import com.galrevan.pro.AppParams
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.ui.main.taxi.MainTaxiActivity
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
import java.util.Locale

/** Settings (drawer item 5): language, map engine, theme and the tenant whose cities the app loads. */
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

    private fun SettingsActivity.choose(group: Int, tag: Int) =
            (findViewById<RadioGroup>(group).children.first { it.tag == tag } as RadioButton).performClick()

    private fun SettingsActivity.save() {
        findViewById<View>(R.id.btn_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun choosingEnglishSwitchesTheAppsLanguageAndKeepsTheChoice() {
        val settings = open()
        assertEquals(Locale("ru"), settings.currentLanguage)

        settings.choose(R.id.rg_language, AppParams.LANGUAGES.indexOf("en"))
        settings.save()

        assertEquals("en", koin.get<PreferencesHelper>().getText("lang"))
        assertEquals("en", profiles.getProfile().language)
        val reopened = open()
        assertEquals(Locale("en"), reopened.currentLanguage)
        assertEquals("en", reopened.resources.configuration.locales[0].language)
        val checked = reopened.findViewById<RadioGroup>(R.id.rg_language).children.single { (it as RadioButton).isChecked }
        assertEquals(AppParams.LANGUAGES.indexOf("en"), checked.tag)
    }

    @Test
    fun theChosenMapEngineAndThemeAreKept() {
        val settings = open()
        settings.choose(R.id.rg_maps, 3)
        settings.choose(R.id.rg_scheme, R.style.AppThemeDark)
        settings.save()

        val stored = profiles.getProfile()
        assertEquals(3, stored.map)
        assertEquals(R.style.AppThemeDark, stored.themeId)
        val reopened = open()
        assertTrue((reopened.findViewById<RadioGroup>(R.id.rg_maps).children.first { it.tag == 3 } as RadioButton).isChecked)
        assertTrue((reopened.findViewById<RadioGroup>(R.id.rg_scheme).children.first { it.tag == R.style.AppThemeDark } as RadioButton).isChecked)
    }

    @Test
    fun anotherTenantReloadsTheCitiesAndSettingsAndLogsOut() {
        val settings = open()
        settings.findViewById<EditText>(R.id.et_tenant_id).setText("OTHER_TENANT")
        settings.save()

        assertTrue(TestHost.idleUntil { server.received.any { it.path == "settings" } })
        val stored = profiles.getProfile()
        assertEquals("OTHER_TENANT", stored.tenantId)
        assertEquals("", stored.phone)
        assertEquals("", stored.cityId)
        assertEquals(listOf("Northport", "Riverton", "Lakeside"), koin.get<TenantRepository>().getTenantCityList().map { it.cityName })

        // back leads to the main screen, started afresh for the new tenant
        settings.onBackPressed()
        assertEquals(MainTaxiActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun unchangedCredentialsAskTheServerNothing() {
        open().save()

        assertTrue(server.received.none { it.path == "get_tenant_city_list" })
        assertEquals(OtherHost.PHONE, profiles.getProfile().phone)
    }
}
