/*
 * Robolectric tests of the orders screen against the stub server. Each test gets its own server,
 * edits that server's orders or clients, signs the demo client in and builds OrdersActivity. It
 * then runs the main looper until the list or the empty background shows, and asserts on rows,
 * started intents or visibility. After each test the app database is closed and the server
 * stopped.
 */
package com.galrevan.pro.account

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.stubserver.Order
import com.galrevan.pro.ui.orders.OrdersActivity
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.tracking.detail_order.DetailOrderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The order history: the client's past and active orders from get_orders_list, each opening its screen. */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {
    /**
     * JUnit makes one instance per test method, so each test starts its own server and close()
     * stops it.
     */
    private val server = TestHost.startServer()

    @After
    fun close() = TestHost.stop(server)

    private fun openList(): Pair<OrdersActivity, RecyclerView> {
        SignedIn.asClient(server)
        val activity = Robolectric.buildActivity(OrdersActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_orders)
        // This waits for at least one laid-out child, so the getChildAt calls that follow find
        // real rows.
        assertTrue(TestHost.idleUntil { list.visibility == View.VISIBLE && list.childCount > 0 })
        return activity to list
    }

    @Test
    fun pastAndActiveOrdersAreListedAndOpenTheirScreens() {
        // Order 4242 reuses the first stored order's client, tariff and addresses, so it belongs
        // to the signed-in client.
        val past = server.orders.first()
        // an order taken a minute ago and not yet done
        server.orders += Order(4242, past.client, "1", past.tariff, past.addresses, "CASH", "", System.currentTimeMillis() - 60_000)
        val (activity, list) = openList()

        // Three rows means two stored orders plus 4242; the second test arrives at the same count
        // by adding 4243.
        assertEquals(3, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        // nextStartedActivity removes the intent it returns, so the next click's intent is read
        // fresh. Row 0, the active order, leads to tracking, and its id arrives as a string extra.
        val tracking = shadowOf(activity).nextStartedActivity
        assertEquals(TrackingActivity::class.java.name, tracking.component!!.className)
        assertEquals("4242", tracking.getStringExtra("id"))

        list.getChildAt(1).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(DetailOrderActivity::class.java.name, detail.component!!.className)
        assertEquals(past.id.toString(), detail.getStringExtra("id"))
    }

    @Test
    fun aPullShowsAnOrderMadeSinceTheListOpened() {
        // The list is opened before 4243 is added, so only a fresh fetch triggered by the pull can
        // bring the count to 3.
        val (activity, list) = openList()
        val past = server.orders.first()
        server.orders += Order(4243, past.client, "1", past.tariff, past.addresses, "CASH", "", System.currentTimeMillis())

        SignedIn.pull(activity.findViewById(R.id.swipe_orders_list))
        assertTrue(TestHost.idleUntil { list.adapter!!.itemCount == 3 })
    }

    @Test
    fun aClientWithoutOrdersSeesTheEmptyBackground() {
        // === matches the orders that hold this exact client object. They are removed before
        // signing in, so even the first fetch comes back empty.
        server.clients.getValue(SignedIn.DEMO_PHONE).let { c -> server.orders.removeIf { it.client === c } }
        SignedIn.asClient(server)
        val activity = Robolectric.buildActivity(OrdersActivity::class.java).setup().get()

        // The empty state is the background image becoming visible while the list stays GONE.
        assertTrue(TestHost.idleUntil { activity.findViewById<View>(R.id.iv_background).visibility == View.VISIBLE })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rv_orders).visibility)
    }
}
