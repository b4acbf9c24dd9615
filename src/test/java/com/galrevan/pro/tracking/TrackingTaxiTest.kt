/*
 * Runs TrackingActivity for a taxi order under Robolectric against the server that TrackingHost
 * holds. open() creates the order and builds the screen. Each test then either moves the order on
 * the server with advance or taps views, and polls until the screen or the server shows the
 * expected state. Bottom sheets are reached through the fragment manager by sheet(). Lists inside
 * them are laid out by hand by laidOut() before their rows are clicked, and the host is closed
 * after every test.
 */
package com.galrevan.pro.tracking

import android.content.Intent
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.ui.dialog.address_selection.AddressSelectionDialog
import com.galrevan.pro.ui.dialog.autocomplete.AutocompleteDialog
import com.galrevan.pro.ui.dialog.call.CallDialog
import com.galrevan.pro.ui.dialog.confirmation.ConfirmationDialog
import com.galrevan.pro.ui.dialog.reject_causes.RejectCausesDialog
import com.galrevan.pro.ui.main.taxi.MainTaxiActivity
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.tracking.detail_order.DetailOrderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Following a taxi order on TrackingActivity: status, driver, call, cancel, a new destination. */
@RunWith(RobolectricTestRunner::class)
class TrackingTaxiTest {
    private val host = TrackingHost()

    @After
    fun close() = host.close()

    private fun open(): TrackingActivity {
        // With pollsPerStatus at 0, the server does not step the order as the screen polls for it.
        // The status changes only where a test calls advance, so each title check knows which
        // status it waits for.
        host.server.pollsPerStatus = 0
        val order = host.order()
        // setup() takes the activity through create, start and resume, so the screen is already
        // loading the order when it is returned.
        return Robolectric.buildActivity(TrackingActivity::class.java, host.trackingIntent(order.orderId, order.orderNumber, "TAXI"))
                .setup().get()
    }

    /**
     * Fails the test when host.await reports that the condition never held within its limit of
     * 1000.
     */
    private fun poll(done: () -> Boolean) = assertTrue(host.await(1000, done))

    private fun TrackingActivity.title() = findViewById<TextView>(R.id.tv_title).text.toString()

    @Test
    fun theOrderIsFollowedAsTheServerMovesItToCompleted() {
        val activity = open()
        val id = host.server.orders.last().id
        // Each advance moves the order one status on. The first gives car_assigned, whose title
        // carries the 5 minutes the server sends as car time for that step.
        host.server.advance(id)
        poll { activity.title() == "Arrives in 5 minutes" }
        // The subtitle must show the car_info of the driver the server assigned to the order.
        assertEquals(host.server.order(id)!!.driver!!["car_info"].asString, activity.findViewById<TextView>(R.id.tv_subtitle).text.toString())

        host.server.advance(id)
        poll { activity.title() == "Car is waiting" }
        host.server.advance(id)
        poll { activity.title() == "On the way" }
        // The fourth advance completes the order; the screen then starts DetailOrderActivity with
        // the order id as its "id" extra, which TestHost.started waits for up to 1000.
        host.server.advance(id)
        assertEquals("$id", TestHost.started(activity, DetailOrderActivity::class.java, 1000).getStringExtra("id"))
    }

    private inline fun <reified T : DialogFragment> TrackingActivity.sheet(): Dialog {
        // Waits for a fragment of type T to be attached, since a click shows the sheet through the
        // fragment manager and not at once. The dialog of the first such fragment is returned, and
        // !! fails the test if it has none.
        assertTrue(TestHost.idleUntil { supportFragmentManager.fragments.any { it is T } })
        return (supportFragmentManager.fragments.first { it is T } as T).dialog!!
    }

    @Test
    fun theDriverIsCalledFromTheCallSheet() {
        val activity = open()
        host.server.advance(host.server.orders.last().id)
        poll { activity.title() == "Arrives in 5 minutes" }

        // The call button needs an assigned driver, which is why the order is moved to
        // car_assigned first.
        activity.findViewById<View>(R.id.btn_call).performClick()
        val rows = activity.sheet<CallDialog>().findViewById<LinearLayout>(R.id.ll_type_list)
        // The call sheet offers two rows. The first dials the driver, checked as an ACTION_DIAL
        // intent whose data is "tel:+" followed by the phone the server holds for that driver.
        assertEquals(2, rows.childCount)
        rows.getChildAt(0).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+" + host.server.orders.last().driver!!["phone"].asString, dial.data.toString())
    }

    @Test
    fun theOrderIsCancelledWithAReason() {
        val activity = open()
        val cancel = activity.findViewById<View>(R.id.btn_cancel_order)
        // The cancel button shows only once the order has loaded, so it is polled before it is
        // clicked.
        poll { cancel.isShown }

        cancel.performClick()
        val causes = activity.sheet<RejectCausesDialog>().findViewById<LinearLayout>(R.id.lv_causes)
        // The first cause listed is the by-mistake one; choosing it sends the rejection at once
        // and returns to MainTaxiActivity.
        assertEquals(activity.getString(R.string.order_reject_cause_by_mistake), causes.getChildAt(0).findViewById<TextView>(R.id.tv_cause).text)
        causes.getChildAt(0).performClick()
        TestHost.started(activity, MainTaxiActivity::class.java)
        // The server keeps the status_id sent with reject_order as the order's cause, so "121" is
        // the value the app sends for this cause.
        assertEquals("rejected", host.server.orders.last().status)
        assertEquals("121", host.server.orders.last().rejectCause)
    }

    @Test
    fun cancellingIsNotOfferedOnceTheRideIsUnderWay() {
        val activity = open()
        val cancel = activity.findViewById<View>(R.id.btn_cancel_order)
        poll { cancel.isShown }
        // Three steps take the order from new to executing, titled "On the way". From then on the
        // cancel button must be hidden, as the server rejects only orders that are new,
        // car_assigned or car_at_place.
        host.server.advance(host.server.orders.last().id, 3)
        poll { activity.title() == "On the way" }
        assertFalse(cancel.isShown)
    }

    @Test
    fun anOwnReasonLeftEmptyIsAskedForAndNothingIsSent() {
        val activity = open()
        val cancel = activity.findViewById<View>(R.id.btn_cancel_order)
        poll { cancel.isShown }

        cancel.performClick()
        val sheet = activity.sheet<RejectCausesDialog>()
        val causes = sheet.findViewById<LinearLayout>(R.id.lv_causes)
        // The last cause is the client's own reason, which needs a comment. A comment of only
        // spaces counts as empty, so the field shows the empty-comment error, no reject_order
        // request reaches the server and the order stays new.
        causes.getChildAt(causes.childCount - 1).performClick()
        sheet.findViewById<EditText>(R.id.ed_comment).setText("  ")
        sheet.findViewById<View>(R.id.cv_confirm).performClick()
        assertEquals(activity.getString(R.string.order_reject_cause_empty_comment), sheet.findViewById<EditText>(R.id.ed_comment).error)
        assertTrue(host.server.received.none { it.path == "reject_order" })
        assertEquals("new", host.server.orders.last().status)
    }

    @Test
    fun theDestinationIsChangedDuringTheRide() {
        val activity = open()
        // Waiting for the cancel button makes sure the order is loaded before its address block is
        // opened.
        poll { activity.findViewById<View>(R.id.btn_cancel_order).isShown }

        activity.findViewById<View>(R.id.addresses_block).performClick()
        val stops = activity.sheet<AddressSelectionDialog>()
        // Adding a stop opens the autocomplete sheet; its list fills from a request, so the test
        // waits for rows before picking the one labelled Office.
        stops.findViewById<View>(R.id.btn_add_stop).performClick()
        val picks = activity.sheet<AutocompleteDialog>().findViewById<RecyclerView>(R.id.rv_addresses)
        assertTrue(TestHost.idleUntil { picks.adapter!!.itemCount > 0 })
        laidOut(picks).children.first { it.findViewById<TextView>(R.id.tv_label)?.text?.toString() == "Office" }.performClick()
        // The first address in the stop list is then deleted; with one stop added and one removed,
        // the route ends with the two addresses checked below.
        laidOut(stops.findViewById(R.id.rv_addresses)).getChildAt(0).findViewById<View>(R.id.iv_delete).performClick()
        // Cancelling the stop sheet with changes pending brings up a confirmation sheet; accepting
        // it sends the new route to the server.
        stops.cancel()
        activity.sheet<ConfirmationDialog>().findViewById<View>(R.id.btn_accept).performClick()

        val order = host.server.orders.last()
        // The picked address must become the route's last one. The assertion message lists the
        // request paths the server got, to show how far the update went if the wait fails.
        assertTrue("${host.server.received.map { it.path }}", host.await(250) { order.addresses.last().asJsonObject["lat"].asString == "55.7601" })
        assertEquals(2, order.addresses.size())
    }

    /**
     * Measures the list at exactly 1080 by 1920 and lays it out, so its adapter's rows exist as
     * child views that can be searched and clicked.
     */
    private fun laidOut(list: RecyclerView) = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }
}
