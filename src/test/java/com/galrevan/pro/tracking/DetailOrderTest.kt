/*
 * Opens DetailOrderActivity directly on an order that TrackingHost placed and the stub server has
 * advanced. It then works the tip list, tip confirmation and review dialogs through the views a
 * user touches. Each test builds the activity from an intent with the order's id, number, type
 * TAXI and WITH_SHOW_TIPS. It runs the main looper with TestHost.idleUntil until a section
 * appears, then checks both the screen and what the server recorded for the order. The private
 * dialog helper waits for a fragment of the requested type and returns the first one.
 */
package com.galrevan.pro.tracking

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.ui.dialog.review.ReviewDialog
import com.galrevan.pro.ui.dialog.tips_confirmation.TipsConfirmationDialog
import com.galrevan.pro.ui.tracking.detail_order.DetailOrderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A finished order on DetailOrderActivity, opened as tracking opens it once the ride is completed: a tip and a review. */
@RunWith(RobolectricTestRunner::class)
class DetailOrderTest {
    /**
     * A new host per test: its init logs the client in and stores the cities, reject causes and
     * tip settings the screen reads.
     */
    private val host = TrackingHost()

    /**
     * Stops the server after each test.
     */
    @After
    fun close() = host.close()

    @Test
    fun theDriverOfAFinishedOrderGetsATipAndAReview() {
        host.server.pollsPerStatus = 0
        // A card payment with a fixed order time; tv_date is checked against that time below.
        val order = host.order(payType = "CARD", orderTime = "20.05.2025 12:30:00")
        val id = order.orderId.toInt()
        // The server moves the order on before the activity is built, so the screen's first load
        // already reads the advanced order.
        host.server.advance(id, 4)
        val activity = Robolectric.buildActivity(DetailOrderActivity::class.java, Intent(host.app, DetailOrderActivity::class.java)
                .putExtra("id", order.orderId).putExtra("number", order.orderNumber).putExtra("type", "TAXI")
                .putExtra("arg_allow_back_action", true).putExtra("arg_is_back_to_main", true)
                .putExtra(DetailOrderActivity.WITH_SHOW_TIPS, true)).setup().get()
        val tips = activity.findViewById<View>(R.id.layout_worker_tips)
        // The tips section shows only after loading; asserting idleUntil's result fails the test
        // if it never appears.
        assertTrue(TestHost.idleUntil { tips.visibility == View.VISIBLE })
        // The order keeps the time it was given, and links its report
        assertTrue(activity.findViewById<TextView>(R.id.tv_date).text.toString().endsWith("12:30"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_receipt).visibility)

        val list = activity.findViewById<RecyclerView>(R.id.rv_tips)
        // A RecyclerView creates its rows only on measure and layout, so an exact size is forced;
        // three tip options must then be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)
        assertEquals(3, list.childCount)
        // The second option is tapped, and its confirmation dialog must be accepted before the tip
        // is sent.
        list.getChildAt(1).findViewById<View>(R.id.tv_worker_tip).performClick()
        val confirm = dialog<TipsConfirmationDialog>(activity)
        confirm.dialog!!.findViewById<View>(R.id.btn_accept).performClick()
        // The section hides once the tip has gone through, which is when the server's order is
        // read.
        assertTrue(TestHost.idleUntil { tips.visibility != View.VISIBLE })
        val server = host.server.order(id)!!
        // The second option must yield 10% of the order's cost, to within 0.01; a cost of 500
        // gives 50.
        assertEquals(server.cost * 0.10, server.tip!!, 0.01)

        // Setting the bar's rating in code is enough to open the review dialog, as a tap would.
        activity.findViewById<RatingBar>(R.id.rb_review).rating = 5f
        val review = dialog<ReviewDialog>(activity).dialog!!
        review.findViewById<EditText>(R.id.ed_comment).setText("Smooth ride")
        review.findViewById<View>(R.id.cv_done).performClick()
        // The rating block disappears once the review is sent; only then are the grade and text
        // compared.
        assertTrue(TestHost.idleUntil { activity.findViewById<View>(R.id.l_rating).visibility != View.VISIBLE })
        assertEquals(5, server.grade)
        assertEquals("Smooth ride", server.reviewText)
    }

    @Test
    fun sheetsOpenWhenTheScreenTurnsCloseAndTheReviewIsSentAgain() {
        host.server.pollsPerStatus = 0
        val order = host.order(payType = "CARD")
        host.server.advance(order.orderId.toInt(), 4)
        val screen = Robolectric.buildActivity(DetailOrderActivity::class.java, Intent(host.app, DetailOrderActivity::class.java)
                .putExtra("id", order.orderId).putExtra("number", order.orderNumber).putExtra("type", "TAXI")
                .putExtra(DetailOrderActivity.WITH_SHOW_TIPS, true)).setup()
        // No back-action extras here: only the order and WITH_SHOW_TIPS are passed.
        assertTrue(TestHost.idleUntil { screen.get().findViewById<View>(R.id.layout_worker_tips).visibility == View.VISIBLE })
        val tips = screen.get().findViewById<RecyclerView>(R.id.rv_tips)
        tips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        tips.layout(0, 0, 1080, 400)
        assertEquals(3, tips.childCount)
        tips.getChildAt(1).findViewById<View>(R.id.tv_worker_tip).performClick()
        // Both dialogs are only waited for, not answered, so both are open when the activity is
        // recreated.
        dialog<TipsConfirmationDialog>(screen.get())
        screen.get().findViewById<RatingBar>(R.id.rb_review).rating = 5f
        dialog<ReviewDialog>(screen.get())

        // recreate takes the configuration-change path: the activity is destroyed and rebuilt from
        // its saved state.
        val turned = screen.recreate().get()
        // The tip confirmation must not come back on the rebuilt activity.
        assertTrue(TestHost.idleUntil { turned.supportFragmentManager.fragments.none { it is TipsConfirmationDialog } })
        // the rating the bar keeps opens the review again, and it is sent
        val review = dialog<ReviewDialog>(turned).dialog!!
        review.findViewById<EditText>(R.id.ed_comment).setText("Smooth ride")
        review.findViewById<View>(R.id.cv_done).performClick()
        // Only the grade is checked, by polling the server's order until it reaches 5.
        assertTrue(TestHost.idleUntil { host.server.order(order.orderId.toInt())!!.grade == 5 })
    }

    @Test
    fun aCashOrderOffersNoTipsAndALowMarkNeedsAComment() {
        host.server.pollsPerStatus = 0
        // Default arguments give a cash order.
        val order = host.order()
        host.server.advance(order.orderId.toInt(), 4)
        val activity = Robolectric.buildActivity(DetailOrderActivity::class.java, Intent(host.app, DetailOrderActivity::class.java)
                .putExtra("id", order.orderId).putExtra("number", order.orderNumber).putExtra("type", "TAXI")
                .putExtra(DetailOrderActivity.WITH_SHOW_TIPS, true)).setup().get()
        val rating = activity.findViewById<View>(R.id.l_rating)
        assertTrue(TestHost.idleUntil { rating.visibility == View.VISIBLE })
        // A cash order shows no tips section at all.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_worker_tips).visibility)

        // A mark of 3 also opens the review dialog.
        activity.findViewById<RatingBar>(R.id.rb_review).rating = 3f
        val review = dialog<ReviewDialog>(activity).dialog!!
        // Done is pressed with no comment typed.
        review.findViewById<View>(R.id.cv_done).performClick()
        // The dialog stays open, no send_response request reaches the server and the rating block
        // stays visible: together these show the mark was not sent without a comment.
        assertTrue(review.isShowing)
        assertTrue(host.server.received.none { it.path == "send_response" })
        assertEquals(View.VISIBLE, rating.visibility)
    }

    /**
     * Unlike TaxiHost.dialog, this looks only in the activity's own fragment manager and does not
     * require the dialog to be showing.
     */
    private inline fun <reified T : DialogFragment> dialog(activity: DetailOrderActivity): T {
        assertTrue(TestHost.idleUntil { activity.supportFragmentManager.fragments.any { it is T } })
        return activity.supportFragmentManager.fragments.first { it is T } as T
    }
}
