/*
 * Covers orders placed with an offered price. waiting() places one with tariff id 4 and the given
 * price, then opens TrackingActivity for it as TAXI_OFFERED, and each test continues from that
 * screen. Offers are read on OfferListActivity, built from the intent the tracking screen started,
 * and compared with the offers the stub server holds for the order. Price raises go through
 * PriceOfferDialog via raise(), and cancelling goes through RejectCausesDialog. Results are
 * checked on the server's copy of the order and on the activity each step starts.
 */
package com.galrevan.pro.tracking

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.ui.dialog.price_offer.PriceOfferDialog
import com.galrevan.pro.ui.dialog.reject_causes.RejectCausesDialog
import com.galrevan.pro.ui.main.taxi.MainTaxiActivity
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.tracking.offers.OfferListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Price-offer orders: waiting for drivers' offers on FakeTrackingTaxiFragment, choosing one, raising the price. */
@RunWith(RobolectricTestRunner::class)
class OffersTest {
    private val host = TrackingHost()

    @After
    fun close() = host.close()

    /**
     * Returns the server's numeric order id with the built screen, so tests can query
     * host.server.order(id).
     */
    private fun waiting(price: String): Pair<Int, TrackingActivity> {
        host.server.pollsPerStatus = 0
        val order = host.order(tariffId = "4", offeredPrice = price)
        return order.orderId.toInt() to Robolectric.buildActivity(TrackingActivity::class.java,
                host.trackingIntent(order.orderId, order.orderNumber, "TAXI_OFFERED")).setup().get()
    }


    @Test
    fun oneOfTwoDriversOffersIsAcceptedAndTheOrderIsTracked() {
        val (id, tracking) = waiting("150")
        // started returns the intent with which the tracking screen opened OfferListActivity; the
        // list screen is then built from it.
        val toList = TestHost.started(tracking, OfferListActivity::class.java, 10)

        val offers = Robolectric.buildActivity(OfferListActivity::class.java, toList).setup().get()
        val list = offers.findViewById<RecyclerView>(R.id.rv_drivers)
        // await steps the clock 500 ms at a time by default until at least two offers are listed,
        // since the test picks the second.
        assertTrue(host.await { list.adapter!!.itemCount > 1 })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Row 1 is compared with the server's offer at index 1, so the list must keep the server's
        // order of offers.
        val offer = host.server.order(id)!!.offers[1]
        assertEquals(offer["car_info"].asString, list.getChildAt(1).findViewById<TextView>(R.id.tv_car).text.toString())

        // Accepting must open tracking as TAXI, and the server must record that offer's worker as
        // the driver.
        list.getChildAt(1).findViewById<Button>(R.id.btn_accept).performClick()
        assertEquals("TAXI", TestHost.started(offers, TrackingActivity::class.java).getStringExtra("type"))
        assertEquals(offer["worker_id"].asString, host.server.order(id)!!.driver!!["worker_id"].asString)
    }

    @Test
    fun theOffersCountDown() {
        val (_, tracking) = waiting("150")
        val offers = Robolectric.buildActivity(OfferListActivity::class.java, TestHost.started(tracking, OfferListActivity::class.java, 10)).setup().get()
        val list = offers.findViewById<RecyclerView>(R.id.rv_drivers)
        assertTrue(host.await { list.adapter!!.itemCount > 0 })
        // The list is laid out again on each read, so the first row shows its latest binding; only
        // the digits are kept, as a number.
        val timer = {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.getChildAt(0).findViewById<TextView>(R.id.tv_timer).text.toString().filter { it.isDigit() }.toInt()
        }
        val start = timer()

        // Clock steps of 1000 ms; the reading must fall by at least 2 from the first, for example
        // from 30 to 28.
        assertTrue(host.await(1000) { timer() <= start - 2 })
    }

    /** Raises the price by one step in the dialog the raise button opens, which starts from [from]. */
    private fun raise(tracking: TrackingActivity, from: String) {
        tracking.findViewById<Button>(R.id.btn_offer_cost).performClick()
        assertTrue(TestHost.idleUntil { tracking.supportFragmentManager.fragments.any { it is PriceOfferDialog && it.dialog?.isShowing == true } })
        val dialog = (tracking.supportFragmentManager.fragments.last { it is PriceOfferDialog } as PriceOfferDialog).dialog!!
        // The price text must begin with [from] and a space, so a starting price of 60 does not
        // match 600.
        assertTrue(dialog.findViewById<TextView>(R.id.tv_price).text.startsWith("$from "))
        // One plus step, then the order-with-price card sends the new price.
        dialog.findViewById<View>(R.id.btn_plus).performClick()
        dialog.findViewById<View>(R.id.card_order_with_price).performClick()
    }

    @Test
    fun aFrozenOrderGetsItsPriceRaisedUntilDriversAnswer() {
        val (id, tracking) = waiting("60")
        val title = tracking.findViewById<TextView>(R.id.tv_title)
        // The title must read car_not_found before the raise button is checked as enabled.
        assertTrue(TestHost.idleUntil { title.text.toString() == tracking.getString(R.string.car_not_found) })
        assertTrue(tracking.findViewById<Button>(R.id.btn_offer_cost).isEnabled)

        // each raise starts from the price offered last
        raise(tracking, "60")
        // One plus step takes 60 to 70 here; the server stores the price as a decimal string,
        // hence "70.0", polled in 250 ms steps.
        assertTrue(host.await(250) { host.server.order(id)!!.offeredPrice == "70.0" })
        // The screen's price must show 70 before the second raise, which checks the dialog opens
        // from it.
        assertTrue(TestHost.idleUntil { tracking.findViewById<TextView>(R.id.tv_price).text.startsWith("70 ") })
        raise(tracking, "70")
        assertTrue(host.await(250) { host.server.order(id)!!.offeredPrice == "80.0" })
        // After the second raise the server must come to hold offers for the order.
        assertTrue(host.await { host.server.order(id)!!.offers.isNotEmpty() })
    }

    @Test
    fun theWaitingOrderIsCancelledFromTheCallCancelBar() {
        val (id, tracking) = waiting("70")
        val cancel = tracking.findViewById<View>(R.id.btn_cancel_order)
        // Both the cancel and the call buttons must be shown on the waiting screen.
        assertTrue(host.await { cancel.isShown && tracking.findViewById<View>(R.id.btn_call).isShown })

        cancel.performClick()
        assertTrue(TestHost.idleUntil { tracking.supportFragmentManager.fragments.any { it is RejectCausesDialog } })
        (tracking.supportFragmentManager.fragments.first { it is RejectCausesDialog } as RejectCausesDialog).dialog!!
                .findViewById<LinearLayout>(R.id.lv_causes).getChildAt(0).performClick()
        // Choosing a cause leads back to MainTaxiActivity, and the server's order is then marked
        // rejected.
        TestHost.started(tracking, MainTaxiActivity::class.java)
        assertEquals("rejected", host.server.order(id)!!.status)
    }
}
