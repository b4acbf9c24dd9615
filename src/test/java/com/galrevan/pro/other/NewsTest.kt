/*
 * Opens NewsActivity as the logged-in demo client and waits until the list shows the seed's three
 * titles from one page-1 request. It then taps the third row and reads the title, text and date
 * from NewsReaderDialog's view. It also checks that the item was fetched by its id in the path.
 */
package com.galrevan.pro.other

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.ui.dialog.news_read.NewsReaderDialog
import com.galrevan.pro.ui.other.news.NewsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Locale

/** News and promotions (drawer item 13): the city's news list, and one item read in the bottom sheet. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    private val server = TestHost.startServer()
    private val koin = RuntimeEnvironment.getApplication().getKoin()

    @After
    fun close() = TestHost.stop(server)

    /**
     * Under Robolectric the RecyclerView gets no real size, so it is measured and laid out by hand
     * at 1080×4000. Only rows that fit get child views, and their tv_title texts are read in
     * order.
     */
    private fun RecyclerView.titles(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
    }

    @Test
    fun theCitysNewsAreListedAndOneOpensInTheReader() {
        OtherHost.loggedIn()
        val news = Robolectric.buildActivity(NewsActivity::class.java).setup().get()
        val list = news.findViewById<RecyclerView>(R.id.rv_news)

        val expected = listOf("Free delivery this weekend", "New tariff: Name your price", "Rose Garden joins us")
        // Layout is redone on each poll, so rows bound after the asynchronous load are picked up.
        assertTrue(TestHost.idleUntil { list.titles() == expected })
        // Exactly one get_news request, for page "1".
        assertEquals(listOf("1"), server.received.filter { it.path == "get_news" }.map { it["page"] })

        list.getChildAt(2).performClick()
        // Accessing root can throw before the dialog's view exists, so runCatching turns that into
        // null, as does having no dialog or more than one.
        val reader = { news.supportFragmentManager.fragments.filterIsInstance<NewsReaderDialog>().singleOrNull()?.let { runCatching { it.root }.getOrNull() } }
        // The description is filled only after the item's own request returns, so a non-empty text
        // marks the sheet as loaded.
        assertTrue(TestHost.idleUntil { reader()?.findViewById<TextView>(R.id.tv_description)?.text?.isNotEmpty() == true })
        val sheet = reader()!!
        assertEquals("Rose Garden joins us", sheet.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Order bouquets with delivery.", sheet.findViewById<TextView>(R.id.tv_description).text.toString())
        // published 7 days ago (seed), shown as day and month
        val day = (System.currentTimeMillis() / 86_400_000L - 7) * 86_400_000L
        assertEquals(SimpleDateFormat("dd MMMM", Locale.getDefault()).format(day), sheet.findViewById<TextView>(R.id.tv_date).text.toString())
        // The item's detail request carries its id, 3, in the path.
        assertTrue(server.received.any { it.path == "get_news/3" })
    }
}
