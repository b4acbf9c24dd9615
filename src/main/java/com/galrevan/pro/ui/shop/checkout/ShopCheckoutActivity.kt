/*
 * Runs the checkout screen for a shop order: it gathers the delivery or pickup address, time,
 * payment method, bonuses, recipient and comment, and hands them to ShopCheckoutPresenter to
 * create the order. The presenter pushes data back through the ShopCheckoutView callbacks
 * (initVars, showPayment, showOrderTime, changeAddressIsSupportedStatus, showCostValue and
 * others). Those callbacks set three flags, and the order button is enabled only when all three
 * are true. initVars must run before the order button is used, because the click handler reads the
 * lateinit profile and tariff. After an order is created, initCheckingOrderInfo polls the order
 * state on the main looper every 5 seconds until processing ends, then may open tracking and
 * finish this screen.
 */
package com.galrevan.pro.ui.shop.checkout

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.PopupWindow
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.AppParams
import com.galrevan.pro.ClientApp
import com.galrevan.pro.R
import com.galrevan.pro.data.const_.AppConstants
import com.galrevan.pro.data.const_.BusinessConstants
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Passenger
import com.galrevan.pro.data.model.PaymentType
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.base.Point
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.dialog.address_shop_selection.AddressShopSelectionDialog
import com.galrevan.pro.ui.dialog.autocomplete.AutocompleteDialog
import com.galrevan.pro.ui.dialog.bonus_selection.BonusSelectionDialog
import com.galrevan.pro.ui.dialog.date_interval_selection.IntervalSelectionDialog
import com.galrevan.pro.ui.dialog.passenger.SelectPassengerDialog
import com.galrevan.pro.ui.dialog.warning.WarningDialog
import com.galrevan.pro.ui.map.MapActivity
import com.galrevan.pro.ui.payment.PaymentActivity
import com.galrevan.pro.ui.payment.PaymentDialog
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.util.DateTimeListener
import com.galrevan.pro.util.DateUtils
import com.galrevan.pro.util.InputMask
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.runnable
import com.galrevan.pro.util.show
import com.galrevan.pro.util.ui.DebouncingOnClickListener
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.dimBehind
import com.galrevan.pro.util.ui.getColorFromAttr
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show as showView
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_shop_checkout.*

import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

/**
 * Also listens to scroll changes so the toolbar gets an elevation once the content scrolls; the
 * class-wide deprecation suppression covers calls such as startActivityForResult.
 */
@Suppress("DEPRECATION")
class ShopCheckoutActivity : MvpLocalizedCompatActivity(), ShopCheckoutView, ViewTreeObserver.OnScrollChangedListener {

    companion object {
        /**
         * Request code for the contact picker opened by btn_use; onActivityResult forwards
         * matching results to passengerDialog.
         */
        const val RESULT_PICK_CONTACT = 65001
    }

    /**
     * The presenter is created through Koin's get and bound to this view by Moxy's delegate.
     */
    val presenter by moxyPresenter { get<ShopCheckoutPresenter>() }

    /**
     * Set in initVars and replaced later by showProfile; reading it before initVars throws
     * UninitializedPropertyAccessException.
     */
    lateinit var profile: Profile
    /**
     * Set in initVars and replaced by showOrder; its id and orderTime feed the map screen and the
     * time picker.
     */
    lateinit var order: Order
    lateinit var tariff: Tariff

    /**
     * Kept so the isNotShowing checks can block a second selection dialog while one is open.
     */
    private var shopSelectionDialog: AddressShopSelectionDialog? = null
    private var autocompleteDialog: AutocompleteDialog? = null

    /**
     * Receives forwarded contact-pick results in onActivityResult when it is non-null.
     */
    var passengerDialog: SelectPassengerDialog? = null

    /**
     * Updated by showPassenger; it is the inverse of the sw_passenger switch state.
     */
    var orderForYourself: Boolean = true

    private var payment: PaymentType? = null
    var dialogPayment: PaymentDialog? = null

    var dialogBonusSelection: BonusSelectionDialog? = null
    /**
     * Last summary cost reported by showCostValue.
     */
    var totalCost: Double = 0.0

    /**
     * Both colors are resolved from theme attributes in onCreate and used as the order button's
     * card background.
     */
    private var disabledColor: Int = 0
    private var enabledColor: Int = 0

    /**
     * The handler and its runnable are kept together so the polling loop can be cancelled in
     * initCheckingOrderInfo and onDestroy.
     */
    private var handlerOrderInfo: Handler? = null
    private var runnableOrderInfo: Runnable? = null

    var timePicker: SlideDateTimePicker? = null
    var dialogTimeSelection: IntervalSelectionDialog? = null

    /**
     * The order button gate: time and payment start false until the presenter reports valid
     * values, while the address starts true and is rechecked in onResume and
     * changeAddressIsSupportedStatus.
     */
    private var correctTimeSelected: Boolean = false
    private var correctPaymentSelected: Boolean = false
    private var correctAddressSelected: Boolean = true

    /**
     * Progress dialog created in onCreate; it is shown while loading or creating an order and
     * dismissed by showScreenState and onDestroy.
     */
    private lateinit var pDialog: Dialog
    /**
     * Chooses between a country's nameRu and nameEn in showPassenger.
     */
    private var isRussianLocale = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_checkout)
        initToolbar()

        // The language comparison ignores case.
        isRussianLocale = getCurrentLanguage().language.equals("ru", true)

        // Index 0 is accent_bg (enabled color) and index 1 is content_stroke2 (disabled color); if
        // an attribute does not resolve to a resource, textColorBlack is used instead.
        val styledAttributes = this.obtainStyledAttributes(intArrayOf(R.attr.accent_bg, R.attr.content_stroke2))
        try {
            enabledColor = ResourcesCompat.getColor(resources, styledAttributes.getResourceId(0, R.color.textColorBlack), this.theme)
            disabledColor = ResourcesCompat.getColor(resources, styledAttributes.getResourceId(1, R.color.textColorBlack), this.theme)
        } finally {
            // Recycled in finally so the TypedArray is released even if a color lookup throws.
            styledAttributes.recycle()
        }

        pDialog = UiUtils.progressDialog(this)

        // The Done action hides the keyboard and drops focus, and returns true to consume the
        // event; any other action returns false so default handling still runs.
        ed_comment.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideKeyboard(this, ed_comment)
                ed_comment.clearFocus()
                true
            } else false
        }

        // The button is disabled at once so repeated taps cannot start two orders; paths that
        // create no order re-enable it here, and otherwise later view callbacks recompute it.
        action_button.setOnClickListener {
            it.isEnabled = false
            // A card payment with no saved card sends the user to PaymentActivity instead of
            // ordering; onResume refreshes the payment list on return.
            if (profile.paymentType == "CARD" && profile.pan.isEmpty()) {
                Toast.makeText(this, getString(R.string.payment_no_card_error), Toast.LENGTH_LONG).show()

                val paymentIntent = Intent(this, PaymentActivity::class.java)
                startActivity(paymentIntent)
                overridePendingTransition(0, 0)
                it.isEnabled = true
            } else {
                // Comment and table number are trimmed; a null table field becomes an empty
                // string.
                var comment = ed_comment.text.toString().trim()
                val tableNumber = ed_table.text?.toString()?.trim() ?: ""

                // The table number is appended only for "inside" delivery. For example, comment
                // "Ring twice" and table "12" give "Ring twice.", a newline, then the table hint,
                // ": 12"; an empty comment gives only the hint line.
                comment = comment +
                    (if (comment.isNotEmpty() && tableNumber.isNotEmpty() && presenter.deliveryType == "inside") "." + "\n" else "") +
                    (if (tableNumber.isNotEmpty() && presenter.deliveryType == "inside") getString(R.string.hint_table_number) + ": " + tableNumber else "")

                // The first matching branch wins: cashless payment types always create the order;
                // a tariff without required prepayment creates it for any payment type; otherwise
                // a prepayment tariff with a non-cashless type is refused with a toast.
                when {
                    BusinessConstants.PAYMENT_CASHLESS_ARRAY.contains(profile.paymentType) -> {
                        if (!pDialog.isShowing) pDialog.show()
                        // prepareAddresses runs before currentAddress is read, so the edits below
                        // apply to the prepared address.
                        presenter.prepareAddresses()
                        // On the cashless path, entrance details are copied into the address only
                        // for prepayment tariffs with "delivery" type.
                        if (tariff.prepaymentRequired && presenter.deliveryType == "delivery") {
                            val address = presenter.currentAddress

                            // Only spinner position 1 sets hasIntercom, while createOrder receives
                            // true for any position other than 0.
                            address.hasIntercom = sp_intercom.selectedItemPosition == 1

                            address.apt = ed_apt.text.toString().trim()
                            address.porch = ed_porch.text.toString().trim()
                            address.floor = ed_floor.text.toString().trim()

                            // The edited address is stored before createOrder so the order is
                            // built with the apartment, porch and floor values.
                            presenter.updateCurrentAddress(address)
                        }
                        presenter.createOrder(sp_intercom.selectedItemPosition != 0, comment)
                    }
                    // Here the entrance details are always copied, whatever the delivery type.
                    !tariff.prepaymentRequired -> {
                        if (!pDialog.isShowing) pDialog.show()
                        presenter.prepareAddresses()

                        val address = presenter.currentAddress

                        address.hasIntercom = sp_intercom.selectedItemPosition == 1

                        address.apt = ed_apt.text.toString().trim()
                        address.porch = ed_porch.text.toString().trim()
                        address.floor = ed_floor.text.toString().trim()

                        presenter.updateCurrentAddress(address)
                        presenter.createOrder(sp_intercom.selectedItemPosition != 0, comment)
                    }
                    else -> {
                        Toast.makeText(this,
                            getString(R.string.error_required_cashless_payment_type), Toast.LENGTH_SHORT).show()
                        // No order is sent, so the button is re-enabled for another try.
                        it.isEnabled = true
                    }
                }
            }
        }

        // The pickup block and the street field open the same selector; the debouncing listener
        // filters rapid repeated taps.
        layout_pickup.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                onAddressSelectorClicked()
            }
        })
        ed_street.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                onAddressSelectorClicked()
            }
        })
        // Opens the system contacts picker; its result comes back through onActivityResult with
        // RESULT_PICK_CONTACT.
        btn_use.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            startActivityForResult(intent, RESULT_PICK_CONTACT)
        }

        l_passenger.hide()

        //add dropdown adapter
        val adapter = ArrayAdapter.createFromResource(
            this, R.array.spinner_yes_no, R.layout.item_intercom)
        // The spinner uses the spinner_yes_no array, so position 0 and 1 map to its first and
        // second entries.
        adapter.setDropDownViewResource(R.layout.item_intercom_list)
        sp_intercom.adapter = adapter

        // Each of these listeners receives this activity to open its own dialog.
        tv_time_value.setOnClickListener(IntervalClickListener(this))

        tv_payment_value.setOnClickListener(PaymentClickListener(this))
        ll_bonus.setOnClickListener(BonusClickListener(this))
        sw_passenger.setOnClickListener(PassengerClickListener(this))
    }

    /**
     * Called by the presenter with the core models; tuneTimePicker runs after order and profile
     * are stored because it reads both.
     */
    override fun initVars(profile: Profile, order: Order, tariff: Tariff) {
        this.profile = profile
        this.order = order
        this.tariff = tariff

        (application as ClientApp).externalParams?.let {
            // When external parameters exist, their table number pre-fills the table field.
            ed_table.setText(it.tableNumber.toString())
        }

        tuneTimePicker()
        presenter.currency = BusinessUtils.getCurrencySymbol(this, profile.balanceCurrency)
        // Every character except digits, minus signs and dots is stripped before parsing: "1 250.5
        // ₽" becomes "1250.5" and then 1250.5; an empty string gives 0.0.
        presenter.paymentBonuses =
            if (profile.bonusValue.isEmpty()) 0.0
            else profile.bonusValue.replace(Regex("[^\\d-.]"), "").toDouble()

        // Without tariff bonus data, the bonus rows are hidden. Otherwise they show only when the
        // whole part of the bonus is non-zero; for example, 0.7 truncates to 0 and hides them.
        if (tariff.bonusData == null) {
            ll_bonus.hide()
            payment_bonus_divider.hide()
        } else {
            payment_bonus_divider.setVisibility(
                profile.bonusValue.isNotEmpty()
                        && presenter.paymentBonuses.toInt() != 0)
            ll_bonus.setVisibility(profile.bonusValue.isNotEmpty()
                    && presenter.paymentBonuses.toInt() != 0)
            ll_bonus_discount.setVisibility(profile.bonusValue.isNotEmpty()
                    && presenter.paymentBonuses.toInt() != 0)
        }

        // Providers without pre-order support do not offer time selection.
        if (!presenter.getProvider().allowPreOrder) {
            layout_time_selection.hide()
            divider_time.hide()
        }
    }

    /**
     * Runs each time the screen returns, for example from PaymentActivity or MapActivity, and
     * reloads bonuses, payments, passengers, provider address and price from the presenter.
     */
    override fun onResume() {
        super.onResume()
        tv_delivery_price.text = "${RoundUtils.getCostInteger(presenter.deliveryCost)} ${presenter.currency}"

        presenter.refreshBonusCount()
        presenter.refreshPaymentList()
        presenter.refreshPassengers()
        presenter.checkProviderAddress()
        presenter.getOrderPrice()

        setBonusValue()
        // Registered here and removed in onPause, so the scroll listener is attached only while
        // the screen is in the foreground.
        scroll.viewTreeObserver.addOnScrollChangedListener(this)

        ed_apt.setText(presenter.currentAddress.apt)
        // The address passes when it lies inside the city or when the delivery type is not
        // "delivery".
        correctAddressSelected = presenter.checkIfAddressIsInCity(presenter.currentAddress.location)
                || presenter.deliveryType != "delivery"

        // The enabled state and background color are derived from the same three flags, so they
        // stay in step.
        action_button.isEnabled = checkOrderButtonAvailable()
        action_button.setCardBackgroundColor(if (checkOrderButtonAvailable()) enabledColor else disabledColor)
    }

    /**
     * A new selection dialog is built on each open with the current provider, address and total.
     * In the callback, a "FAKE" address opens autocomplete instead of being applied, and
     * setOrderDeliveryType runs for every selected point.
     */
    private fun onAddressSelectorClicked() {
        if (shopSelectionDialog.isNotShowing()) {
            val provider = presenter.getProvider()
            val currentAddress = presenter.currentAddress
            val totalCost = presenter.getSummaryCost().toDouble()
            val callback = object : AddressShopSelectionDialog.OnAddressUpdatedListener {
                override fun onAddressSelected(address: Point, deliveryType: String) {
                    if (address is Address) {
                        if (address.useType == "FAKE") {
                            openAutocompleteDialog(deliveryType)
                        } else {
                            presenter.updateAddress(address, deliveryType)
                        }
                    } else if (address is ProviderAddress) {
                        presenter.updateAddress(address, deliveryType)
                    }

                    presenter.setOrderDeliveryType(deliveryType)
                }
            }
            shopSelectionDialog = AddressShopSelectionDialog(provider, currentAddress, null, totalCost, callback)
            // The dialog starts on the presenter's current delivery type; showDeliveryType keeps
            // it in sync later.
            shopSelectionDialog?.setSelectedDeliveryType(presenter.deliveryType)

            shopSelectionDialog?.show(supportFragmentManager)
        }
    }

    /**
     * Opens address search for point 0, seeded with the current address label and coordinates;
     * current-location is off and map selection is on.
     */
    private fun openAutocompleteDialog(deliveryType: String) {
        if (autocompleteDialog.isNotShowing()) {
            val args = Bundle().apply {
                putInt("point_num_key", 0)
                putString("point_label_key", presenter.currentAddress.label)
                putBoolean("show_current_location", false)
                putBoolean("show_map_selection", true)
                putStringArrayList("user_coords_key", arrayListOf(
                    presenter.currentAddress.lat.toString(),
                    presenter.currentAddress.lon.toString()))
            }
            autocompleteDialog = AutocompleteDialog.newInstance(args)
            autocompleteDialog?.listener = object : AutocompleteDialog.OnAddressSelectedListener {
                override fun onAddressSelected(address: Address, index: Int) {
                    // A normal result becomes the current address. "SELECT_ON_THE_MAP" opens
                    // MapActivity for this order and point index, and its result triggers
                    // refreshAddressView in onActivityResult.
                    if (address.useType != "SELECT_ON_THE_MAP") {
                        presenter.currentAddress = address
                        presenter.updateAddress(address, deliveryType)
                    } else {
                        startActivityForResult(
                            Intent(this@ShopCheckoutActivity, MapActivity::class.java)
                                .putExtra("point_order_id", order.id)
                                .putExtra("point_num_key", index),
                            AppConstants.REQUEST_CODE_ACTIVITY_MAP)
                    }
                }
            }
            autocompleteDialog?.show(supportFragmentManager)
        }
    }

    /**
     * Stores the presenter's verdict, regates the order button and, for an unsupported address,
     * shows a warning popup anchored below the street field.
     */
    override fun changeAddressIsSupportedStatus(addressIsSupported: Boolean) {
        correctAddressSelected = addressIsSupported

        action_button.isEnabled = checkOrderButtonAvailable()
        tv_button_text.isEnabled = checkOrderButtonAvailable()
        action_button.setCardBackgroundColor(if (checkOrderButtonAvailable()) enabledColor else disabledColor)

        if (!addressIsSupported) {
            // The popup is neither focusable nor outside-touchable, so only its close button
            // dismisses it; the transparent background leaves the card's own shape visible.
            val popupWindow = PopupWindow(this)
            val layout = layoutInflater.inflate(R.layout.popup_shop_address_not_supported, null)

            val cardView = layout.findViewById<CardView>(R.id.popup_card_view)
            cardView.alpha = 0.9f

            val closeBtn = layout.findViewById<Button>(R.id.btn_close)
            closeBtn.setOnClickListener { popupWindow.dismiss() }

            popupWindow.contentView = layout
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
            popupWindow.isOutsideTouchable = false
            popupWindow.isFocusable = false
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            popupWindow.showAsDropDown(ed_street)
            // Margins are applied after showAsDropDown, once the popup has attached the content
            // view and given it layout params to cast.
            val margin = resources.getDimensionPixelSize(R.dimen.space_medium_ml)
            val mlp = popupWindow.contentView.layoutParams as ViewGroup.MarginLayoutParams
            mlp.setMargins(margin, 0, margin, 0)
            popupWindow.contentView.layoutParams = mlp

            popupWindow.dimBehind()
        }
    }

    /**
     * Starts or stops polling of order info; the flags come from the presenter after order
     * creation.
     */
    override fun initCheckingOrderInfo(processing: Boolean, shouldStartTracking: Boolean) {
        if (processing) {
            // Any earlier loop is cancelled first so two polling loops never run at once.
            runnableOrderInfo?.let { r -> handlerOrderInfo?.removeCallbacks(r) }
            // Poll the order info every 5 seconds while it is being processed
            val orderInfoRunnable = runnable {
                // The runnable re-posts itself after each request, so polling continues every 5000
                // ms until its callbacks are removed.
                presenter.requestOrderInfo()
                handlerOrderInfo?.postDelayed(this, 5000)
            }
            // The first request is posted at once, and the next comes 5 seconds later.
            handlerOrderInfo = Handler(Looper.getMainLooper()).apply { post(orderInfoRunnable) }
            runnableOrderInfo = orderInfoRunnable
        } else {
            runnableOrderInfo?.let { r -> handlerOrderInfo?.removeCallbacks(r) }
            // Tracking opens only when the presenter asks for it; the order's id and number come
            // from the latest showOrder.
            if (shouldStartTracking) startTracking(order.orderId, order.orderNumber, "SHOP")
        }
    }

    override fun showOrderCreationWarning() {
        // The success state dismisses the progress dialog before the warning dialog appears.
        showScreenState(ScreenState.Success())
        WarningDialog().show(supportFragmentManager)
    }

    override fun showWarning(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    /**
     * With shop intervals, the presenter decides whether the time is acceptable (null counts as
     * not allowed); without them, the time is labelled as today or tomorrow and always counts as
     * valid.
     */
    override fun showOrderTime(orderTime: String, isAllowToCreateOrder: Boolean?, isToday: Boolean?) {
        if (AppParams.WITH_SHOP_INTERVALS) {
            tv_time_value.text = orderTime
            correctTimeSelected = isAllowToCreateOrder ?: false
        } else {
            if (isToday == true) {
                tv_time_value.text = getString(R.string.date_today, orderTime)
            } else {
                tv_time_value.text = getString(R.string.date_tomorrow, orderTime)
            }
            correctTimeSelected = true
        }

        action_button.isEnabled = checkOrderButtonAvailable()
        tv_button_text.isEnabled = checkOrderButtonAvailable()
        action_button.setCardBackgroundColor(if (checkOrderButtonAvailable()) enabledColor else disabledColor)
    }

    /**
     * True only when time, payment and address are all valid.
     */
    private fun checkOrderButtonAvailable() : Boolean {
        return correctTimeSelected && correctPaymentSelected && correctAddressSelected
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.checkout_processing)
        }
    }

    /**
     * Contact results go to the passenger dialog; a return from the map makes the presenter redraw
     * the address.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            RESULT_PICK_CONTACT -> {
                passengerDialog?.onActivityResult(requestCode, resultCode, data)
            }
            AppConstants.REQUEST_CODE_ACTIVITY_MAP -> {
                presenter.refreshAddressView()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun showAddress(address: Address) {
        // A blank or whitespace-only label falls back to the street name.
        ed_street.setText(if (address.label.trim().isNotEmpty()) address.label else address.street)
    }

    /**
     * Three cases appear here: "delivery", "inside" and any other value. The table field shows
     * only for "inside" when the app has external parameters.
     */
    override fun showDeliveryType(deliveryType: String) {
        shopSelectionDialog?.setSelectedDeliveryType(deliveryType)

        layout_delivery.setVisibility(deliveryType == "delivery")
        layout_pickup.setVisibility(deliveryType != "delivery")

        ly_table.visibility = if (deliveryType == "inside"
            && (application as ClientApp).externalParams != null) View.VISIBLE else View.GONE

        // Every type other than "delivery" is treated as pickup: the delivery price row is hidden
        // (shown again for "delivery") and the selected provider address is shown.
        (tv_delivery_price.parent as View).setVisibility(deliveryType == "delivery")
        if (deliveryType != "delivery") {
            tv_finish_time.text = getString(R.string.pick_up_time)

            fillAddressLayout(presenter.getSelectedProviderAddress())
        } else {
            tv_finish_time.text = getString(R.string.delivery_time)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun fillAddressLayout(address: ProviderAddress) {
        if (address.label.isNotEmpty()) {
            tv_address_label.text = "${address.label}, ${address.street} ${address.house}"
        } else {
            tv_address_label.text = "${address.street}, ${address.house}"
        }
        tv_period.text = "${presenter.getWorkingHours(address).first} – ${presenter.getWorkingHours(address).second}"
    }

    /**
     * Builds the date-time picker; the chosen time is passed back through
     * presenter.prepareOrderTime.
     */
    private fun tuneTimePicker() {
        var fakeTime: Date? = null
        if (order.orderTime.isNotEmpty()) {
            fakeTime = DateUtils.getFakeTimeFromString(order.orderTime, profile)
        } else if (presenter.minOrderTime.isNotEmpty()) {
            fakeTime = DateUtils.getFakeTimeFromString(presenter.minOrderTime, profile)
        }
        // When the order has no time, or its time cannot be parsed, the picker starts at now plus
        // the provider's extra minutes; for example, 14:10 plus 30 gives 14:40.
        if (order.orderTime.isEmpty() || fakeTime == null) {
            fakeTime = Calendar.getInstance().also {
                it.time = Date()
                it.add(Calendar.MINUTE, presenter.getAdditionalProviderTime())
            }.time
        }

        // Selection is limited to at most one day ahead of now.
        val maxDate = Calendar.getInstance()
        maxDate.time = Date()
        maxDate.add(Calendar.DATE, + 1)

        timePicker = SlideDateTimePicker.Builder(supportFragmentManager)
            .setListener(DateTimeListener(profile, object : DateTimeListener.OnAction {
                override fun setTime(time: String) {
                    presenter.prepareOrderTime(time)
                }
            }))
            .setInitialDate(fakeTime)
            .setIs24HourTime(true)
            .setNotShowNow(presenter.minOrderTime.isNotEmpty())
            .setForwardMinutesRequired(presenter.getAdditionalProviderTime())
            .setMaxDate(maxDate.time)
            .setIndicatorColor(Color.parseColor("#"
                    + Integer.toHexString(this.getColorFromAttr(R.attr.accent_bg)).substring(2)))
            .setLineColor(Color.parseColor("#"
                    + Integer.toHexString(this.getColorFromAttr(R.attr.accent_bg)).substring(2)))
            .build(this)
    }

    /**
     * Shows the whole part of the profile bonus, stripped as in initVars: "1 250.9" is shown as
     * 1250; an empty value clears the text.
     */
    private fun setBonusValue() {
        var bonusValStr = ""
        if (profile.bonusValue.isNotEmpty()) {
            val bonusVal = profile.bonusValue
                .replace(Regex("[^\\d-.]"), "")
                .toDouble().toInt()
            bonusValStr = resources.getString(R.string.your_bonuses_counted, bonusVal.toString())
        }
        tv_bonus_count.text = bonusValStr
    }

    /**
     * The phone mask comes from the profile. Failing that, the "RU" country entry supplies it and
     * also writes the country name and code into the profile; if neither exists, the default mask
     * resource is used.
     */
    override fun showPassenger(orderForYourself: Boolean, passenger: Passenger?) {
        this.orderForYourself = orderForYourself
        var mask = profile.phoneMask
        if (mask.isEmpty()) {
            val country = presenter.getCountry("RU")
            if (country != null) {
                profile.country = if (isRussianLocale) country.nameRu!! else country.nameEn!!
                profile.countryCode = "RU"
                mask = country.mask!!
            } else {
                mask = getString(R.string.default_phone_mask)
            }
        }
        val phone = InputMask(mask, profile.phone).newText
        // The switch is on when the order is for another person, whose name and phone then replace
        // the profile's own.
        sw_passenger.isChecked = !orderForYourself
        if (orderForYourself) {
            ed_client_name.text = profile.name
            ed_client_phone.text = phone
        } else {
            ed_client_name.text = passenger?.name
            ed_client_phone.text = passenger?.phone
        }
    }

    /**
     * Loading shows progress and hides the keyboard. Warning dismisses progress, shows the message
     * and regates the button and its color. Any other state dismisses progress and regates the
     * button without changing its color.
     */
    override fun showScreenState(screenState: ScreenState) {
        when (screenState) {
            is ScreenState.Loading -> {
                if (!pDialog.isShowing) pDialog.show()
                UiUtils.hideKeyboard(this, null)
            }
            is ScreenState.Warning -> {
                if (pDialog.isShowing) pDialog.dismiss()
                UiUtils.showSnackBar(screenState.errorMessage!!, this)
                action_button.isEnabled = checkOrderButtonAvailable()
                tv_button_text.isEnabled = checkOrderButtonAvailable()
                action_button.setCardBackgroundColor(if (checkOrderButtonAvailable()) enabledColor else disabledColor)
            }
            else -> {
                action_button.isEnabled = checkOrderButtonAvailable()
                tv_button_text.isEnabled = checkOrderButtonAvailable()
                if (pDialog.isShowing) pDialog.dismiss()
            }
        }
    }

    override fun showBonusUpdateState(screenState: ScreenState) {
        // The bonus text is refreshed only after the bonus request finishes.
        if (screenState !is ScreenState.Loading) setBonusValue()
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile
    }

    /**
     * Clears activities above the tracking screen, passes the order identifiers, and finishes this
     * screen so Back does not return to checkout.
     */
    override fun startTracking(orderId: String, orderNumber: String, orderType: String) {
        startActivity(Intent(this, TrackingActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("id", orderId)
            .putExtra("number", orderNumber)
            .putExtra("type", orderType)
            .putExtra("arg_allow_back_action", true)
            .putExtra("arg_is_back_to_main", true))
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        finish()
    }

    override fun showOrder(order: Order) {
        this.order = order
    }

    /**
     * A terminal payment is labelled as paid on receipt; a card shows its payment id; any type
     * other than "INDEFINED" satisfies the payment gate.
     */
    override fun showPayment(payment: PaymentType) {
        this.payment = payment
        val paymentType = if (payment.paymentType == "CARD_TERMINAL")
            "CARD_TERMINAL_ON_RECEIVE"
        else payment.paymentType

        tv_payment_value.text =
            if (payment.paymentType == "CARD")
                getString(R.string.payment_type_card_collapsed, payment.paymentId)
            else BusinessUtils.getPaymentLabel(this, paymentType)

        correctPaymentSelected = paymentType != "INDEFINED"

        action_button.isEnabled = checkOrderButtonAvailable()
        tv_button_text.isEnabled = checkOrderButtonAvailable()
        action_button.setCardBackgroundColor(if (checkOrderButtonAvailable()) enabledColor else disabledColor)
    }

    @SuppressLint("SetTextI18n")
    override fun showCostValue(
        summaryCost: Double, summaryCostNoDiscount: Double?,
        deliveryCost: Double?, discount: String?
    ) {
        // Shows the undiscounted total, the bonus amount and the final cost, all with the
        // profile's currency symbol; the delivery price updates only when a cost is given.
        this.totalCost = summaryCost
        val bonus = presenter.paymentBonuses.toInt()

        tv_total_value.text = "${RoundUtils.getCostInteger(summaryCostNoDiscount)} " + BusinessUtils.getCurrencySymbol(this, profile.balanceCurrency)
        tv_bonus_discount_value.text = "${bonus.toString()} " + BusinessUtils.getCurrencySymbol(this, profile.balanceCurrency)
        tv_total_cost_value.text = "${RoundUtils.getCostInteger(summaryCost)} " + BusinessUtils.getCurrencySymbol(this, profile.balanceCurrency)
        deliveryCost?.let { tv_delivery_price.text = "${RoundUtils.getCostInteger(it)} ${presenter.currency}" }

        // && binds tighter than ||, so the total row shows when the bonus is non-zero or a
        // discount other than "0" exists.
        ll_total.setVisibility(bonus != 0 || discount != null && discount != "0")
        ll_bonus_discount.setVisibility(bonus != 0)

        // The discount row shows only with a non-zero discount.
        ll_discount.setVisibility(discount != null && discount != "0")
        if (discount != null && discount != "0") {
            // For example, a discount of "10" is shown as "10%".
            tv_discount_value.text = "$discount%"
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume.
        scroll.viewTreeObserver.removeOnScrollChangedListener(this)
    }

    override fun onScrollChanged() {
        try {
            // Once the view scrolls past 10 pixels, the toolbar gets an elevation; at the top it
            // is flat.
            if (scroll.scrollY > 10) {
                toolbar.elevation = resources.getDimension(R.dimen.space_small_ms)
            } else {
                toolbar.elevation = 0f
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dismisses progress and stops polling so no order-info requests are posted after the activity
     * is gone.
     */
    override fun onDestroy() {
        pDialog.dismiss()
        runnableOrderInfo?.let { r -> handlerOrderInfo?.removeCallbacks(r) }
        super.onDestroy()
    }
}
