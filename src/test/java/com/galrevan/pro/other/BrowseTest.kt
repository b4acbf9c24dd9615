/*
 * Opens BrowseActivity under Robolectric with a "type" extra and the fixed title "Page", then
 * checks what its WebView was handed. Each test logs in the demo client first and stops its local
 * server afterwards. The three fetched page types are checked through the HTML passed to
 * loadDataWithBaseURL and the endpoint path the server recorded. The report and builder types are
 * checked through the URL passed to loadUrl.
 */
package com.galrevan.pro.other

import android.content.Intent
import android.webkit.WebView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.ui.other.browse.BrowseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The info pages, opened as the app opens them: Help (drawer 7), builder (drawer 9), the login policy links and an order's report. */
@RunWith(RobolectricTestRunner::class)
class BrowseTest {
    /**
     * Built with the test instance, so each test method gets a fresh server, and close() stops it
     * again.
     */
    private val server = TestHost.startServer()

    @Before
    fun loggedIn() { OtherHost.loggedIn() }

    @After
    fun close() = TestHost.stop(server)

    /**
     * Type and title go in first, then every extra pair as a string extra. setup() runs create,
     * start and resume, so the page has begun loading when this returns.
     */
    private fun open(type: String, vararg extras: Pair<String, String>): BrowseActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BrowseActivity::class.java).putExtra("type", type).putExtra("title", "Page")
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(BrowseActivity::class.java, intent).setup().get()
    }

    /** The HTML the page shows, once it has arrived from [endpoint]. */
    private fun html(type: String, endpoint: String): String {
        // The WebView shadow records the last loadDataWithBaseURL call; it stays null until the
        // page's HTML arrives.
        val page = shadowOf(open(type).findViewById<WebView>(R.id.webview))
        // The HTML comes back asynchronously, so the looper is run until the call is recorded; a
        // false result from idleUntil fails the test.
        assertTrue(TestHost.idleUntil { page.lastLoadDataWithBaseURL != null })
        // Pins the request to the expected endpoint, so HTML from the wrong call cannot pass.
        assertTrue(server.received.any { it.path == endpoint })
        return page.lastLoadDataWithBaseURL.data
    }

    @Test
    fun helpShowsTheTenantsInfoPage() = assertTrue(html("ABOUT", "get_info_page").contains("<h1>About us</h1>"))

    @Test
    fun theOfferAgreementIsShown() = assertTrue(html("OFFER_AGREEMENT", "get_agreement_page").contains("<h1>Offer agreement</h1>"))

    @Test
    fun thePrivacyPolicyIsShown() = assertTrue(html("OFFER_CONFIDENTIAL", "get_confidential_page").contains("<h1>Privacy policy</h1>"))

    @Test
    fun anOrdersReportOpensItsUrl() {
        // The "url" extra is passed straight through, and the page must load it unchanged.
        val report = open("ORDER_REPORT", "url" to "https://client.example:8089/report/1001")

        // The "title" extra becomes the activity's title.
        assertEquals("Page", report.title)
        assertEquals("https://client.example:8089/report/1001", shadowOf(report.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun theBuilderPageLoadsTheAddressThisBuildHas() {
        // No "url" extra is given: the builder's address comes from the build, not from the
        // intent.
        val builder = open("BUILDER")

        // this build has no builder page: the address is the placeholder word "Отсутствует" ("missing")
        assertEquals("\u041e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442", shadowOf(builder.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun aReportWithoutAUrlLoadsNothing() {
        val report = open("ORDER_REPORT")

        // Without a "url" extra nothing is loaded, and the empty request list shows nothing was
        // fetched either.
        assertNull(shadowOf(report.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertTrue(server.received.isEmpty())
    }
}
