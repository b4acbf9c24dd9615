/*
 * Books an intercity trip end to end against a stub server that is started for each test and
 * stopped after it. logIn stores a client profile before any screen opens. openFirstTripOfTomorrow
 * then searches tomorrow's trips on TripsActivity, taps the first one and builds TripInfoActivity
 * from the intent that tap started, waiting for its three segments. The tests book a segment,
 * recreate the screen with sheets open, or try to book without a client id. Each checks both the
 * screens and the requests the server received.
 */
package com.galrevan.pro.trips

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.trips.TripsHost.chooseDays
import com.galrevan.pro.trips.TripsHost.tapRow
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.trips.info.TripInfoActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A trip found by the search is opened, a segment chosen and booked; it is then among the client's trips. */
@RunWith(RobolectricTestRunner::class)
class BookTripTest {
    private val server = TestHost.startServer()

    @After
    fun close() = TestHost.stop(server)

    /** Searches tomorrow's trips and opens the first (trip 101: North Station, Midway Inn, Riverton Port). */
    private fun openFirstTripOfTomorrow(): TripInfoActivity {
        val trips = TripsHost.openTrips()
        // The first get_trips_list is awaited so the screen's opening load is done before the days
        // change; its result is not checked here.
        TestHost.idleUntil { server.received.any { it.path == "get_trips_list" } }
        // Index 2 in the date pickers is tomorrow.
        chooseDays(trips, 2)
        tapRow(trips.findViewById(R.id.rv_trips), 0)
        var next: Intent? = null
        // nextStartedActivity takes the intent off Robolectric's queue, so it is kept in next the
        // first time it appears.
        assertTrue(TestHost.idleUntil { shadowOf(trips).nextStartedActivity?.also { next = it } != null })
        assertEquals(TripInfoActivity::class.java.name, next!!.component!!.className)
        val info = Robolectric.buildActivity(TripInfoActivity::class.java, next).setup().get()
        assertTrue(TestHost.idleUntil { info.segmentList.size == 3 })
        return info
    }

    private fun tracking(intent: Intent?, id: String) {
        assertEquals(TrackingActivity::class.java.name, intent!!.component!!.className)
        assertEquals("TRIP", intent.getStringExtra("type"))
        assertEquals(id, intent.getStringExtra("id"))
    }

    @Test
    fun aChosenSegmentIsBookedAndListedInMyTrips() {
        TripsHost.logIn(server)
        val info = openFirstTripOfTomorrow()

        // the whole way, North Station to Riverton Port, for cash
        info.findViewById<View>(R.id.tv_segment).performClick()
        val segments = TripsHost.dialog(info, "TripRouteSelectionDialog")
        // Row 2 is the whole-way segment, whose segment_id "3" the booking must then carry.
        tapRow(segments.findViewById(R.id.rv_trip_route), 2)
        segments.findViewById<View>(R.id.btn_save).performClick()
        info.findViewById<View>(R.id.tv_payment_value).performClick()
        val payment = TripsHost.dialog(info, "PaymentDialog")
        tapRow(payment.findViewById(R.id.rv_payment), 0)
        // Choosing a payment row closes the sheet, and the booking button is pressed only once it
        // has gone.
        assertTrue(TestHost.idleUntil { !payment.isShowing })
        info.findViewById<View>(R.id.action_button).performClick()

        var next: Intent? = null
        assertTrue(TestHost.idleUntil { shadowOf(info).nextStartedActivity?.also { next = it } != null })
        tracking(next, "1")
        // single also proves that exactly one booking request was sent; client_data arrives as
        // JSON inside the request and is parsed with json().
        val booked = server.received.single { it.path == "add_trip_client" }.json("client_data")!!.asJsonObject
        assertEquals("3", booked["segment_id"].asString)
        assertEquals("CASH", booked["payment"].asString)

        // my trips, from the drawer again
        val trips = TripsHost.openTrips()
        // Tab 1 lists the client's own trips, so the booking just made must be its only row, and
        // tapping it must open tracking for trip 1.
        trips.findViewById<TabLayout>(R.id.trip_tabs).getTabAt(1)!!.select()
        val mine = trips.findViewById<RecyclerView>(R.id.rv_current)
        assertTrue(TestHost.idleUntil { mine.adapter?.itemCount == 1 })
        tapRow(mine, 0)
        tracking(shadowOf(trips).nextStartedActivity, "1")
    }

    @Test
    fun theRouteAndPaymentSheetsCloseWhenTheScreenTurns() {
        TripsHost.logIn(server)
        // A second TripInfoActivity is built from the first one's intent so that its controller is
        // kept for recreate, which stands for a screen rotation.
        val screen = Robolectric.buildActivity(TripInfoActivity::class.java, openFirstTripOfTomorrow().intent).setup()
        assertTrue(TestHost.idleUntil { screen.get().segmentList.size == 3 })
        screen.get().findViewById<View>(R.id.tv_segment).performClick()
        TripsHost.dialog(screen.get(), "TripRouteSelectionDialog")
        val turned = screen.recreate().get()
        // After recreation no route sheet may be restored; the same is then checked for the
        // payment sheet.
        assertTrue(TestHost.idleUntil { turned.supportFragmentManager.fragments.none { it.tag == "TripRouteSelectionDialog" } })

        turned.findViewById<View>(R.id.tv_payment_value).performClick()
        assertTrue(TestHost.idleUntil { turned.supportFragmentManager.findFragmentByTag("PaymentDialog") != null })
        val again = screen.recreate().get()
        assertTrue(TestHost.idleUntil { again.supportFragmentManager.fragments.none { it.tag == "PaymentDialog" } })
    }

    @Test
    fun withoutLoginNothingIsBooked() {
        // An empty client id stores a profile marked as not authorized.
        TripsHost.logIn(server, clientId = "")
        val info = openFirstTripOfTomorrow()

        info.findViewById<View>(R.id.action_button).performClick()
        // Lets the main looper run what is queued, so a request the button would send has been
        // posted before the checks.
        TestHost.idleUntil { true }

        // The screen stays open and no add_trip_client request reaches the server.
        assertFalse(info.isFinishing)
        assertFalse(server.received.any { it.path == "add_trip_client" })
    }
}
