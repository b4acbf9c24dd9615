package com.galrevan.pro.trips

import android.content.Intent
import android.view.View
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.stubserver.StubServer
import com.galrevan.pro.ui.trips.TripsActivity
import org.junit.Assert.assertTrue
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** What the trip tests share: the logged-in client, the trips screen as the drawer opens it, the user's taps. */
object TripsHost {

    /** Stores the profile login leaves (the stand-in's demo client); an empty [clientId] is a user who has not logged in. */
    fun logIn(server: StubServer, clientId: String = "${server.clients.values.first().id}") =
            RuntimeEnvironment.getApplication().getKoin().get<ProfileRepository>().insertProfile(Profile().apply {
                this.clientId = clientId; phone = server.clients.keys.first(); cityId = "1"; authorized = clientId.isNotEmpty()
            })

    /** The drawer's intent: trips, or cargo trips with is_cargo. */
    fun openTrips(cargo: Boolean = false): TripsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TripsActivity::class.java)
        if (cargo) intent.putExtra("is_cargo", true)
        return Robolectric.buildActivity(TripsActivity::class.java, intent).setup().get()
    }

    fun dialog(activity: FragmentActivity, tag: String) =
            (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!

    /** Opens the date dialog of the search tab and saves [start]..[end] (indices: 0 yesterday, 1 today, 2 tomorrow). */
    fun chooseDays(activity: FragmentActivity, start: Int, end: Int = start) {
        activity.findViewById<View>(R.id.change_depart).performClick()
        TestHost.idleUntil { activity.supportFragmentManager.findFragmentByTag("DateSelectionDialog") != null }
        val dialog = dialog(activity, "DateSelectionDialog")
        dialog.findViewById<NumberPicker>(R.id.date_start).value = start
        dialog.findViewById<NumberPicker>(R.id.date_end).value = end
        dialog.findViewById<View>(R.id.cv_save).performClick()
        TestHost.idleUntil { true }
    }

    /** Taps row [position] of [list] once it is shown. */
    fun tapRow(list: RecyclerView, position: Int) {
        assertTrue(TestHost.idleUntil { list.findViewHolderForAdapterPosition(position) != null })
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        TestHost.idleUntil { true } // the row's click debouncing enables clicks again on the next loop
    }
}
