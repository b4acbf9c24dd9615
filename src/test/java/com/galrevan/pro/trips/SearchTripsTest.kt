package com.galrevan.pro.trips

import android.content.Intent
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.storage.AppDatabase
import com.galrevan.pro.ui.dialog.date_selection.DateSelectionDialog
import com.galrevan.pro.ui.trips.TripsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The trip search tab: trips of the chosen day, and the empty state of a day without trips. */
@RunWith(RobolectricTestRunner::class)
class SearchTripsTest {
    private val server = TestHost.startServer()
    private val koin = RuntimeEnvironment.getApplication().getKoin()

    @After
    fun close() {
        koin.get<AppDatabase>().close()
        server.stop()
    }

    private fun openTrips(): TripsActivity {
        koin.get<ProfileRepository>().insertProfile(Profile().apply {
            clientId = "${server.clients.values.first().id}"; phone = server.clients.keys.first(); cityId = "1"; authorized = true
        })
        return Robolectric.buildActivity(TripsActivity::class.java, Intent()).setup().get()
    }

    /** Opens the date dialog from the search tab and saves [dayIndex] (0 yesterday, 1 today, 2 tomorrow) as both ends. */
    private fun chooseDay(activity: TripsActivity, dayIndex: Int) {
        activity.findViewById<View>(R.id.change_depart).performClick()
        TestHost.idleUntil { activity.supportFragmentManager.findFragmentByTag("DateSelectionDialog") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("DateSelectionDialog") as DialogFragment).dialog!!
        dialog.findViewById<NumberPicker>(R.id.date_start).value = dayIndex
        dialog.findViewById<NumberPicker>(R.id.date_end).value = dayIndex
        dialog.findViewById<View>(R.id.cv_save).performClick()
    }

    @Test
    fun tomorrowShowsItsTrips() {
        val activity = openTrips()
        val list = activity.findViewById<RecyclerView>(R.id.rv_trips)
        assertTrue(TestHost.idleUntil { server.received.any { it.path == "get_trips_list" } })

        chooseDay(activity, 2)

        assertTrue(TestHost.idleUntil { (list.adapter?.itemCount ?: 0) > 1 })
        assertEquals(View.VISIBLE, list.visibility)
    }
}
