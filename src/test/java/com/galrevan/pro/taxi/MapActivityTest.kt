/*
 * Drives the destination flow from the main taxi screen into the map picker and back. The "where
 * to" field opens the autocomplete dialog, and its select-on-map row starts MapActivity for a
 * result. The test builds that activity from the captured intent. It then moves the camera and
 * hands the map fragment's camera listener the change, so the presenter looks up the new centre.
 * The select button finishes with RESULT_OK, and the address must then be stored in the order
 * repository as the stop after the pickup.
 */
package com.galrevan.pro.taxi

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.taxi.TaxiHost.dialog
import com.galrevan.pro.taxi.TaxiHost.fragment
import com.galrevan.pro.taxi.TaxiHost.open
import com.galrevan.pro.taxi.TaxiHost.prepare
import com.galrevan.pro.taxi.TaxiHost.rowWith
import com.galrevan.pro.taxi.TaxiHost.settle
import com.galrevan.pro.ui.dialog.autocomplete.AutocompleteDialog
import com.galrevan.pro.ui.map.MapActivity
import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.mapview.MapView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapActivityTest {
    /**
     * Each test instance starts its own server and also publishes it to TaxiHost.server, where
     * screen() reads the received request paths for its failure message.
     */
    private val server = TestHost.startServer().also { TaxiHost.server = it }

    /**
     * finish idles the main looper once more, then stops the server even if that idle throws.
     */
    @After
    fun close() = TaxiHost.finish(server)

    @Test
    fun aDestinationPickedByMovingTheMapIsSavedToTheOrder() {
        // Stores the profile, the cash payment type and the tenant's cities, the state open()
        // needs before it builds the screen.
        prepare()
        // open returns only once the pickup is a REVERSE address and tariffs are listed; otherwise
        // its check fails with the pickup, tariff, fragments and request paths.
        val main = open()
        main.findViewById<View>(R.id.tv_add_address).performClick()
        // The list lives inside the dialog's own window, not the activity's view tree. dialog()
        // searches the showing dialogs of the activity and of its fragments' child managers.
        val list = dialog<AutocompleteDialog>(main).dialog!!.findViewById<RecyclerView>(R.id.rv_addresses)
        // Rows must exist before rowWith lays the list out, or its first() would throw
        // NoSuchElementException.
        settle { list.adapter!!.itemCount > 0 }
        list.rowWith(main.getString(R.string.select_on_map)).performClick()
        // Robolectric only records started activities; the assertion checks that the picker, not
        // another screen, was the one asked for.
        val started = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(MapActivity::class.java.name, started.component!!.className)

        // Building the picker from the captured intent gives it the same extras the main screen
        // passed.
        val activity = Robolectric.buildActivity(MapActivity::class.java, started).setup().get()
        val label = activity.findViewById<TextView>(R.id.tv_search_address)
        // The picker first resolves its own starting address; REVERSE is the same marker open()
        // waits for on the pickup.
        assertTrue(settle { activity.presenter.targetAddress.useType == "REVERSE" })
        // the user drags the map to Park Lane
        val map = activity.findViewById<MapView>(R.id.map_view).map
        // These coordinates are the Park Lane stop used in TrackingHost's route, so the lookup is
        // expected to answer with that street.
        map.move(CameraPosition(Point(55.7402, 37.5901), 17f, 0f, 0f), Animation(Animation.Type.SMOOTH, 0f), null)
        // The fragment is found by its tag and its callback is called directly with reason
        // GESTURES and finished=true, as a user's drag would end.
        val mapFragment = activity.supportFragmentManager.findFragmentByTag("map_factory_key") as CameraListener
        mapFragment.onCameraPositionChanged(map, map.cameraPosition, CameraUpdateReason.GESTURES, true)
        // settle's Boolean result is asserted, so a street that never arrives fails here rather
        // than later.
        assertTrue(settle { activity.presenter.targetAddress.street == "Park Lane" })
        // Only the start of the text is compared: the shown text must begin with the address's
        // label.
        assertTrue(label.text.toString().startsWith(activity.presenter.targetAddress.label))

        // No result is delivered back to the main screen in this test; the saved address is
        // checked in the repository under the main fragment's order id.
        activity.findViewById<View>(R.id.btn_select_address).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved: List<Address> = TaxiHost.koin.get<OrderRepository>().getAddresses(fragment(main).presenter.order.id)!!
        // A pair checks street and position in one assertion; positions count from 0, so 1 is the
        // stop after the pickup.
        assertEquals("Park Lane" to 1, saved.last().let { it.street to it.position })
    }
}
