/*
 * Checks the taxi main screen's side menu, its active-orders chip, its response to a clock change
 * and its contact dialog, all against a server from TestHost. The server is shared with the
 * TaxiHost helpers through TaxiHost.server. Each test calls prepare before open, clicks views, and
 * reads what the activity started from Robolectric's queue of started intents. Before a click
 * whose result is read, the queue is drained, so the next intent taken belongs to that click.
 * TaxiHost.finish tears down after each test.
 */
package com.galrevan.pro.taxi

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.taxi.TaxiHost.dialog
import com.galrevan.pro.taxi.TaxiHost.open
import com.galrevan.pro.taxi.TaxiHost.order
import com.galrevan.pro.taxi.TaxiHost.prepare
import com.galrevan.pro.taxi.TaxiHost.rowWith
import com.galrevan.pro.taxi.TaxiHost.setDestination
import com.galrevan.pro.taxi.TaxiHost.settle
import com.galrevan.pro.ui.dialog.ContactUsDialog
import com.galrevan.pro.ui.orders.OrdersActivity
import com.galrevan.pro.ui.other.browse.BrowseActivity
import com.galrevan.pro.ui.other.coupons.CouponActivity
import com.galrevan.pro.ui.other.settings.SettingsActivity
import com.galrevan.pro.ui.own_addresses.OwnAddressActivity
import com.galrevan.pro.ui.payment.PaymentActivity
import com.galrevan.pro.ui.tracking.TrackingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainTaxiDrawerTest {
    /**
     * Set during construction, so TaxiHost's helpers reach this same server before any test body
     * runs.
     */
    private val server = TestHost.startServer().also { TaxiHost.server = it }

    /** This client's orders (the stand-in also keeps a demo client's past ones). */
    private fun orders() = server.orders.filter { it.client.phone == TaxiHost.PHONE }

    @After
    fun close() = TaxiHost.finish(server)

    @Test
    fun eachDrawerItemOpensItsScreen() {
        prepare()
        val activity = open()
        val menu = activity.findViewById<RecyclerView>(R.id.rv_side_nav_options)
        // Drains the intents started while the screen opened, so the first one read in the loop
        // comes from a menu row.
        generateSequence { shadowOf(activity).nextStartedActivity }.toList()

        // Each title first reopens the menu with fab_menu, then clicks its row; the class the
        // click started is collected in title order.
        val opened = listOf("Payment methods", "My orders", "My addresses", "Coupons", "Help", "Settings").map { title ->
            activity.findViewById<View>(R.id.fab_menu).performClick()
            menu.rowWith(title).findViewById<View>(R.id.nav_item).performClick()
            shadowOf(activity).nextStartedActivity.component!!.className
        }

        // The menu rows must map, in this order, to these six screens.
        assertEquals(listOf(PaymentActivity::class, OrdersActivity::class, OwnAddressActivity::class, CouponActivity::class,
                BrowseActivity::class, SettingsActivity::class).map { it.java.name }, opened)
    }

    @Test
    fun theActiveOrdersChipOpensTheOrdersTracking() {
        prepare()
        val first = open()
        // A first screen places one order. A second screen is then opened, so it starts with an
        // active order to show in the chip.
        setDestination(first, server, "Market", "Central Market")
        order(first, server)

        val activity = open()
        val chip = activity.findViewById<TextView>(R.id.tv_active_orders)
        // settle returns whether the condition came true in time; the chip stays hidden until the
        // active order is known.
        assertTrue(settle { chip.visibility == View.VISIBLE })
        // Drains what the second screen started on opening, so the intent read after the chip
        // click is the tracking one.
        generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        chip.performClick()

        val tracking = shadowOf(activity).nextStartedActivity
        assertEquals(TrackingActivity::class.java.name, tracking.component!!.className)
        // The tracking intent carries the id of this client's only order as a string.
        assertEquals(orders().single().id.toString(), tracking.getStringExtra("id"))
    }

    @Test
    fun aClockChangeAsksTheServerForItsTime() {
        prepare()
        val activity = open()
        // The pings are counted before the broadcast, so the check below counts only requests sent
        // after it.
        val pings = server.received.count { it.path == "ping" }

        activity.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))

        assertTrue(settle { server.received.count { it.path == "ping" } > pings })
    }

    @Test
    fun contactUsDialsTheCitysDispatcher() {
        prepare()
        val activity = open()

        activity.findViewById<View>(R.id.ll_contact_us).performClick()
        val contact = dialog<ContactUsDialog>(activity).dialog!!
        // The dialog shows the dispatcher number of the prepared city. The call button turns the
        // same number into a tel: DIAL intent, which opens the dialer without placing a call.
        assertEquals("74950000001", contact.findViewById<TextView>(R.id.tv_phone).text.toString())
        contact.findViewById<View>(R.id.btn_call).performClick()

        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:74950000001", dial.dataString)
    }
}
