/*
 * Drives LoginActivity and its navigation graph under Robolectric against a server started for
 * each test instance, from phone entry through the SMS code to an authorised profile. The init
 * block recreates what a first run's splash screen leaves, a country list and a guest profile,
 * before any activity is built. toCodeScreen is the common start for the code tests, and the
 * helpers read the screen or drive it. started drains Robolectric's queue of started intents into
 * a list that later searches can still see. Tests that opt in replace SmsRetriever.getClient with
 * StartedSmsRetriever, so the retriever starts and a broadcast SMS can complete the login.
 */
package com.galrevan.pro.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.ui.login.LoginActivity
import com.galrevan.pro.ui.login.code.LoginCodeFragment
import com.galrevan.pro.ui.main.taxi.MainTaxiActivity
import com.galrevan.pro.ui.view.PinView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.ui.other.browse.BrowseActivity
import com.galrevan.pro.ui.other.country.CountryActivity
import com.galrevan.pro.ui.view.CountryPicker
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Login by phone and SMS code, through LoginActivity's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = TestHost.startServer()
    private val app = RuntimeEnvironment.getApplication()
    private val koin = app.getKoin()
    private val phone = "79001234567"

    /**
     * Runs for every test instance, before any activity is built.
     */
    init {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // What the splash screen leaves behind on a first run: the country list and a guest profile
        koin.get<ProfileRepository>().apply {
            saveCountryList()
            // A guest profile: not authorised, with country code RU, city 1 and CASH payment.
            insertProfile(Profile().apply { cityId = "1"; countryCode = "RU"; paymentType = "CASH" })
        }
    }

    @After
    fun close() = TestHost.stop(server)

    /**
     * The id of the navigation graph's current destination, or null if there is none.
     */
    private fun LoginActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.auth_host_fragment) as NavHostFragment).navController.currentDestination?.id

    /**
     * Searches the window's whole view tree, depth first, for a TextView whose text equals [text]
     * exactly.
     */
    private fun Activity.shows(text: String): Boolean {
        fun View.find(): Boolean = (this is TextView && this.text.toString() == text) ||
                (this is ViewGroup && (0 until childCount).any { getChildAt(it).find() })
        return window.decorView.find()
    }

    /** Types the phone and presses continue; returns once the code screen shows. */
    private fun toCodeScreen(): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // drop(1) removes the leading 7 of the number, since the field carries the country prefix
        // itself, as the +375 check below shows for Belarus.
        activity.findViewById<EditText>(R.id.et_phone).setText(phone.drop(1))
        activity.findViewById<View>(R.id.btn_continue).performClick()
        // Reaching nav_code means the server accepted the phone and issued a code.
        assertTrue(TestHost.idleUntil { activity.destination() == R.id.nav_code })
        return activity
    }

    /** Whether the activity started [target] (among the other intents it started: the hint picker). */
    private val startedIntents = ArrayList<Intent>()
    private fun Activity.started(target: Class<*>): Boolean {
        // generateSequence stops at the first null, so every queued intent is moved into the list.
        generateSequence { shadowOf(this).nextStartedActivity }.toCollection(startedIntents)
        return startedIntents.any { it.component?.className == target.name }
    }

    private fun LoginActivity.enterCode(code: String) {
        // Sets the PinView's value directly instead of typing digit by digit.
        findViewById<PinView>(R.id.code_view).value = code
        findViewById<View>(R.id.btn_continue).performClick()
    }

    @Test
    fun aPhoneGetsToTheCodeScreen() {
        val activity = toCodeScreen()

        // The server holds a code for the phone once it has been sent.
        assertTrue(server.smsCodeFor(phone) != null)
        // The prompt names the phone with a leading +.
        assertTrue(activity.shows(activity.getString(R.string.enter_code_from_sms, "+$phone")))
    }

    @Test
    fun theRightCodeLandsOnTheMainScreenAuthorised() {
        // The tenant setting (stored by the splash screen) under which login is the way into the app
        koin.get<PreferencesHelper>().saveText("DISABLE_UNAUTHORIZED_CLIENT", "1")
        val activity = toCodeScreen()
        activity.enterCode(server.smsCodeFor(phone)!!)

        // Waits until MainTaxiActivity has been started.
        assertTrue(TestHost.idleUntil { activity.started(MainTaxiActivity::class.java) })
        val profile = koin.get<ProfileRepository>().getProfile()
        assertTrue(profile.authorized)
        // The stored clientId is the server's numeric id as text.
        assertEquals(server.clients[phone]!!.id.toString(), profile.clientId)
    }

    @Test
    fun aWrongCodeShowsTheServersErrorAndStays() {
        val activity = toCodeScreen()
        // Each digit moves up by one and 9 wraps to 0, so 1234 becomes 2345: every digit differs
        // while the length stays the same.
        activity.enterCode(server.smsCodeFor(phone)!!.map { (it - '0' + 1) % 10 }.joinToString(""))

        val error = activity.getString(R.string.error_wrong_sms_password)
        assertTrue(TestHost.idleUntil { activity.shows(error) })
        // The screen stays on the code step, and the profile is not authorised.
        assertEquals(R.id.nav_code, activity.destination())
        assertTrue(!koin.get<ProfileRepository>().getProfile().authorized)
    }

    @Test
    @Config(shadows = [StartedSmsRetriever::class])
    fun anSmsFillsAndSubmitsTheCode() {
        val activity = toCodeScreen()
        // Pending start-up work of the code screen runs before the broadcast is sent.
        shadowOf(Looper.getMainLooper()).idle()
        // Play services send it holding this permission, which the manifest receiver requires
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION)
        // A successful status with the code embedded in the message text, as a real SMS would
        // carry it.
        val sms = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code: ${server.smsCodeFor(phone)}\nFA+9qCX9VSu")
        app.sendBroadcast(sms)

        // Without DISABLE_UNAUTHORIZED_CLIENT login returns to the screen that asked for it
        assertTrue(TestHost.idleUntil { activity.isFinishing })
        // The login activity finishes with RESULT_OK for the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(koin.get<ProfileRepository>().getProfile().authorized)
        // The server no longer holds a code for the phone once the code has been accepted.
        assertNull(server.smsCodeFor(phone))
    }

    @Test
    @Config(shadows = [StartedSmsRetriever::class])
    fun aTimedOutRetrieverFillsNothing() {
        val activity = toCodeScreen()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION)
        // A TIMEOUT status with no message.
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.TIMEOUT)))
        shadowOf(Looper.getMainLooper()).idle()

        // The code field stays empty, and no accept_password request is sent.
        assertEquals("", activity.findViewById<PinView>(R.id.code_view).value)
        assertTrue(server.received.none { it.path == "accept_password" })
    }

    @Test
    fun anotherCountryChangesThePhonePrefixAndMask() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The clickable layer of the com.hbb20 country picker, whose click opens CountryActivity.
        login.findViewById<View>(com.hbb20.R.id.rlClickConsumer).performClick()
        // The wait's result is not asserted; the next line's last call fails if no CountryActivity
        // intent was started.
        TestHost.idleUntil { login.started(CountryActivity::class.java) }
        val picking = startedIntents.last { it.component?.className == CountryActivity::class.java.name }

        // Builds the country screen with the intent login started it with, as the system would.
        val countries = Robolectric.buildActivity(CountryActivity::class.java, picking).setup().get()
        val list = countries.findViewById<RecyclerView>(R.id.rv_country)
        val belarus = countries.countryList.indexOfFirst { it.countryCode == "BY" }
        // The row must be bound to be clicked. Scrolling, measuring and laying out at 1080 by
        // 10000 binds it, because findViewHolderForAdapterPosition returns null for rows that are
        // not laid out.
        list.scrollToPosition(belarus)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 10000)
        list.findViewHolderForAdapterPosition(belarus)!!.itemView.performClick()
        assertTrue(TestHost.idleUntil { countries.isFinishing })

        // Feeds the country screen's result back into login, as the system delivers an activity
        // result.
        shadowOf(login).receiveResult(picking, shadowOf(countries).resultCode, shadowOf(countries).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // Belarus switches the phone field to the +375 prefix.
        assertTrue(login.findViewById<EditText>(R.id.et_phone).text.startsWith("+375"))
        assertEquals("BY", login.findViewById<CountryPicker>(R.id.country_picker).selectedCountryNameCode)
        // The new mask is stored in the profile as well as applied on screen.
        assertEquals("+375 (__) ___-__-__", koin.get<ProfileRepository>().getProfile().phoneMask)
    }

    @Test
    fun thePolicyLinkOpensTheTermsPage() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val policy = activity.findViewById<TextView>(R.id.tv_policy)
        (policy.text as Spanned).getSpans(0, policy.text.length, ClickableSpan::class.java).first().onClick(policy)

        assertTrue(activity.started(BrowseActivity::class.java))
        // The browse screen is told which page to show through its "type" extra.
        assertEquals("OFFER_AGREEMENT", startedIntents.last { it.component?.className == BrowseActivity::class.java.name }.getStringExtra("type"))
    }

    @Test
    fun anIncompletePhoneCannotBeSent() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Six digits are too few for a complete number, so continue stays disabled.
        activity.findViewById<EditText>(R.id.et_phone).setText("900123")

        assertTrue(!activity.findViewById<View>(R.id.btn_continue).isEnabled)
    }
}

/** This host has no Play services; here the SMS retriever starts as it does on a phone that has them. */
@Implements(SmsRetriever::class)
class StartedSmsRetriever {
    companion object {
        @JvmStatic
        @Implementation
        fun getClient(activity: Activity): SmsRetrieverClient = object : SmsRetrieverClient(activity as android.content.Context) {
            // Both start calls return a task that has already completed successfully, so listeners
            // on it see success.
            override fun startSmsRetriever(): Task<Void> = Tasks.forResult(null)
            override fun startSmsUserConsent(sender: String?): Task<Void> = Tasks.forResult(null)
        }
    }
}
