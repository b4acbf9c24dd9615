/*
 * Robolectric tests of the own-address screens against the stub server. The server keeps the demo
 * client's addresses as JSON objects, each with a type and a nested address object. A test may
 * change that list before opening, then signs in and opens OwnAddressActivity. It acts through
 * list rows, the toolbar menu, the search dialog or AddressEditActivity, and then runs the main
 * looper until both the stored JSON and the screen show the change. The saved result is checked in
 * the server's JSON rather than on screen.
 */
package com.galrevan.pro.account

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.google.gson.JsonObject
import com.galrevan.pro.ui.dialog.autocomplete.AutocompleteDialog
import com.galrevan.pro.ui.own_addresses.OwnAddressActivity
import com.galrevan.pro.ui.own_addresses.address_edit.AddressEditActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The client's own addresses: the list with home and work first, adding one by search, editing and deleting one. */
@RunWith(RobolectricTestRunner::class)
class OwnAddressTest {
    private val server = TestHost.startServer()
    /**
     * The map's own entry is taken, so the tests read and change the same addresses list the
     * server holds.
     */
    private val client = server.clients.getValue(SignedIn.DEMO_PHONE)

    @After
    fun close() = TestHost.stop(server)

    /**
     * A missing key and a JSON null both give null rather than letting asString throw, so checks
     * such as == "home" simply fail to match.
     */
    private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

    /**
     * Gives null for a position not yet bound to a view, which is why callers poll until a row
     * appears.
     */
    private fun RecyclerView.row(position: Int): View? = findViewHolderForAdapterPosition(position)?.itemView

    private fun open(): Pair<OwnAddressActivity, RecyclerView> {
        SignedIn.asClient(server)
        val activity = Robolectric.buildActivity(OwnAddressActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_addresses)
        // The list must report at least two entries and have row 1 bound. With home removed the
        // list still has two entries, since row 0 then shows the home hint in its name field.
        assertTrue(TestHost.idleUntil { list.visibility == View.VISIBLE && list.adapter!!.itemCount >= 2 && list.row(1) != null })
        return activity to list
    }

    /** Picks the search dialog's entry at [position] once its list (saved, nearby, then past addresses) has come. */
    private fun AppCompatActivity.pickInSearch(position: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one AutocompleteDialog fragment is attached; the idle
        // above lets the dialog that the click or menu action opened attach first.
        val dialog = supportFragmentManager.fragments.filterIsInstance<AutocompleteDialog>().single().dialog!!
        val results = dialog.findViewById<RecyclerView>(R.id.rv_addresses)
        assertTrue(TestHost.idleUntil { results.row(position) != null })
        results.row(position)!!.performClick()
    }

    private fun editScreen(activity: OwnAddressActivity, list: RecyclerView, position: Int): AddressEditActivity {
        list.row(position)!!.performClick()
        // The row click's intent is consumed and checked, then reused to build the edit screen, so
        // it gets whatever extras the list put in.
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(AddressEditActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(AddressEditActivity::class.java, intent).setup().get()
    }

    @Test
    fun theListShowsHomeAndWorkAndAnAddressIsAddedBySearch() {
        val (activity, list) = open()
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.hint_address_home), list.row(0)!!.findViewById<TextView>(R.id.tv_label).text.toString())

        shadowOf(Looper.getMainLooper()).idle()
        // Flags 0 run the add action as a tap on the menu item would.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_add_address, 0)
        // Search position 2 is picked; the address saved from it gets type "other", as asserted
        // below.
        activity.pickInSearch(2)

        // Both counts must reach 3: the server stored the new address and the screen's list was
        // refreshed.
        assertTrue(TestHost.idleUntil { client.addresses.size == 3 && list.adapter!!.itemCount == 3 })
        assertEquals("other", client.addresses.last().str("type"))
    }

    @Test
    fun aMissingHomeIsOfferedAndFilledBySearch() {
        client.addresses.removeIf { it.str("type") == "home" }
        val (activity, list) = open()
        // With home removed before opening, row 0 shows the home hint in tv_name, where the first
        // test reads it from tv_label.
        assertEquals(activity.getString(R.string.hint_address_home), list.row(0)!!.findViewById<TextView>(R.id.tv_name).text.toString())

        // Tapping the placeholder opens the search dialog on this same activity, not the edit
        // screen.
        list.row(0)!!.performClick()
        activity.pickInSearch(1)

        assertTrue(TestHost.idleUntil { client.addresses.any { it.str("type") == "home" } })
        // The home filled from search takes the home hint as its comment.
        assertEquals(activity.getString(R.string.hint_address_home), client.addresses.first { it.str("type") == "home" }.getAsJsonObject("address").str("comment"))
    }

    @Test
    fun anAddressIsRenamedOnItsEditScreen() {
        val (activity, list) = open()
        val edit = editScreen(activity, list, 0)
        // The name field is saved as the address's comment and the porch field as porch; the
        // street, untouched here, must stay as stored.
        edit.findViewById<EditText>(R.id.ed_name).setText("Our flat")
        edit.findViewById<EditText>(R.id.ed_porch).setText("2")
        edit.findViewById<View>(R.id.cv_save).performClick()

        // The edit screen finishing marks the end of the save.
        assertTrue(TestHost.idleUntil { edit.isFinishing })
        val home = client.addresses.first { it.str("type") == "home" }.getAsJsonObject("address")
        assertEquals("Our flat" to "2", home.str("comment") to home.str("porch"))
        assertEquals("Park Lane", home.str("street"))
    }

    @Test
    fun anAddressIsDeletedFromItsEditScreen() {
        val (activity, list) = open()
        // Row 1 is deleted, leaving only the home entry on the server.
        val edit = editScreen(activity, list, 1)
        shadowOf(Looper.getMainLooper()).idle()
        edit.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_remove_address, 0)

        assertTrue(TestHost.idleUntil { edit.isFinishing })
        assertEquals(listOf("home"), client.addresses.map { it.str("type") })
    }
}
