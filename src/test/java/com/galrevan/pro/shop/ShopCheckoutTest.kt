/*
 * Tests the checkout screen reached from the cart. openCheckout switches the cart from openCart to
 * pick-up and starts ShopCheckoutActivity from the intent the action button fires. pickTimeAndCash
 * accepts the offered time and chooses cash. One test recreates the screen with the bonus sheet
 * open and expects the sheet gone. The other switches to courier delivery to a saved address,
 * spends 150 bonuses, places the order, and checks both the TrackingActivity intent and the order
 * the StubServer stored.
 */
package com.galrevan.pro.shop

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.stubserver.Client
import com.galrevan.pro.ui.dialog.address_shop_selection.AddressShopSelectionDialog
import com.galrevan.pro.ui.dialog.bonus_selection.BonusSelectionDialog
import com.galrevan.pro.ui.payment.PaymentDialog
import com.galrevan.pro.ui.shop.checkout.ShopCheckoutActivity
import com.galrevan.pro.ui.tracking.TrackingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShopCheckoutTest {
    private val server = TestHost.startServer()

    @After
    fun close() = TestHost.stop(server)

    private fun openCheckout(): ShopCheckoutActivity {
        val shop = openCart(server)
        // Picked up at the provider's address
        shop.findViewById<RecyclerView>(R.id.rv_delivery_type).clickRow("Pick-up")
        // The action button is waited on until enabled before it is pressed; the activity it
        // starts is checked by class name.
        assertTrue(TestHost.idleUntil { shop.findViewById<View>(R.id.action_button).isEnabled })
        shop.findViewById<View>(R.id.action_button).performClick()
        val intent = shadowOf(shop).nextStartedActivity
        assertEquals(ShopCheckoutActivity::class.java.name, intent.component?.className)
        val checkout = Robolectric.buildActivity(ShopCheckoutActivity::class.java, intent).setup().get()
        // A pick-up costs the goods with the cutlery alone, no ride
        assertTrue(TestHost.idleUntil { checkout.total(R.id.tv_total_cost_value) == 980 })
        return checkout
    }

    private fun pickTimeAndCash(checkout: ShopCheckoutActivity) {
        // The time field opens two AlertDialogs one after the other, and each is accepted with its
        // positive button, keeping what it shows.
        checkout.findViewById<View>(R.id.tv_time_value).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        checkout.findViewById<View>(R.id.tv_payment_value).performClick()
        // The payment sheet is used once its list has a Cash row; that row is tapped, and then the
        // field must read Cash.
        assertTrue(TestHost.idleUntil { checkout.shown<PaymentDialog>()?.dialog?.findViewById<RecyclerView>(R.id.rv_payment)?.rowTexts()?.any { "Cash" in it } == true })
        checkout.shown<PaymentDialog>()!!.dialog!!.findViewById<RecyclerView>(R.id.rv_payment).clickRow("Cash")
        assertTrue(TestHost.idleUntil { checkout.findViewById<TextView>(R.id.tv_payment_value).text.toString() == "Cash" })
    }

    @Test
    fun aBonusSheetOpenWhenTheCheckoutTurnsCloses() {
        // This is set before openCheckout because startShopMain copies this client's bonus into
        // the stored profile at login.
        server.clients["79001112233"] = Client(900, "79001112233").apply { bonus = 150.0 }
        // A second checkout is built from the first one's intent so that its controller can
        // recreate it.
        val screen = Robolectric.buildActivity(ShopCheckoutActivity::class.java, openCheckout().intent).setup()
        assertTrue(TestHost.idleUntil { screen.get().total(R.id.tv_total_cost_value) == 980 })
        pickTimeAndCash(screen.get())
        screen.get().findViewById<View>(R.id.ll_bonus).performClick()
        assertTrue(TestHost.idleUntil { screen.get().shown<BonusSelectionDialog>()?.dialog != null })

        val turned = screen.recreate().get()
        assertTrue(TestHost.idleUntil { turned.supportFragmentManager.fragments.none { it is BonusSelectionDialog } })
    }

    @Test
    fun anOrderToASavedAddressWithTimeCashAndBonusesOpensItsShopTracking() {
        // A client with 150 bonuses and the demo client's saved home; the shop tariff lets bonuses pay up to 30 per cent
        server.clients["79001112233"] = Client(900, "79001112233").apply {
            bonus = 150.0
            // These addresses are copied from the other client in server.clients before the login,
            // so the address sheet lists them as this client's.
            addresses += server.clients["79990000001"]!!.addresses
        }
        val checkout = openCheckout()

        // Delivered, not picked up: the address sheet's delivery tab lists the saved addresses
        checkout.findViewById<View>(R.id.layout_pickup).performClick()
        // layout_pickup opens the AddressShopSelectionDialog, and its view is needed for the tabs,
        // hence the wait on view rather than on dialog.
        assertTrue(TestHost.idleUntil { checkout.shown<AddressShopSelectionDialog>()?.view != null })
        val sheet = checkout.shown<AddressShopSelectionDialog>()!!.requireView()
        val tabs = sheet.findViewById<TabLayout>(R.id.tl_delivery_types)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Courier" }.select()
        // Home is tapped once the Courier tab's address list shows it.
        assertTrue(TestHost.idleUntil { sheet.findViewById<RecyclerView>(R.id.rv_addresses).rowTexts().any { "Home" in it } })
        sheet.findViewById<RecyclerView>(R.id.rv_addresses).clickRow("Home")
        // The Delivery line shows the new price's courier cost: 120 + 10 a km for the 2.8 km from Harbour Pizza
        assertTrue(TestHost.idleUntil { checkout.total(R.id.tv_total_cost_value) == 1128 && checkout.total(R.id.tv_delivery_price) == 148 })
        // The whole row around the delivery price must be visible, not only its text.
        assertEquals(View.VISIBLE, (checkout.findViewById<View>(R.id.tv_delivery_price).parent as View).visibility)
        pickTimeAndCash(checkout)

        val bonusRow = checkout.findViewById<View>(R.id.ll_bonus)
        assertEquals(View.VISIBLE, bonusRow.visibility)
        bonusRow.performClick()
        assertTrue(TestHost.idleUntil { checkout.shown<BonusSelectionDialog>()?.dialog != null })
        val dialog = checkout.shown<BonusSelectionDialog>()!!.dialog!!
        val slider = dialog.findViewById<SeekBar>(R.id.bonus_count)
        // 30 per cent of the two pizzas with the cutlery and the ride is more than the client has
        assertEquals(150, slider.max)
        slider.progress = slider.max
        dialog.findViewById<View>(R.id.btn_save).performClick()
        // The bonuses come off the sum to pay
        assertTrue(TestHost.idleUntil { checkout.total(R.id.tv_total_value)?.let { checkout.total(R.id.tv_total_cost_value) == it - 150 } == true })

        assertTrue(TestHost.idleUntil { checkout.findViewById<View>(R.id.action_button).isEnabled })
        checkout.findViewById<View>(R.id.action_button).performClick()
        var tracking: Intent? = null
        assertTrue(TestHost.idleUntil {
            // nextStartedActivity removes each intent it returns, so the sequence drains the
            // started activities until a TrackingActivity intent turns up or a null ends it.
            tracking = generateSequence { shadowOf(checkout).nextStartedActivity }.firstOrNull { it.component?.className == TrackingActivity::class.java.name }
            tracking != null
        })
        assertEquals("SHOP", tracking!!.getStringExtra("type"))
        // The intent's id extra is the server's order number and is used to read the stored order.
        val order = server.order(tracking!!.getStringExtra("id")!!.toInt())!!
        assertEquals("CASH", order.payType)
        assertTrue(order.cart.toString(), "Pepperoni" in order.cart.toString())
        assertTrue(order.addresses.toString(), "Park Lane" in order.addresses.toString())
        // The request is picked by type_request "1" among the create_order requests, which the
        // cart and the checkout also send while pricing.
        assertEquals("150", server.received.last { it.path == "create_order" && it["type_request"] == "1" }["bonus_payment"])
        // 150 - 150 leaves the client with no bonuses.
        assertEquals(0.0, server.clients["79001112233"]!!.bonus, 0.0)
    }
}
