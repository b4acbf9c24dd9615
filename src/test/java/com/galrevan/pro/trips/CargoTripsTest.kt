/*
 * Opens the trips screen as the drawer's cargo entry does and checks its cargo title. The screen
 * must ask the server for trips of type "2" and list the one cargo trip for tomorrow. Opening that
 * trip must pass is_cargo along, and booking its only tariff must finish the screen.
 */
package com.galrevan.pro.trips

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.trips.TripsHost.chooseDays
import com.galrevan.pro.trips.TripsHost.tapRow
import com.galrevan.pro.ui.trips.info.TripInfoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The drawer's cargo trips: the same screen, asking for, opening and booking cargo trips only. */
@RunWith(RobolectricTestRunner::class)
class CargoTripsTest {
    private val server = TestHost.startServer()

    @After
    fun close() = TestHost.stop(server)

    @Test
    fun aCargoTripIsFoundAndBooked() {
        TripsHost.logIn(server)
        val trips = TripsHost.openTrips(cargo = true)
        assertEquals(trips.getString(R.string.menu_trips_cargo), trips.supportActionBar!!.title)
        assertTrue(TestHost.idleUntil { server.received.any { it.path == "get_trips_list" } })
        // Cargo trips are asked for with type "2", while the passenger search in SearchTripsTest
        // asks for "1".
        assertEquals("2", server.received.first { it.path == "get_trips_list" }["type"])

        chooseDays(trips, 2)
        val list = trips.findViewById<RecyclerView>(R.id.rv_trips)
        assertTrue(TestHost.idleUntil { list.adapter!!.itemCount == 1 })
        tapRow(list, 0)

        var next: Intent? = null
        assertTrue(TestHost.idleUntil { shadowOf(trips).nextStartedActivity?.also { next = it } != null })
        // The trip screen must get the cargo trip's id and the is_cargo flag the list was opened
        // with.
        assertEquals("3", next!!.getStringExtra("id"))
        assertTrue(next!!.getBooleanExtra("is_cargo", false))

        // its one tariff, a cargo place, is booked
        val info = Robolectric.buildActivity(TripInfoActivity::class.java, next).setup().get()
        val tariffs = info.findViewById<ViewGroup>(R.id.ll_tariff_list)
        // A cargo trip shows a single tariff; booking with it sends trip_id and tariff_id "3" and
        // then closes the screen.
        assertTrue(TestHost.idleUntil { tariffs.childCount == 1 })
        info.findViewById<View>(R.id.action_button).performClick()
        assertTrue(TestHost.idleUntil { server.received.any { it.path == "add_trip_client" } })
        val booked = server.received.single { it.path == "add_trip_client" }.json("client_data")!!.asJsonObject
        assertEquals("3", booked["trip_id"].asString)
        assertEquals("3", booked["tariff_id"].asString)
        assertTrue(TestHost.idleUntil { info.isFinishing })
    }
}
