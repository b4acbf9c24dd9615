/*
 * Tests the product card and the cart it fills. One test picks a type, an additive and a quantity
 * of two, then checks the cost and the stored cart item. The other adds a product from one shop,
 * then one from another, and expects the cart to be replaced only after the user confirms the
 * dialog that asks.
 */
package com.galrevan.pro.shop

import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.ui.shop.ShopRootActivity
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
class ShopProductTest {
    private val server = TestHost.startServer()

    @After
    fun close() = TestHost.stop(server)

    @Test
    fun aProductWithItsTypeAdditiveAndQuantityGoesIntoTheCart() {
        val shop = openCatalog(server, "Pizza")
        // The card's second type radio button and its Extra cheese additive are chosen before the
        // quantity is raised.
        val card = openProduct(shop, "Margherita")
        (card.findViewById<RadioGroup>(R.id.rg_types).getChildAt(1) as RadioButton).performClick()
        val additives = card.findViewById<LinearLayout>(R.id.ll_additives)
        (0 until additives.childCount).map { additives.getChildAt(it) as TextView }.first { "Extra cheese" in it.text }.performClick()
        card.findViewById<Button>(R.id.btn_plus).performClick()
        assertEquals("2", card.findViewById<TextView>(R.id.tv_quantity).text.toString())
        // The cost shown covers both units with the chosen type and additive, so 1300 is the price
        // of two.
        assertTrue(card.findViewById<TextView>(R.id.tv_cost).text.toString(), "1300" in card.findViewById<TextView>(R.id.tv_cost).text)
        card.findViewById<Button>(R.id.btn_add).performClick()
        // This wait is not asserted; single() below fails if the cart is empty or holds more than
        // one row.
        TestHost.idleUntil { cart().isNotEmpty() }

        val item = cart().single()
        // The stored item keeps the type id as a string and the quantity as a number.
        assertEquals(listOf("Margherita", "2", 2), listOf(item.productName, item.typeId, item.quantity))
        // Only the digits of additiveIds are compared, so the check does not depend on how the ids
        // are joined.
        assertEquals("1", item.additiveIds.filter { it.isDigit() })
        assertTrue(TestHost.idleUntil { "1300" in shop.findViewById<TextView>(R.id.tv_button_text).text })
    }

    @Test
    fun aProductOfAnotherProviderReplacesTheCartOnlyWhenTheUserAgrees() {
        server.firstScreenProviderId = null
        val main = openShopMain(server)
        val content = main.findViewById<RecyclerView>(R.id.rv_content)
        // Waiting for Corner Grocery makes sure both shops are listed before the first one is
        // tapped.
        assertTrue(TestHost.idleUntil { content.rowTexts().any { "Corner Grocery" in it } })
        content.clickRow("Harbour Pizza")
        val pizza = Robolectric.buildActivity(ShopRootActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val sections = pizza.findViewById<RecyclerView>(R.id.rv_section)
        assertTrue(TestHost.idleUntil { sections.rowTexts().any { "Drinks" in it } })
        sections.clickRow("Drinks")
        assertTrue(TestHost.idleUntil { pizza.findViewById<RecyclerView>(R.id.rv_products)?.rowTexts()?.any { "Lemonade" in it } == true })
        openProduct(pizza, "Lemonade").findViewById<Button>(R.id.btn_add).performClick()
        assertTrue(TestHost.idleUntil { cart().isNotEmpty() })

        content.clickRow("Corner Grocery")
        val grocery = Robolectric.buildActivity(ShopRootActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertTrue(TestHost.idleUntil { grocery.findViewById<RecyclerView>(R.id.rv_products)?.rowTexts()?.any { "Milk" in it } == true })
        val milk = openProduct(grocery, "Milk")
        milk.findViewById<Button>(R.id.btn_add).performClick()
        // Adding from a second shop while the cart holds another shop's goods raises an
        // AlertDialog instead of adding.
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The main looper is idled so that any cart change from the negative answer would have run
        // before the cart is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Lemonade"), cart().map { it.productName })

        // Pressing add again asks again, and the positive answer leaves Milk alone in the cart.
        milk.findViewById<Button>(R.id.btn_add).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(TestHost.idleUntil { cart().map { it.productName } == listOf("Milk") })
    }
}
