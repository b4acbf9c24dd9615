package com.galrevan.pro.shop

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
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
        assertTrue(TestHost.idleUntil { shop.findViewById<View>(R.id.action_button).isEnabled })
        shop.findViewById<View>(R.id.action_button).performClick()
        val intent = shadowOf(shop).nextStartedActivity
        assertEquals(ShopCheckoutActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ShopCheckoutActivity::class.java, intent).setup().get()
    }

    private fun pickTimeAndCash(checkout: ShopCheckoutActivity) {
        checkout.findViewById<View>(R.id.tv_time_value).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        checkout.findViewById<View>(R.id.tv_payment_value).performClick()
        assertTrue(TestHost.idleUntil { checkout.shown<PaymentDialog>()?.dialog?.findViewById<RecyclerView>(R.id.rv_payment)?.rowTexts()?.any { "Cash" in it } == true })
        checkout.shown<PaymentDialog>()!!.dialog!!.findViewById<RecyclerView>(R.id.rv_payment).clickRow("Cash")
        assertTrue(TestHost.idleUntil { checkout.findViewById<TextView>(R.id.tv_payment_value).text.toString() == "Cash" })
    }

    @Test
    fun anOrderWithTimeAndCashOpensItsShopTracking() {
        val checkout = openCheckout()
        pickTimeAndCash(checkout)

        assertTrue(TestHost.idleUntil { checkout.findViewById<View>(R.id.action_button).isEnabled })
        checkout.findViewById<View>(R.id.action_button).performClick()
        var tracking: Intent? = null
        assertTrue(TestHost.idleUntil {
            tracking = generateSequence { shadowOf(checkout).nextStartedActivity }.firstOrNull { it.component?.className == TrackingActivity::class.java.name }
            tracking != null
        })
        assertEquals("SHOP", tracking!!.getStringExtra("type"))
        val order = server.order(tracking!!.getStringExtra("id")!!.toInt())!!
        assertEquals("CASH", order.payType)
        assertTrue(order.cart.toString(), "Pepperoni" in order.cart.toString())
    }
}
