/*
 * Drives PaymentActivity under Robolectric against a server started for each test instance,
 * covering the choice of payment type, binding a card, deleting one and refusing a signed-out
 * client. Each test first stores the signed-in state through SignedIn.asClient and then opens the
 * activity. Rows and server effects arrive asynchronously, so the tests wait with
 * TestHost.idleUntil. Results are checked in three places: the views, the server's client record,
 * and the ProfileRepository taken from Koin.
 */
package com.galrevan.pro.account

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.ui.payment.PaymentActivity
import com.galrevan.pro.util.business.BusinessUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Payment types and bank cards: choosing one, adding a card through the bank's page, deleting one. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, and close stops
     * it afterwards.
     */
    private val server = TestHost.startServer()
    /**
     * getValue throws if the server has no client under the demo phone. asClient copies this same
     * client into the stored profile.
     */
    private val client = server.clients.getValue(SignedIn.DEMO_PHONE)
    /**
     * This is a getter, so each use asks Koin again instead of holding one repository for the
     * whole test.
     */
    private val profiles get() = SignedIn.koin.get<ProfileRepository>()

    @After
    fun close() = TestHost.stop(server)

    /**
     * setup() takes the activity through create, start, resume and visible. Each call builds a new
     * instance, which is how a test checks what a reopened screen shows.
     */
    private fun open(): PaymentActivity = Robolectric.buildActivity(PaymentActivity::class.java).setup().get()

    /**
     * Lists the RecyclerView's attached child views, not adapter items. A row that is not laid out
     * is absent, so a count such as 3 holds only while every row is on screen.
     */
    private val PaymentActivity.rows get() = findViewById<RecyclerView>(R.id.rv_payment).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    /** The row whose label or detail reads [text] (a card's number, or a payment type's label). */
    private fun PaymentActivity.row(text: String): View? = rows.firstOrNull { r ->
        listOf(R.id.tv_payment, R.id.tv_payment_type).any { r.findViewById<TextView>(it).text.toString() == text }
    }

    /**
     * A row counts as chosen only when its mark is VISIBLE; INVISIBLE and GONE both read as not
     * chosen.
     */
    private fun View.isMarked() = findViewById<View>(R.id.iv_selected).visibility == View.VISIBLE

    @Test
    fun aChosenPaymentTypeIsKept() {
        SignedIn.asClient(server)
        val activity = open()
        // Three rows are what asClient stores for a client with one card: CASH, PERSONAL_ACCOUNT
        // and that card.
        assertTrue(TestHost.idleUntil { activity.rows.size == 3 })
        // Rows show the localised label, so the test looks it up through the same BusinessUtils
        // call instead of hard-coding the text.
        val personal = BusinessUtils.getPaymentLabel(activity, "PERSONAL_ACCOUNT")
        // CASH starts marked because asClient sets the profile's paymentType to CASH.
        assertTrue(activity.row(BusinessUtils.getPaymentLabel(activity, "CASH"))!!.isMarked())

        activity.row(personal)!!.performClick()

        // This is read straight after the click with no idling, so the click has stored the type
        // by the time it returns.
        assertEquals("PERSONAL_ACCOUNT", profiles.getProfile().paymentType)
        // A second activity instance, so its mark can only come from the stored profile and not
        // from the first screen.
        val again = open()
        assertTrue(TestHost.idleUntil { again.row(personal)?.isMarked() == true })
    }

    @Test
    fun aCardIsBoundOnTheBanksPageAndThenChecked() {
        SignedIn.asClient(server)
        val activity = open()
        activity.findViewById<View>(R.id.add_card).performClick()

        // The intent is started asynchronously, so the test idles until one is queued. Peeking
        // leaves it in the queue for the next line to take.
        assertTrue(TestHost.idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val tab = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_VIEW, tab.intent.action)
        // the same intent then goes to Chrome by its own scheme, with the page as its url
        assertTrue(tab.intent.dataString!!.contains("https://client.example:8089/bind_card?order_id="))

        // back from the bank's page: the binding is checked, the cards are listed again
        shadowOf(activity).receiveResult(tab.intent, Activity.RESULT_CANCELED, null)
        // Waits for the server's card list to grow from the seeded one card to two, and for the
        // newest card to appear as a row.
        assertTrue(TestHost.idleUntil { client.cards.size == 2 && activity.row(client.cards.last()) != null })
        // After binding, the new card becomes the chosen payment and its number is stored as the
        // profile's pan.
        assertEquals("CARD", profiles.getProfile().paymentType)
        assertEquals(client.cards.last(), profiles.getProfile().pan)
    }

    @Test
    fun aDeletedCardLeavesTheList() {
        SignedIn.asClient(server)
        // single() fails unless the seed gives this client exactly one card.
        val card = client.cards.single()
        val activity = open()
        assertTrue(TestHost.idleUntil { activity.row(card) != null })

        // A long press asks for confirmation, and the positive button of the latest dialog
        // confirms the delete.
        activity.row(card)!!.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Two rows, CASH and PERSONAL_ACCOUNT, remain once the server has dropped the card.
        assertTrue(TestHost.idleUntil { client.cards.isEmpty() && activity.rows.size == 2 && activity.row(card) == null })
        // The stored payment entry for the card is removed as well as its row.
        assertNull(profiles.getPayment(card))
    }

    @Test
    fun aClientWhoIsNotSignedInCannotAddACard() {
        // The profile is stored again with authorized false, so the screen sees a client who is
        // not signed in.
        SignedIn.asClient(server).let { it.authorized = false; profiles.updateProfile(it) }
        val activity = open()
        activity.findViewById<View>(R.id.add_card).performClick()

        // Checked straight after the click: no create_client_card request reached the server and
        // no page was started.
        assertTrue(server.received.none { it.path == "create_client_card" })
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
