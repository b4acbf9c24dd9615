/*
 * Opens ReferralActivity as the demo client and waits until the download links, the programme list
 * and the screen text have all arrived. In city 1 the screen activates programme 2, shows its code
 * and text, and shares the programme's subject and text followed by the links. In city 3 no
 * programme is activated, the copy control is hidden, and the share text offers the app itself.
 */
package com.galrevan.pro.other

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.ui.other.referral.ReferralActivity
import com.galrevan.pro.util.MediaTools
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Invite friends (drawer item 11): the city's referral programme is activated, its code shown and shared with the download links. */
@RunWith(RobolectricTestRunner::class)
class ReferralTest {
    private val server = TestHost.startServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The server's download links, which the screen appends to every share text after a blank
     * line.
     */
    private val links = "Android: https://store.example/app/android\niOS: https://store.example/app/ios"

    @After
    fun close() = TestHost.stop(server)

    /**
     * The invite button must start a chooser wrapping an ACTION_SEND intent. nextStartedActivity
     * consumes it, so each share call reads a fresh one.
     */
    private fun ReferralActivity.share(): Intent {
        findViewById<View>(R.id.btn_invite).performClick()
        val chooser = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.also { assertEquals(Intent.ACTION_SEND, it.action) }
    }

    @Test
    fun theCitysProgrammeIsActivatedAndItsCodeShared() {
        OtherHost.loggedIn()
        val referral = Robolectric.buildActivity(ReferralActivity::class.java).setup().get()
        val code = referral.findViewById<EditText>(R.id.ed_promo)

        // The code comes from the activation and the links from a separate request, so both
        // conditions are waited for.
        assertTrue(TestHost.idleUntil { code.text.isNotEmpty() && presenterReady(referral) })
        // both seed programmes are for city 1; the screen keeps the last one
        assertEquals(server.clients[OtherHost.PHONE]!!.referralCodes[2], code.text.toString())
        // single() also proves the programme was activated exactly once.
        assertEquals("2", server.received.single { it.path == "activate_referral_system" }["referral_id"])
        assertEquals("Share your code with colleagues.", referral.findViewById<TextView>(R.id.tv_text).text.toString())

        val shared = referral.share()
        assertEquals("Bring your company", shared.getStringExtra(Intent.EXTRA_SUBJECT))
        // The text is the programme text, a blank line, then the links.
        assertEquals("Invite colleagues and get 300 bonuses.\n\n$links", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun withoutAProgrammeInTheCityTheAppItselfIsShared() {
        OtherHost.loggedIn()
        // The stored profile is moved to city 3 before the screen opens, so the programme lookup
        // finds none.
        app.getKoin().get<ProfileRepository>().run { updateProfile(getProfile().apply { cityId = "3" }) }
        val referral = Robolectric.buildActivity(ReferralActivity::class.java).setup().get()

        assertTrue(TestHost.idleUntil { presenterReady(referral) })
        assertEquals(app.getString(R.string.send_link_to_friends), referral.findViewById<TextView>(R.id.tv_text).text.toString())
        assertEquals(View.GONE, referral.findViewById<View>(R.id.tv_copy).visibility)
        // With no programme in the city, no activation request is sent.
        assertTrue(server.received.none { it.path == "activate_referral_system" })
        // The fallback is the download_app string, a space, the app name, a colon, a blank line,
        // then the links.
        assertEquals("${app.getString(R.string.download_app)} ${MediaTools.getAppName(app)}:\n\n$links",
                referral.share().getStringExtra(Intent.EXTRA_TEXT))
    }

    /** The download links and the programme list have both arrived. */
    private fun presenterReady(referral: ReferralActivity) =
            referral.presenter.downloadLinks.isNotEmpty() && server.received.count { it.path == "get_referral_system_list" } >= 1 &&
                    referral.findViewById<TextView>(R.id.tv_text).text.isNotEmpty()
}
