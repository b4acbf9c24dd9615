/*
 * Starts WebPageActivity with a title, a url and an order id as intent extras, checks that the
 * title becomes the activity's title and that the url is loaded unchanged into its WebView, then
 * presses back and reads an OK result that carries the same order id.
 */
package com.galrevan.pro.other

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.galrevan.pro.R
import com.galrevan.pro.data.storage.AppDatabase
import com.galrevan.pro.ui.other.web_page.WebPageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web page screen (started by no screen today): it shows the url under the title and hands the order id back. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    /**
     * Runs after each test and closes the AppDatabase obtained from Koin once the test is over.
     */
    @After
    fun close() = RuntimeEnvironment.getApplication().getKoin().get<AppDatabase>().close()

    @Test
    fun aPageIsShownAndBackReturnsItsOrderId() {
        OtherHost.loggedIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), WebPageActivity::class.java)
                .putExtra("title", "Card binding").putExtra("url", "https://client.example:8089/bind_card?order_id=card-7").putExtra("order_id", "card-7")
        val page = Robolectric.buildActivity(WebPageActivity::class.java, intent).setup().get()

        assertEquals("Card binding", page.title)
        // The WebView's shadow keeps the last url it was asked to load, so the port and the query
        // must reach it exactly as given.
        assertEquals("https://client.example:8089/bind_card?order_id=card-7", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        page.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("card-7", shadowOf(page).resultIntent.getStringExtra("order_id"))
    }
}
