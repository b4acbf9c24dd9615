/*
 * Checks the shop main screen for two kinds of tenant on the StubServer. With
 * firstScreenProviderId cleared, it lists shops, news and specializations, and a shop opens its
 * sections and then a section's catalog. Left as it is, the main screen lists one shop's sections
 * and the city's news, and the catalog's info button shows the shop's description.
 */
package com.galrevan.pro.shop

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.ui.dialog.provider_info.ProviderInfoDialog
import com.galrevan.pro.ui.shop.ShopRootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShopMainTest {
    private val server = TestHost.startServer()

    @After
    fun close() = TestHost.stop(server)

    @Test
    fun aTenantOfSeveralShopsShowsNewsSpecializationsAndProviders() {
        // Clearing the first-screen provider gives the main screen a list of shops instead of one
        // shop's sections.
        server.firstScreenProviderId = null
        val main = openShopMain(server)
        val content = main.findViewById<RecyclerView>(R.id.rv_content)
        assertTrue(TestHost.idleUntil { content.rowTexts().let { rows -> rows.any { "Harbour Pizza" in it } && rows.any { "Free delivery this weekend" in it } } })
        // This is checked after the wait above, once the list is loaded, and the rows are printed
        // if it fails.
        assertTrue(content.rowTexts().toString(), content.rowTexts().any { "Corner Grocery" in it })
        assertTrue(TestHost.idleUntil { main.findViewById<RecyclerView>(R.id.rv_specialization).rowTexts().any { "Groceries" in it } })
    }

    @Test
    fun aOneShopTenantShowsItsSectionsAndNewsOfTheCity() {
        val main = openShopMain(server)
        val content = main.findViewById<RecyclerView>(R.id.rv_content)
        assertTrue(TestHost.idleUntil { content.rowTexts().let { rows -> rows.any { "Drinks" in it } && rows.any { "Free delivery this weekend" in it } } })
        assertTrue(content.rowTexts().none { "We started in Riverton" in it })

        // A section opens the shop's catalog, whose toolbar's info button tells about the shop
        val shop = openCatalog(server, "Pizza", main)
        // The info button must be visible before it is tapped, and the sheet it opens must carry
        // the shop's description.
        assertTrue(TestHost.idleUntil { shop.findViewById<View>(R.id.iv_info).visibility == View.VISIBLE })
        shop.findViewById<View>(R.id.iv_info).performClick()
        assertTrue(TestHost.idleUntil { shop.shown<ProviderInfoDialog>()?.dialog?.findViewById<TextView>(R.id.tv_description)?.text?.toString() == "Wood-fired pizza" })
    }

    @Test
    fun aProviderOpensItsSectionsAndASectionItsCatalog() {
        server.firstScreenProviderId = null
        val main = openShopMain(server)
        val content = main.findViewById<RecyclerView>(R.id.rv_content)
        assertTrue(TestHost.idleUntil { content.rowTexts().any { "Harbour Pizza" in it } })
        content.clickRow("Harbour Pizza")
        val intent = shadowOf(main).nextStartedActivity
        // The started intent asks ShopRootActivity for its sections screen; the default 0 would
        // mean the extra is missing.
        assertEquals(R.id.nav_sections, intent.getIntExtra("shop_screen_type", 0))

        val shop = Robolectric.buildActivity(ShopRootActivity::class.java, intent).setup().get()
        val sections = shop.findViewById<RecyclerView>(R.id.rv_section)
        assertTrue(TestHost.idleUntil { sections.rowTexts().any { "Drinks" in it } })
        sections.clickRow("Drinks")
        // The products list does not exist until the section is tapped, so it is looked up again
        // once the wait ends.
        TestHost.idleUntil { shop.findViewById<RecyclerView>(R.id.rv_products) != null }
        val products = shop.findViewById<RecyclerView>(R.id.rv_products)
        assertTrue(TestHost.idleUntil { products.rowTexts().any { "Lemonade" in it } })
        // Milk belongs to Corner Grocery, so Harbour Pizza's Drinks section must not list it.
        assertTrue(products.rowTexts().none { "Milk" in it })

        // The shop tariff has no provider of its own: the catalog tells about no shop (not the first one either)
        assertEquals(View.GONE, shop.findViewById<View>(R.id.iv_info).visibility)
    }
}
