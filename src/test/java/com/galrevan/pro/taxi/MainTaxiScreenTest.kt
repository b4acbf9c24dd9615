/*
 * Exercises the taxi main screen end to end under Robolectric. It covers the pickup lookup,
 * destination costing, tariff groups, order options and their dialogs, preorder time, and the
 * order request and tracking screen that follow. Every test starts with TaxiHost.prepare, then
 * opens MainTaxiActivity through TaxiHost and works it with clicks, touch events and dialog
 * buttons. The requests the activity sent are read back from server.received by path and
 * parameter, and created orders from server.orders limited to this client. The local helpers add
 * taps, draining of started intents, tariff choice, the options sheet and screen rotation on top
 * of TaxiHost's.
 */
package com.galrevan.pro.taxi

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.TestHost
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.taxi.TaxiHost.addresses
import com.galrevan.pro.taxi.TaxiHost.dialog
import com.galrevan.pro.taxi.TaxiHost.fragment
import com.galrevan.pro.taxi.TaxiHost.open
import com.galrevan.pro.taxi.TaxiHost.order
import com.galrevan.pro.taxi.TaxiHost.prepare
import com.galrevan.pro.taxi.TaxiHost.rowWith
import com.galrevan.pro.taxi.TaxiHost.rows
import com.galrevan.pro.taxi.TaxiHost.setDestination
import com.galrevan.pro.taxi.TaxiHost.settle
import com.galrevan.pro.ui.dialog.OpenTariffLinkDialog
import com.galrevan.pro.ui.dialog.OrderCommentDialog
import com.galrevan.pro.ui.dialog.address_selection.AddressSelectionDialog
import com.galrevan.pro.ui.dialog.carfilter.CarFilterDialog
import com.galrevan.pro.ui.dialog.passenger.SelectPassengerDialog
import com.galrevan.pro.ui.dialog.price_offer.PriceOfferDialog
import com.galrevan.pro.ui.dialog.quantity_selection.QuantitySelectionDialog
import com.galrevan.pro.ui.dialog.wishes.OrderWishesDialog
import com.galrevan.pro.ui.login.LoginActivity
import com.galrevan.pro.ui.main.taxi.MainTaxiActivity
import com.galrevan.pro.ui.other.maps.google.FragmentGMap
import com.galrevan.pro.ui.payment.PaymentActivity
import com.galrevan.pro.ui.shop.ShopRootActivity
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainTaxiScreenTest {
    /**
     * Set during construction, so every TaxiHost helper works against the server this test stops
     * in close.
     */
    private val server = TestHost.startServer().also { TaxiHost.server = it }

    /** This client's orders (the stand-in also keeps a demo client's past ones). */
    private fun orders() = server.orders.filter { it.client.phone == TaxiHost.PHONE }

    @After
    fun close() = TaxiHost.finish(server)

    /**
     * Reads a TextView's text by id as a String, for comparisons and string checks.
     */
    private fun MainTaxiActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** A tap on a field that shows, at its left (the right end of a filled field clears it). */
    private fun tap(view: View) {
        // A hidden view fails the test here instead of silently ignoring the touch.
        assertTrue(view.isShown)
        val now = SystemClock.uptimeMillis()
        // Down and up share one timestamp and land at x=1, y=1 with no meta state, so the view
        // reads a plain tap. They are dispatched straight to the view, not routed through its
        // parents.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
        // Runs what the tap posted to the main looper, so its result is visible when tap returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Pops started intents until the queue is empty. Callers use it both to clear stale intents
     * and to search everything started so far.
     */
    private fun startedActivities(activity: Activity): List<Intent> =
            generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    /** The tracking screen that [activity] opens. */
    private fun tracking(activity: MainTaxiActivity) = TestHost.started(activity, TrackingActivity::class.java, 100)

    @Test
    fun theScreenOpensWithThePickupFoundFromTheMapPosition() {
        prepare()
        val activity = open()

        // The last reverse-geocoding request sent for the map's starting position. take(7)
        // compares only its first seven characters, so extra digits in the sent latitude do not
        // matter.
        val reverse = server.received.last { it.path == "reverse" }
        assertEquals("55.7558", reverse["point.lat"]!!.take(7))
        // The screen text is passed as the failure message, so a mismatch shows what was there.
        assertTrue(activity.text(R.id.tv_search_address), activity.text(R.id.tv_search_address).startsWith("Harbour Street, 12"))
        // The first entry of addressList is the pickup.
        assertTrue(fragment(activity).addressList[0].street.isNotEmpty())
        // the pickup alone gets the order price, not a costing of the tariffs
        assertTrue(settle { server.received.any { it.path == "create_order" && it["type_request"] == "2" } })
        assertTrue(server.received.none { it.path == "costing_order" })
    }

    @Test
    fun withGoogleMapsChosenTheScreenOpensOnTheGoogleMapFragment() {
        prepare(map = 1)
        // Built straight from Robolectric instead of through open; the map fragment is then found
        // by its tag.
        val activity = Robolectric.buildActivity(MainTaxiActivity::class.java).setup().get()

        assertTrue(settle { activity.supportFragmentManager.findFragmentByTag("map_factory_key") is FragmentGMap })
        assertTrue(activity.findViewById<View>(R.id.action_button) != null)
    }

    @Test
    fun aTypedDestinationGetsThePriceQuoteOfTheRouteAndTariffs() {
        prepare()
        val activity = open()

        val quote = setDestination(activity, server, "Station", "North Station")

        // The quote's points must match the screen's address list point for point, compared as
        // lat/lon string pairs.
        assertEquals(fragment(activity).addressList.map { it.lat to it.lon }, addresses(quote).map { it["lat"].asString to it["lon"].asString })
        // the city's tariffs are costed, and each keeps its price
        val tariffs = TaxiHost.koin.get<TenantRepository>().getCityTariffList("1")
        // The tariff_id[...] values are compared as an ordered list, so they must be sent in the
        // repository's tariff order.
        assertEquals(tariffs.map { it.tariffId }, quote.params.filterKeys { it.startsWith("tariff_id[") }.values.toList())
        // Each tariff of the city gets its own estimated price stored once the quote returns.
        assertTrue(settle { TaxiHost.koin.get<TenantRepository>().getCityTariffList("1").all { it.predvPrice != null } })
        // the route's time and distance show under the destination
        assertTrue(settle { activity.text(R.id.tv_add_address).contains(activity.getString(R.string.unit_kilometer)) })
        assertTrue(activity.text(R.id.tv_add_address).startsWith("North Station"))
    }

    @Test
    fun twoOrdersOneAfterTheOtherEachOpenTheirOwnTracking() {
        prepare()
        var activity = open()
        // Two rounds. Each round places an order, opens its tracking, goes back, and continues on
        // the main screen that the back press started.
        val tracked = (1..2).map {
            setDestination(activity, server, "Market", "Central Market")
            val created = order(activity, server)
            // Both the default tariff "1" and exactly two points, pickup and destination, go into
            // the placed order.
            assertEquals("1", created["tariff_id"])
            assertEquals(2, addresses(created).size)
            val tracking = tracking(activity)
            assertEquals(orders().last().id.toString(), tracking.getStringExtra("id"))
            assertEquals("TAXI", tracking.getStringExtra("type"))
            // back from tracking to the main screen, for the next order
            val screen = Robolectric.buildActivity(TrackingActivity::class.java, tracking).setup().get()
            screen.onBackPressed()
            // The back press on tracking starts MainTaxiActivity; that intent opens the screen for
            // the next round.
            activity = open(startedActivities(screen).first { it.component?.className == MainTaxiActivity::class.java.name })
            // Each round yields the tracking id, so the result lists the ids in order.
            tracking.getStringExtra("id")
        }
        assertEquals(orders().map { it.id.toString() }, tracked)
        // The two create requests carry different idempotent_key values, so the second is not
        // treated as a repeat of the first.
        assertEquals(2, server.received.filter { it.path == "create_order" && it["type_request"] == "1" }.map { it["idempotent_key"] }.toSet().size)
        // both are stored as the active orders that tracking and the next start read
        assertEquals(tracked, TaxiHost.koin.get<OrderRepository>().getActiveOrderList().map { it.orderId })
    }

    @Test
    fun aNewStartWithAnActiveOrderResumesItsTracking() {
        prepare()
        val activity = open()
        setDestination(activity, server, "Market", "Central Market")
        order(activity, server)
        val first = tracking(activity)

        // the splash opens the main screen asking it to check for an active order
        val again = Robolectric.buildActivity(MainTaxiActivity::class.java,
                Intent(activity, MainTaxiActivity::class.java).putExtra("arg_checking_order_status_required", true)).setup().get()

        val resumed = tracking(again)
        // The resumed tracking shows the order placed before, not a new one.
        assertEquals(first.getStringExtra("id"), resumed.getStringExtra("id"))
        assertEquals("TAXI", resumed.getStringExtra("type"))
    }

    /** Sets a destination, then the user drags the sheet up to the order's options. */
    private fun showOptions(activity: MainTaxiActivity) {
        setDestination(activity, server, "Market", "Central Market")
        // Sets the sheet to expanded through its behavior instead of simulating a drag.
        fragment(activity).behaviorContent!!.state = BottomSheetBehavior.STATE_EXPANDED
        assertTrue(settle { activity.findViewById<View>(R.id.other_buttons).isShown })
    }

    @Test
    fun optionsAndTheCarFilterChangeWhatIsSent() {
        prepare()
        val activity = open()
        showOptions(activity)

        tap(activity.findViewById(R.id.tv_wishes))
        val wishes = dialog<OrderWishesDialog>(activity).dialog!!
        val options = wishes.findViewById<RecyclerView>(R.id.rv_wishes)
        // The result is not asserted. If the two options never load, the failure shows at rowWith
        // instead.
        settle { options.adapter!!.itemCount == 2 }
        // One press of plus sets a quantity of one for the child seat.
        options.rowWith("Child seat").findViewById<View>(R.id.btn_plus).performClick()
        wishes.findViewById<View>(R.id.btn_save_wishes).performClick()
        assertTrue(settle { activity.text(R.id.tv_wishes).contains("Child seat") })

        tap(activity.findViewById(R.id.tv_car_filter))
        val filter = dialog<CarFilterDialog>(activity).dialog!!
        val models = filter.findViewById<RecyclerView>(R.id.rv_car_filter)
        // Three car models must load before one is picked.
        assertTrue(settle { models.adapter?.itemCount == 3 })
        models.rowWith("Rio").performClick()
        filter.findViewById<View>(R.id.btn_save_car_filter).performClick()
        settle { activity.text(R.id.tv_car_filter).contains("Rio") }

        val created = order(activity, server)
        // The single wish is sent as option 11 with quantity 1 in the additional_options JSON
        // array.
        assertEquals(listOf("11" to "1"), created.json("additional_options")!!.asJsonArray.map { it.asJsonObject["option_id"].asString to it.asJsonObject["quantity"].asString })
        // The picked model goes out as an excluded model in except_car_models.
        assertEquals("21", created["except_car_models"])
    }

    @Test
    fun aCarListThatFailsToLoadSaysSo() {
        prepare()
        val activity = open()
        showOptions(activity)
        // Stopped only after the options are shown, so only the car list request fails.
        server.stop()
        tap(activity.findViewById(R.id.tv_car_filter))
        dialog<CarFilterDialog>(activity)
        // texts collects every text under the window, so the error counts wherever the screen
        // shows it.
        assertTrue(settle { activity.getString(R.string.error_unknown) in TaxiHost.texts(activity.window.decorView) })
    }

    /** Opens the sheet [row] leads to, then turns the screen; the old screen's delayed tasks are left unrun, as they fail once it is gone. */
    private fun turnWithSheetOpen(row: Int): MainTaxiActivity {
        prepare()
        // Keeps the controller, since recreate is needed later.
        val screen = TaxiHost.screen()
        showOptions(screen.get())
        tap(screen.get().findViewById(row))
        // Waits until some DialogFragment is actually showing before the screen is recreated.
        assertTrue(settle { screen.get().supportFragmentManager.fragments.any { it is DialogFragment && it.dialog?.isShowing == true } })
        // recreate runs a configuration change and returns the new activity, which the caller
        // checks for leftover sheets.
        return screen.recreate().get()
    }

    @Test
    fun theWishesSheetClosesWhenTheScreenTurns() {
        val turned = turnWithSheetOpen(R.id.tv_wishes)
        assertTrue(TestHost.idleUntil { turned.supportFragmentManager.fragments.none { it is OrderWishesDialog } })
    }

    @Test
    fun theCarFilterSheetClosesWhenTheScreenTurns() {
        val turned = turnWithSheetOpen(R.id.tv_car_filter)
        assertTrue(TestHost.idleUntil { turned.supportFragmentManager.fragments.none { it is CarFilterDialog } })
    }

    @Test
    fun afterAReturnFromThePaymentScreenTheCommentPassengerAndPreorderTimeShownGoIntoTheOrder() {
        prepare()
        val screen = TaxiHost.screen()
        val activity = screen.get()
        setDestination(activity, server, "Market", "Central Market")
        // the user picks a payment type on the payment screen and comes back
        startedActivities(activity)
        tap(activity.findViewById(R.id.tv_payment_type))
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // Pauses and stops the main screen, as while the payment screen covers it.
        screen.pause().stop()
        val types = payment.get().findViewById<RecyclerView>(R.id.rv_payment)
        assertTrue(settle { types.rows().isNotEmpty() })
        // Picks the first payment type listed.
        types.rows().first().performClick()
        payment.get().onBackPressed()
        payment.pause().stop().destroy()
        // Restarting and resuming the main screen lets it pick up the chosen payment type before
        // the other fields are filled.
        screen.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()

        tap(activity.findViewById(R.id.tv_comment))
        dialog<OrderCommentDialog>(activity).dialog!!.run {
            findViewById<EditText>(R.id.et_comment).setText("Two suitcases in the boot")
            findViewById<View>(R.id.btn_save).performClick()
        }
        tap(activity.findViewById(R.id.tv_order_for_friend))
        dialog<SelectPassengerDialog>(activity).dialog!!.run {
            findViewById<EditText>(R.id.et_name).setText("Ann")
            findViewById<EditText>(R.id.et_phone).setText("79005556677")
            findViewById<View>(R.id.btn_save).performClick()
        }
        tap(activity.findViewById(R.id.tv_preorder))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // Sets the picker to the date it already shows; the positive button then confirms it,
            // which opens the time picker.
            datePicker.updateDate(datePicker.year, datePicker.month, datePicker.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Waits for the time picker, whose positive button confirms its preset time.
        settle { ShadowDialog.getLatestDialog() is TimePickerDialog }
        (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // orderTime is filled once both pickers are confirmed.
        settle { fragment(activity).presenter.order.orderTime.isNotEmpty() }
        // the rows still show what is sent
        assertTrue(activity.text(R.id.tv_comment).endsWith("Two suitcases in the boot"))
        assertTrue(activity.text(R.id.tv_order_for_friend).contains("Ann"))

        val created = order(activity, server)
        assertEquals("Two suitcases in the boot", created["comment"])
        assertEquals("Ann", created["client_passenger_name"])
        assertEquals("79005556677", created["client_passenger_phone"])
        // The order_time sent must match the time the presenter holds.
        assertEquals(fragment(activity).presenter.order.orderTime, created["order_time"])
        assertEquals("Two suitcases in the boot", orders().single().comment)
    }

    @Test
    fun theWishesRowReadsWishesForATariffWithOptionsAndHidesForOneWithout() {
        prepare()
        val activity = open()
        // Expands the sheet with no destination set, so the wishes row of the default tariff is
        // checked on its own.
        fragment(activity).behaviorContent!!.state = BottomSheetBehavior.STATE_EXPANDED
        assertTrue(settle { activity.findViewById<View>(R.id.other_buttons).isShown })
        val wishes = activity.findViewById<TextView>(R.id.tv_wishes)

        assertTrue(wishes.isShown)
        assertEquals(activity.getString(R.string.wishes), wishes.text.toString())
        // Index 2 of the relative compound drawables is the end one, which must be the arrow_next
        // icon.
        assertEquals(R.drawable.arrow_next, shadowOf(wishes.compoundDrawablesRelative[2]).createdFromResId)

        selectTariff(activity, "Courier by the hour")
        // Only the wishes row hides; the options block stays visible for the tariff without
        // wishes.
        assertTrue(activity.findViewById<View>(R.id.other_buttons).isShown)
        assertFalse(wishes.isShown)
    }

    @Test
    fun thePaymentLabelOpensThePaymentScreen() {
        prepare()
        val activity = open()
        startedActivities(activity)

        tap(activity.findViewById(R.id.tv_payment_type))

        assertEquals(PaymentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aStopAddedAndRemovedInTheStopsDialogChangesTheRoute() {
        prepare()
        val activity = open()
        setDestination(activity, server, "Market", "Central Market")

        // The destination row opens the stops dialog.
        activity.findViewById<View>(R.id.tv_add_address).performClick()
        val stops = dialog<AddressSelectionDialog>(activity)
        stops.dialog!!.findViewById<View>(R.id.btn_add_stop).performClick()
        // Adds North Station as a further stop through the autocomplete.
        TaxiHost.autocomplete(activity, "Station", "North Station")
        val list = stops.dialog!!.findViewById<RecyclerView>(R.id.rv_addresses)
        // Two rows: Central Market and the new stop. Deleting Central Market leaves only North
        // Station after the pickup.
        assertTrue(settle { list.rows().size == 2 })
        list.rowWith("Central Market").findViewById<View>(R.id.iv_delete).performClick()
        stops.dialog!!.cancel()

        // Cancelling the dialog sends a new costing with pickup plus North Station.
        assertTrue(settle { server.received.last { it.path == "costing_order" }.let { addresses(it).size == 2 && addresses(it)[1]["street"].asString == "North Station" } })
        // The stored point takes its street from the address data, Station Road, not from the
        // North Station label that was picked.
        assertEquals(listOf("Station Road"), fragment(activity).addressList.drop(1).map { it.street })
    }

    /**
     * Flattens the texts of every tariff row shown, for name checks.
     */
    private fun tariffNames(activity: MainTaxiActivity) = activity.findViewById<RecyclerView>(R.id.rv_tariff).rows().flatMap { TaxiHost.texts(it) }

    /** Chooses the "Special" group, then the tariff [name] in it. */
    private fun selectTariff(activity: MainTaxiActivity, name: String) {
        activity.findViewById<RecyclerView>(R.id.rv_tariff_groups).rowWith("Special").performClick()
        // Waits without asserting until the group's list holds the tariff.
        settle { name in tariffNames(activity) }
        activity.findViewById<RecyclerView>(R.id.rv_tariff).rowWith(name).performClick()
        // Waits until the presenter holds the picked tariff.
        settle { fragment(activity).presenter.tariff?.tariffName == name }
    }

    @Test
    fun theTariffGroupsShowAndAGroupShowsItsTariffs() {
        prepare()
        val activity = open()
        val groups = activity.findViewById<RecyclerView>(R.id.rv_tariff_groups)

        assertEquals(View.VISIBLE, groups.visibility)
        assertTrue(groups.rows().flatMap { TaxiHost.texts(it) }.containsAll(listOf("City rides", "Special")))
        // Before any group tap, the shown tariffs include Economy and Comfort but not Delivery.
        assertTrue(settle { tariffNames(activity).containsAll(listOf("Economy", "Comfort")) && "Delivery" !in tariffNames(activity) })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rv_tariff).visibility)

        groups.rowWith("Special").performClick()

        assertTrue(settle { tariffNames(activity).containsAll(listOf("Courier by the hour", "Name your price", "Airport transfer", "Delivery")) })
        assertTrue("Economy" !in tariffNames(activity))
    }

    @Test
    fun theChosenTariffStaysChosenWhenItsGroupIsTappedAgain() {
        prepare()
        val activity = open()
        selectTariff(activity, "Name your price")

        // Tapping the group again must not reset the choice made in it.
        activity.findViewById<RecyclerView>(R.id.rv_tariff_groups).rowWith("Special").performClick()
        settle { "Name your price" in tariffNames(activity) }

        assertEquals("Name your price", fragment(activity).presenter.tariff!!.tariffName)
    }

    @Test
    fun aLinkTariffOffersItsLink() {
        prepare()
        val activity = open()
        selectTariff(activity, "Airport transfer")
        startedActivities(activity)

        // On a link tariff, the action button opens OpenTariffLinkDialog. Its open button sends a
        // VIEW intent with the tariff's link.
        activity.findViewById<View>(R.id.action_button).performClick()
        dialog<OpenTariffLinkDialog>(activity).dialog!!.findViewById<View>(R.id.btn_open).performClick()

        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://transfer.example/book", view.dataString)
    }

    @Test
    fun aShopTariffOpensTheShop() {
        prepare()
        val activity = open()
        startedActivities(activity)

        // Picking Delivery alone starts the shop, with no action button press.
        selectTariff(activity, "Delivery")

        val shop = startedActivities(activity).first { it.component?.className == ShopRootActivity::class.java.name }
        // The shop is opened for provider "1".
        assertEquals("1", shop.getStringExtra("provider_id"))
    }

    @Test
    fun aQuantitativeTariffOrdersTheChosenQuantity() {
        prepare()
        val activity = open()
        selectTariff(activity, "Courier by the hour")

        activity.findViewById<View>(R.id.action_button).performClick()
        dialog<QuantitySelectionDialog>(activity).dialog!!.run {
            findViewById<EditText>(R.id.ed_quantity).setText("3")
            // Continuing with quantity 3 places the order straight away.
            findViewById<View>(R.id.cv_continue).performClick()
        }

        assertTrue(settle { orders().isNotEmpty() })
        // The placed order carries the typed quantity as unit_quantity.
        assertEquals("3", server.received.last { it.path == "create_order" && it["type_request"] == "1" }["unit_quantity"])
        // cost is a Double, so it is compared within 0.01.
        assertEquals(1350.0, orders().single().cost, 0.01)
    }

    @Test
    fun aPriceOfferingTariffNeedsADestinationThenSendsTheOfferedPrice() {
        prepare()
        val activity = open()
        selectTariff(activity, "Name your price")

        activity.findViewById<View>(R.id.action_button).performClick()
        // Without a destination, the action button shows a toast and no price dialog opens.
        assertEquals(activity.getString(R.string.error_required_at_least_two_points), ShadowToast.getTextOfLatestToast())
        assertNull(TaxiHost.findDialog<PriceOfferDialog>(activity))

        setDestination(activity, server, "Station", "North Station")
        // the costed row keeps the group's tariffs, the chosen one selected
        assertTrue(settle { fragment(activity).presenter.tariff!!.predvPrice != null })
        assertTrue("Economy" !in tariffNames(activity))
        assertEquals(View.VISIBLE, activity.findViewById<RecyclerView>(R.id.rv_tariff).rowWith("Name your price").findViewById<View>(R.id.iv_info).visibility)
        activity.findViewById<View>(R.id.action_button).performClick()
        val offer = dialog<PriceOfferDialog>(activity).dialog!!
        // Keeps only the digits of the shown price, so a text like "1 250" followed by a currency
        // sign reads as 1250.
        val quoted = offer.findViewById<TextView>(R.id.tv_price).text.toString().filter { it.isDigit() }.toDouble()
        offer.findViewById<View>(R.id.btn_plus).performClick()
        val price = offer.findViewById<TextView>(R.id.tv_price).text.toString().filter { it.isDigit() }
        offer.findViewById<View>(R.id.card_order_with_price).performClick()

        assertTrue(settle { orders().isNotEmpty() })
        // the sheet opened at the stand-in's quote, the price the order itself gets, and one + raised it by 10
        assertEquals(Math.round(orders().single().cost).toDouble(), quoted, 0.01)
        // The offered price is the quoted one plus one step of 10.
        assertEquals(quoted + 10, orders().single().offeredPrice!!.toDouble(), 0.01)
        // the waiting screen, with the offered price and the call/cancel bar
        val tracking = tracking(activity)
        assertEquals("TAXI_OFFERED", tracking.getStringExtra("type"))
        // no way back to the main screen while drivers are asked
        assertFalse(tracking.getBooleanExtra("arg_allow_back_action", true))
        val waiting = Robolectric.buildActivity(TrackingActivity::class.java, tracking).setup().get()
        // The waiting screen's price starts with the raised amount followed by a space; the text
        // is the failure message.
        assertTrue(waiting.findViewById<TextView>(R.id.tv_price).text.toString(), waiting.findViewById<TextView>(R.id.tv_price).text.startsWith("$price "))
        assertTrue(settle { waiting.findViewById<View>(R.id.btn_cancel_order).isShown && waiting.findViewById<View>(R.id.btn_call).isShown })
    }

    @Test
    fun aGuestIsSentToLoginInsteadOfOrdering() {
        // An unauthorised client, so the action button must lead to login.
        prepare(authorized = false)
        val activity = open()
        setDestination(activity, server, "Market", "Central Market")
        startedActivities(activity)

        activity.findViewById<View>(R.id.action_button).performClick()

        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // No order reaches the server for a guest.
        assertTrue(orders().isEmpty())
    }
}
