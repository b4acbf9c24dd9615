/*
 * Follows a shop order on TrackingActivity. The host places it with tariff id 6 and a delivery
 * cart of one product taken twice, and the screen opens it as SHOP. The test then checks the cart
 * summary, the delivery address, the action bar title and the rows of the cart sheet. The
 * controller is kept in a field so close() can take the activity down before the server stops. The
 * last step recreates the activity while the sheet is open.
 */
package com.galrevan.pro.tracking

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.tracking.shop.dialog.CartListFragmentDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** A shop order on TrackingActivity (TrackingShopFragment): its status, delivery address and cart. */
@RunWith(RobolectricTestRunner::class)
class TrackingShopTest {
    private val host = TrackingHost()
    /**
     * Null until the test builds the screen.
     */
    private var screen: ActivityController<TrackingActivity>? = null

    /** The screen is left first: its order poll (every 5 s on Rx's threads) would go on asking the next tests' stand-ins for this order. */
    @After
    fun close() {
        // pause, stop and destroy in lifecycle order; the safe calls do nothing when no screen was
        // built.
        screen?.pause()?.stop()?.destroy()
        // The server is stopped only after the screen is gone.
        host.close()
    }

    @Test
    fun aShopOrderIsFollowedAndItsCartListed() {
        // deliveryInfo is passed to create_order as raw JSON: one cart line with quantity 2.
        val order = host.order(tariffId = "6", deliveryInfo = """{"cart":[{"product_id":"1","type_id":1,"quantity":2,"shop_provider":1,""" +
                """"selected_by_user":1,"additive_array":[]}],"delivery_type":"delivery"}""")
        screen = Robolectric.buildActivity(TrackingActivity::class.java, host.trackingIntent(order.orderId, order.orderNumber, "SHOP")).setup()
        val activity = screen!!.get()
        val summary = activity.findViewById<TextView>(R.id.tv_cart_summary)
        // One cart line with quantity 2 shows as "1 product", and the summary must go on with the
        // cost 900.
        assertTrue(TestHost.idleUntil { summary.text.startsWith("1 product, 900") })
        // The address shown is the route's second stop, Station Road 3, not the pickup.
        assertEquals("Station Road, 3", activity.findViewById<TextView>(R.id.tv_address).text.toString())
        assertEquals("Order \u2116${order.orderNumber}", activity.supportActionBar!!.title)

        summary.performClick()
        assertTrue(TestHost.idleUntil { activity.supportFragmentManager.fragments.any { it is CartListFragmentDialog } })
        val sheet = (activity.supportFragmentManager.fragments.first { it is CartListFragmentDialog } as CartListFragmentDialog).dialog!!
        val list = sheet.findViewById<RecyclerView>(R.id.rv_list)
        // The sheet's rows exist only after an exact measure and layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals("Margherita", list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("2", list.getChildAt(0).findViewById<TextView>(R.id.tv_count).text.toString())

        // the screen turns with the sheet open: the sheet closes
        val turned = screen!!.recreate().get()
        // The cart sheet must not be restored on the recreated activity.
        assertTrue(TestHost.idleUntil { turned.supportFragmentManager.fragments.none { it is CartListFragmentDialog } })
    }
}
