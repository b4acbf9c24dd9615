/*
 * Drives the shop cart screen against a StubServer. openCart fills the cart through the shop main
 * screen and the catalog, then opens the cart from the main screen, and both tests start from that
 * point. The first test follows the totals as the Pepperoni quantity, the delivery type and a
 * promo code change. The second checks that a promo sheet open during recreation is gone
 * afterwards, and that a code typed again still reaches a create_order request.
 */
package com.galrevan.pro.shop

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.stubserver.StubServer
import com.galrevan.pro.ui.dialog.promocode.PromoCodeDialog
import com.galrevan.pro.ui.shop.ShopRootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.math.abs

/**
 * A cart of a Margherita (450) and a Pepperoni (520), added in the one shop's catalog, then opened by the cart
 * button of the shop main screen the user comes back to.
 */
fun openCart(server: StubServer): ShopRootActivity {
    // The controller is kept, not just the activity, so the main screen can be stopped while the
    // catalog is in front and resumed when the user comes back.
    val main = startShopMain(server)
    val catalog = openCatalog(server, "Pizza", main.get())
    main.pause().stop()
    for (product in listOf("Margherita", "Pepperoni")) {
        openProduct(catalog, product).findViewById<Button>(R.id.btn_add).performClick()
        // Each add is waited on in the stored cart before the next product's card is opened;
        // cart() reads the repository's list for its default tariff id.
        assertTrue(TestHost.idleUntil { cart().any { it.productName == product } })
    }
    catalog.finish()
    main.restart().resume()
    // After the return the bottom bar is shown; its action button starts the ShopRootActivity,
    // which is built from the next started intent.
    assertEquals(View.VISIBLE, main.get().findViewById<View>(R.id.bottom_container).visibility)
    main.get().findViewById<View>(R.id.action_button).performClick()
    val shop = Robolectric.buildActivity(ShopRootActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
    assertTrue(TestHost.idleUntil { shop.findViewById<RecyclerView>(R.id.rv_list)?.rowTexts()?.let { rows -> rows.any { "Margherita" in it } && rows.any { "Pepperoni" in it } } == true })
    return shop
}

@RunWith(RobolectricTestRunner::class)
class ShopCartTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, and close stops
     * it.
     */
    private val server = TestHost.startServer()
    private val koin = RuntimeEnvironment.getApplication().getKoin()

    @After
    fun close() = TestHost.stop(server)

    @Test
    fun theCartChangesQuantityAndDeliveryTypeAndTakesAPromoCode() {
        val shop = openCart(server)
        // The stand-in's totals: the goods with the cutlery (10), and with the courier's 120 + 10 a km for the 0.45 km from Harbour Pizza
        assertTrue(TestHost.idleUntil { shop.total(R.id.tv_total_price) == 980 && shop.total(R.id.tv_total_cost_value) == 1104 })
        shop.findViewById<RecyclerView>(R.id.rv_list).clickRow("Pepperoni")
        val card = openProductShown(shop)
        card.findViewById<Button>(R.id.btn_plus).performClick()
        card.findViewById<Button>(R.id.btn_add).performClick()
        assertTrue(TestHost.idleUntil { cart().firstOrNull { it.productName == "Pepperoni" }?.quantity == 2 })

        // Picked up, the sum to pay is the goods' alone; the courier adds its 124 again
        shop.findViewById<RecyclerView>(R.id.rv_delivery_type).clickRow("Pick-up")
        // The delivery type must reach the temporary order in OrderRepository as "pickup" before
        // the totals are read.
        assertTrue(TestHost.idleUntil { koin.get<OrderRepository>().getTempOrder()?.deliveryType == "pickup" })
        // 450 + 2 × 520 + 10 = 1500, with no ride on top.
        assertTrue(TestHost.idleUntil { shop.total(R.id.tv_total_price) == 1500 && shop.total(R.id.tv_total_cost_value) == 1500 })
        shop.findViewById<RecyclerView>(R.id.rv_delivery_type).clickRow("Courier")
        assertTrue(TestHost.idleUntil { shop.total(R.id.tv_total_cost_value) == 1624 })

        assertTrue(TestHost.idleUntil { shop.findViewById<View>(R.id.action_button).isEnabled })
        // Opens the promo sheet, types the code, activates it and waits until the server has a
        // create_order request with that promo_code. Each step looks the sheet up anew with shown.
        val promo = { code: String ->
            shop.findViewById<View>(R.id.btn_use_promo).performClick()
            TestHost.idleUntil { shop.shown<PromoCodeDialog>()?.dialog?.isShowing == true }
            shop.shown<PromoCodeDialog>()!!.dialog!!.findViewById<EditText>(R.id.ed_coupon).setText(code)
            shop.shown<PromoCodeDialog>()!!.dialog!!.findViewById<View>(R.id.btn_activate_bonus).performClick()
            assertTrue(TestHost.idleUntil { server.received.any { it.path == "create_order" && it["promo_code"] == code } })
        }
        // An unknown code is priced with no discount: the cart is ready again
        promo("NOSUCH")
        assertTrue(TestHost.idleUntil { shop.findViewById<View>(R.id.action_button).isEnabled })
        // If the undiscounted total is 1624, the sum to pay must lie within 1 of 1299.2, so either
        // 1299 or 1300 passes.
        promo("WELCOME")
        // The code's 20 per cent shows as such and comes off the total, which shows beside the undiscounted one
        assertTrue(TestHost.idleUntil { shop.findViewById<TextView>(R.id.tv_discount_value).text.toString() == "20%" &&
                shop.total(R.id.tv_total_value)?.let { v -> shop.total(R.id.tv_total_cost_value)?.let { abs(it - v * 0.8) <= 1 } } == true })
    }

    @Test
    fun aPromoSheetOpenWhenTheCartTurnsClosesAndTheCodeGoesToTheOrderAgain() {
        // openCart returns only the activity, so a second ShopRootActivity is built from its
        // intent to get a controller that can recreate it.
        val screen = Robolectric.buildActivity(ShopRootActivity::class.java, openCart(server).intent).setup()
        assertTrue(TestHost.idleUntil { screen.get().findViewById<View>(R.id.action_button)?.isEnabled == true })
        screen.get().findViewById<View>(R.id.btn_use_promo).performClick()
        assertTrue(TestHost.idleUntil { screen.get().shown<PromoCodeDialog>()?.dialog?.isShowing == true })

        // recreate destroys and rebuilds the activity as a configuration change does; the promo
        // sheet must not come back with it.
        val turned = screen.recreate().get()
        assertTrue(TestHost.idleUntil { turned.supportFragmentManager.fragments.none { it is PromoCodeDialog } })
        assertTrue(TestHost.idleUntil { turned.findViewById<View>(R.id.action_button)?.isEnabled == true })
        turned.findViewById<View>(R.id.btn_use_promo).performClick()
        assertTrue(TestHost.idleUntil { turned.shown<PromoCodeDialog>()?.dialog?.isShowing == true })
        turned.shown<PromoCodeDialog>()!!.dialog!!.findViewById<EditText>(R.id.ed_coupon).setText("WELCOME")
        turned.shown<PromoCodeDialog>()!!.dialog!!.findViewById<View>(R.id.btn_activate_bonus).performClick()
        assertTrue(TestHost.idleUntil { server.received.any { it.path == "create_order" && it["promo_code"] == "WELCOME" } })
    }
}
