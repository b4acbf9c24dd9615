/*
 * Opens CouponActivity as the logged-in demo client and drives PromoCodeDialog through the
 * activate helper. The helper returns the status text the sheet ends on, which each test compares
 * with a string resource. One test also checks the bonus the server credited and the code it
 * received. The server keeps its state for the whole test, so a second activation of the same code
 * takes the used-once path.
 */
package com.galrevan.pro.other

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.ui.dialog.promocode.PromoCodeDialog
import com.galrevan.pro.ui.other.coupons.CouponActivity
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

/** Coupons (drawer item 8): a promo code typed into the sheet is activated on the server, which adds its bonus. */
@RunWith(RobolectricTestRunner::class)
class CouponsTest {
    private val server = TestHost.startServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun loggedIn() { OtherHost.loggedIn() }

    @After
    fun close() = TestHost.stop(server)

    /** Opens the coupon sheet, types [code], taps the button and returns the status the sheet ends on. */
    private fun FragmentActivity.activate(code: String): String {
        // The sheet is looked up again on every call because it appears asynchronously. lastOrNull
        // picks the newest sheet if an older one is still in the fragment manager.
        findViewById<View>(R.id.tv_enter_coupon).performClick()
        val sheet = { supportFragmentManager.fragments.filterIsInstance<PromoCodeDialog>().lastOrNull()?.dialog }
        // Waits until the dialog's view is inflated before typing into it.
        assertTrue(TestHost.idleUntil { sheet()?.findViewById<EditText>(R.id.ed_coupon) != null })
        sheet()!!.findViewById<EditText>(R.id.ed_coupon).setText(code)
        sheet()!!.findViewById<View>(R.id.btn_activate_bonus).performClick()
        // ll_status turning visible marks that the server's answer has been shown.
        assertTrue(TestHost.idleUntil { sheet()!!.findViewById<View>(R.id.ll_status).visibility == View.VISIBLE })
        return sheet()!!.findViewById<TextView>(R.id.tv_status).text.toString()
    }

    @Test
    fun aPromoCodeIsActivatedAndItsBonusCredited() {
        val coupons = Robolectric.buildActivity(CouponActivity::class.java).setup().get()
        // The balance is read before activation, so the check below is relative to the seed value.
        val bonus = server.clients[OtherHost.PHONE]!!.bonus

        // The code is typed with surrounding spaces; the server must receive "welcome", so the app
        // trims it. For example, a seed bonus of 50 must become 200, compared within 0.001 because
        // bonus is a double.
        assertEquals(app.getString(R.string.coupon_added_status_success), coupons.activate(" welcome "))
        assertEquals(bonus + 150, server.clients[OtherHost.PHONE]!!.bonus, 0.001)
        assertEquals("welcome", server.received.last { it.path == "activate_referral_system_code" }["code"])
    }

    @Test
    fun anUnknownCodeShowsTheServersNotFoundError() {
        val coupons = Robolectric.buildActivity(CouponActivity::class.java).setup().get()

        assertEquals(app.getString(R.string.coupon_warning_not_found), coupons.activate("NOSUCHCODE"))
    }

    @Test
    fun aCodeUsedOnceIsRejectedTheSecondTime() {
        val coupons = Robolectric.buildActivity(CouponActivity::class.java).setup().get()
        coupons.activate("SPRING")
        // The first sheet is dismissed, and the test waits until it is gone. Otherwise the second
        // activate could read the old sheet and its stale success status.
        coupons.supportFragmentManager.fragments.filterIsInstance<PromoCodeDialog>().last().dismiss()
        assertTrue(TestHost.idleUntil { coupons.supportFragmentManager.fragments.none { it is PromoCodeDialog } })

        assertEquals(app.getString(R.string.coupon_warning_is_wrong), coupons.activate("SPRING"))
    }
}
