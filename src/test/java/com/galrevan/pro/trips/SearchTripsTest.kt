/*
 * Tests the search tab of TripsActivity with a logged-in client. The screen opens while the test
 * object is built; each test then waits for the first get_trips_list and picks days through the
 * date sheet with chooseDays. It checks the list, the empty state or the departure label. Typing
 * in the departure or destination field filters the chosen day's trips without a new day being
 * picked.
 */
package com.galrevan.pro.trips

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.trips.TripsHost.chooseDays
import com.galrevan.pro.ui.trips.TripsActivity
import com.galrevan.pro.util.isNotShowing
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
import java.time.Duration

/** The search tab: the trips of the chosen day (passenger trips), narrowed by the departure typed; a day without trips. */
@RunWith(RobolectricTestRunner::class)
class SearchTripsTest {
    private val server = TestHost.startServer()
    /**
     * logIn runs before openTrips, so the screen starts with the client's profile already stored.
     */
    private val activity = TripsHost.logIn(server).let { TripsHost.openTrips() }
    private val list = activity.findViewById<RecyclerView>(R.id.rv_trips)

    @After
    fun close() = TestHost.stop(server)

    @Test
    fun tomorrowShowsItsTrips() {
        assertTrue(TestHost.idleUntil { server.received.any { it.path == "get_trips_list" } })
        // The passenger search asks the server for trips of type "1".
        assertEquals("1", server.received.first { it.path == "get_trips_list" }["type"])

        chooseDays(activity, 2)

        // Both rows must also be laid out, since the first row's route and car views are read
        // below.
        assertTrue(TestHost.idleUntil { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null })
        assertEquals(View.VISIBLE, list.visibility)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Northport, Station Road — Midway, Main Road — Riverton, Harbour Street", first.findViewById<TextView>(R.id.tv_route).text.toString())
        assertEquals("Toyota Camry", first.findViewById<TextView>(R.id.tv_car).text.toString())
    }

    @Test
    fun aDateSheetOpenWhenTheScreenTurnsClosesAndTheDaysAreChosenAgain() {
        // A second screen is built from the same intent so that its controller can recreate it, as
        // a rotation does.
        val screen = Robolectric.buildActivity(TripsActivity::class.java, activity.intent).setup()
        screen.get().findViewById<View>(R.id.change_depart).performClick()
        assertTrue(TestHost.idleUntil { screen.get().supportFragmentManager.findFragmentByTag("DateSelectionDialog") != null })

        val turned = screen.recreate().get()
        // The date sheet must not be restored after recreation, and choosing days must still work
        // on the new screen.
        assertTrue(TestHost.idleUntil { turned.supportFragmentManager.findFragmentByTag("DateSelectionDialog") == null })
        chooseDays(turned, 2)
        val trips = turned.findViewById<RecyclerView>(R.id.rv_trips)
        assertTrue(TestHost.idleUntil { trips.adapter!!.itemCount == 2 })
    }

    @Test
    fun aDayWithoutTripsShowsTheEmptyState() {
        TestHost.idleUntil { server.received.any { it.path == "get_trips_list" } }

        // Index 1 is today, which has no trips, so the empty view must show the empty-list text
        // while the list itself is gone.
        chooseDays(activity, 1)

        val empty = activity.findViewById<View>(R.id.refresh_view)
        assertTrue(TestHost.idleUntil { empty.visibility == View.VISIBLE })
        assertEquals(activity.getString(R.string.empty_list), empty.findViewById<TextView>(R.id.tv_warning).text.toString())
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun theDepartureTypedNarrowsTheDay() {
        TestHost.idleUntil { server.received.any { it.path == "get_trips_list" } }
        chooseDays(activity, 2)
        TestHost.idleUntil { list.adapter!!.itemCount == 2 }

        activity.findViewById<EditText>(R.id.ed_start).setText("Market")
        // idleFor moves the main looper's clock on by one second and runs what falls due. Any
        // filtering posted with a delay of up to that long has therefore run before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(TestHost.idleUntil { list.adapter!!.itemCount == 1 })
    }

    @Test
    fun aStopOnTheWayIsADestination() {
        TestHost.idleUntil { server.received.any { it.path == "get_trips_list" } }
        chooseDays(activity, 2)
        TestHost.idleUntil { list.adapter!!.itemCount == 2 }

        activity.findViewById<EditText>(R.id.ed_start).setText("Northport")
        // Midway is an intermediate stop on a Northport trip, yet it counts as a destination,
        // leaving one trip of the two.
        activity.findViewById<EditText>(R.id.ed_finish).setText("Midway")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(TestHost.idleUntil { list.adapter!!.itemCount == 1 })
    }

    @Test
    fun aLastDayBeforeTheFirstIsRefused() {
        TestHost.idleUntil { server.received.any { it.path == "get_trips_list" } }
        val label = activity.findViewById<TextView>(R.id.tv_depart_time).text.toString()

        // Start 3 and end 2 put the last day before the first; the date sheet must stay open and
        // the departure label keep its previous text.
        chooseDays(activity, 3, 2)

        val fragment = activity.supportFragmentManager.findFragmentByTag("DateSelectionDialog") as com.galrevan.pro.ui.dialog.date_selection.DateSelectionDialog
        assertFalse(fragment.isNotShowing())
        assertEquals(label, activity.findViewById<TextView>(R.id.tv_depart_time).text.toString())
    }
}
