/*
 * Opens TrackingActivity for a trip reserved on the host's server and waits until the driver's
 * name and the cancel button are shown. It then checks that cancelling finishes the screen and
 * sends reject_trip with that trip and the logged-in client's id.
 */
package com.galrevan.pro.tracking

import android.widget.TextView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.ui.tracking.TrackingActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A booked intercity trip on TrackingActivity (TrackingTripFragment): its driver, then cancelling the booking. */
@RunWith(RobolectricTestRunner::class)
class TrackingTripTest {
    private val host = TrackingHost()

    @After
    fun close() = host.close()

    @Test
    fun aBookedTripIsFollowedAndCancelled() {
        // The reservation is made before the screen is built, so the screen's first load already
        // finds the client on trip 1.
        host.reserveTrip("1")
        val activity = Robolectric.buildActivity(TrackingActivity::class.java, host.trackingIntent("1", "101", "TRIP")).setup().get()
        assertTrue(TestHost.idleUntil { activity.findViewById<TextView>(R.id.tv_driver_name).text.toString() == "Oleg Smirnov" })
        val cancel = activity.findViewById<TextView>(R.id.btn_cancel_order)
        assertTrue(TestHost.idleUntil { cancel.isShown })

        cancel.performClick()
        assertTrue(TestHost.idleUntil { activity.isFinishing })
        assertTrue(host.server.received.any { it.path == "reject_trip" && it["trip_id"] == "1" && it["client_id"] == host.profile.clientId })
    }
}
