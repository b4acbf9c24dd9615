/*
 * Shows the details of one order. The activity reads the order id, type, title and back-navigation
 * flags from its launch extras and hands id and type to DetailOrderPresenter. It then acts as that
 * presenter's DetailOrderView, drawing whatever the presenter pushes: profile, order and car data,
 * addresses, status, buttons, tips, rating and loading state. User actions go back to the
 * presenter: cancelling with a reject cause, sending a tip and reading the dispatcher phone. The
 * profile field is set by initVars and read by showOrder, showAddressList and showTips, so the
 * presenter must deliver it first.
 */
package com.galrevan.pro.ui.tracking.detail_order

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Pair
import androidx.core.widget.NestedScrollView
import com.galrevan.pro.R
import com.galrevan.pro.data.const_.BusinessConstants
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.order.RejectCause
import com.galrevan.pro.data.model.order.WorkerTipsType
import com.galrevan.pro.data.network.response.order.CarData
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.dialog.address_selection.AddressSelectionDialog
import com.galrevan.pro.ui.dialog.reject_causes.RejectCausesDialog
import com.galrevan.pro.ui.dialog.review.ReviewDialog
import com.galrevan.pro.ui.dialog.tips_confirmation.TipsConfirmationDialog
import com.galrevan.pro.ui.other.browse.BrowseActivity
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.tracking.detail_order.list.TipAdapter
import com.galrevan.pro.util.GlideApp
import com.galrevan.pro.util.MapHelper
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.getColorFromAttr
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_order_detail.*
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import timber.log.Timber

/**
 * Screen for one order's route, status, cost, driver and feedback controls; its content changes
 * only through the DetailOrderView callbacks.
 */
class DetailOrderActivity : MvpLocalizedCompatActivity(), DetailOrderView {

    companion object {
        /**
         * Intent extra key for a boolean that reaches the presenter as withShowTips; it defaults
         * to false when absent.
         */
        const val WITH_SHOW_TIPS = "WITH_SHOW_TIPS"
    }

    /**
     * The factory block copies id, type, number and the tips flag from the launch extras into
     * fields, then passes id, type and the flag to the presenter; number is only stored. The seven
     * get() calls resolve the presenter's other constructor arguments from Koin by their types.
     */
    private val presenter by moxyPresenter {
        id = intent.extras!!.getString("id").toString()
        type = intent.extras!!.getString("type").toString()
        number = intent.extras!!.getString("number").toString()
        withShowTips = intent.extras!!.getBoolean(WITH_SHOW_TIPS, false)
        DetailOrderPresenter(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            id, type,
            withShowTips
        )
    }

    /**
     * Set only by initVars and read by showAddressList, showOrder and showTips, which throw if it
     * has not been set yet.
     */
    lateinit var profile: Profile
    /**
     * Null until the presenter first calls showOrder; while it is null the cancel button does
     * nothing.
     */
    private var order: Order? = null
    /**
     * Kept so that another tap on the addresses block opens no second dialog while one is still
     * showing.
     */
    var addressSelectionDialog: AddressSelectionDialog? = null
    lateinit var id: String
    lateinit var type: String
    lateinit var number: String
    lateinit var title: String
    var withShowTips = false
    private var tipAdapter: TipAdapter? = null
    /**
     * From extra arg_is_back_to_main (default true): whether back opens the main screen instead of
     * the normal back stack.
     */
    var isBackToMain = true
    /**
     * From extra arg_allow_back_action (default true); when false, the up arrow is hidden and back
     * presses are ignored.
     */
    var allowBackAction = true
    private var costingData = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)

        //Получаем Id заказа и его тип из предыдущего экрана
        id = intent.extras!!.getString("id").toString()
        type = intent.extras!!.getString("type").toString()
        // Falls back to a single space when the extra is missing; showOrder later replaces the
        // toolbar title with the tariff name.
        title = intent.extras!!.getString("title", " ").toString()
        isBackToMain = intent.extras!!.getBoolean("arg_is_back_to_main", true)
        allowBackAction = intent.extras!!.getBoolean("arg_allow_back_action", true)

        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(allowBackAction)
        supportActionBar?.title = title

        // Raises the toolbar shadow once the content has scrolled more than 10 pixels and flattens
        // it again near the top.
        scroll.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scroll.scrollY > 10) {
                toolbar.elevation = resources.getDimension(R.dimen.space_small_ms)
            } else {
                toolbar.elevation = 0f
            }
        }

        addresses_block.setOnClickListener {
            // The first address is the pickup point: its location is passed on its own and the
            // remaining entries form the dialog's list, so addressList must hold at least one
            // entry.
            val addresses = presenter.addressList.toMutableList()
            if (addressSelectionDialog.isNotShowing()) {
                addressSelectionDialog = AddressSelectionDialog(
                    presenter.addressList.subList(1, addresses.size).toMutableList(),
                    addresses[0].location, false, null
                )
                addressSelectionDialog?.show(this.supportFragmentManager)
            }
        }

        btn_cancel_order.setOnClickListener {
            if (order != null) {
                // Cancellation is offered only before the trip has started
                if (order?.status == "new" ||
                    order?.status == "pre_order" ||
                    order?.status == "car_assigned"
                ) {
                    // Only cause code "51" sends its own text along with the code; every other
                    // cause sends an empty text.
                    val rejectCausesDialog =
                        RejectCausesDialog(RejectCausesDialog.OnRejectCauseSelectedListener { causeItem: RejectCause ->
                            presenter.rejectOrderRequest(causeItem.code,
                                if (causeItem.code == "51") causeItem.text else "")
                        })
                    // The dialog's class name is used as the fragment tag.
                    rejectCausesDialog.show(supportFragmentManager, rejectCausesDialog.javaClass.simpleName)
                }
            }
        }

        // The dispatcher button is shown from the start; showOrder shows it again for executing
        // statuses.
        btn_call_dispatcher.show()
        btn_call_dispatcher.setOnClickListener {
            // With no dispatcher phone a snackbar is shown instead; ACTION_DIAL only fills the
            // number into the dialer and needs no call permission.
            if (presenter.getDispatcherPhone().isNotEmpty()) {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${presenter.getDispatcherPhone()}")))
            } else {
                UiUtils.showSnackBar(
                    getString(R.string.error_phone_is_not_available),
                    this
                )
            }
        }
    }

    /**
     * Draws the first address as the pickup line and loads a static map image for the whole
     * address list.
     */
    override fun showAddressList(addressList: List<Address>, order: Order) {
        // Real, non-GPS addresses get two coloured lines, street over city. The house is appended
        // only if the label lacks it, so label "Main St" with house "5" gives "Main St, 5". FAKE
        // or GPS addresses show the raw label.
        if (addressList[0].useType != "FAKE" && !addressList[0].isGps) {

            val fullAddress = if (!addressList[0].label.contains(addressList[0].house)) {
                "${addressList[0].label}, ${addressList[0].house}"
            } else {
                addressList[0].label
            }

            tv_search_address.text = UiUtils.fromHtml("<font color='$primaryColor'>$fullAddress</font><br/><font color='$secondaryColor'>${addressList[0].city}</font>")

        } else {
            tv_search_address.text = addressList[0].label
        }
        ic_add_address.hide()
        if (addressList.size <= 1) {
            ic_last_address.hide()
            tv_add_address.hide()
            ic_add_address.hide()
            vertical_view.hide()
        } else {
            ic_last_address.hide()
            tv_add_address.hide()
            vertical_view.hide()
        }

        // The map request uses profile, so initVars must have run before this call.
        GlideApp.with(this)
            .load(MapHelper.getStaticMapUri(this, profile, addressList, order, ""))
            .into(iv_map)
    }

    /**
     * Draws the three-step status indicator (left, center, right). The active step is enabled and
     * coloured content_text, earlier steps are disabled and coloured content_stroke, and each icon
     * uses either the accept or the cancelled selector.
     */
    private fun showStatus(status: String) {
        if (status == "completed") {
            img_left.isEnabled = false
            img_center.isEnabled = false
            img_right.isEnabled = true
            img_left.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.selector_status_accept, theme
                )
            )
            img_center.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.selector_status_accept, theme
                )
            )
            img_right.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.selector_status_accept, theme
                )
            )
            status_left.setTextColor(getColorFromAttr(R.attr.content_stroke))
            status_center.setTextColor(getColorFromAttr(R.attr.content_stroke))
            status_right.setTextColor(getColorFromAttr(R.attr.content_text))
        } else if (status == "rejected") {
            img_left.isEnabled = false
            img_center.isEnabled = false
            img_right.isEnabled = true
            status_right.text = getString(R.string.status_rejected)
            img_left.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.selector_status_accept, theme
                )
            )
            img_center.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.selector_status_accept, theme
                )
            )
            img_right.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.selector_status_cancelled, theme
                )
            )
            status_left.setTextColor(getColorFromAttr(R.attr.content_stroke))
            status_center.setTextColor(getColorFromAttr(R.attr.content_stroke))
            status_right.setTextColor(getColorFromAttr(R.attr.content_text))
        } else if (BusinessConstants.STATUSES_EXECUTING.contains(status)) {
            img_left.isEnabled = false
            img_center.isEnabled = true
            img_right.isEnabled = false
            img_left.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.selector_status_accept, theme
                )
            )
            img_center.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.selector_status_accept, theme
                )
            )
            img_right.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.selector_status_cancelled, theme
                )
            )
            status_left.setTextColor(getColorFromAttr(R.attr.content_stroke))
            status_center.setTextColor(getColorFromAttr(R.attr.content_text))
            status_right.setTextColor(getColorFromAttr(R.attr.content_stroke))
        } else {
            img_left.isEnabled = true
            img_left.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.selector_status_accept, theme
                )
            )
            img_center.isEnabled = false
            img_center.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.selector_status_cancelled, theme
                )
            )
            img_right.isEnabled = false
            img_right.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.selector_status_cancelled, theme
                )
            )
            status_left.setTextColor(getColorFromAttr(R.attr.content_text))
            status_center.setTextColor(getColorFromAttr(R.attr.content_stroke2))
            status_right.setTextColor(getColorFromAttr(R.attr.content_stroke2))
        }
    }

    /**
     * Opens live tracking and closes this screen. Back on the tracking screen is disabled only for
     * TAXI_OFFERED orders, and that screen is told to go back to the main screen.
     */
    override fun startTracking(orderId: String, orderNumber: String, orderType: String) {
        startActivity(
            Intent(this, TrackingActivity::class.java).putExtra(
                "arg_allow_back_action",
                orderType != "TAXI_OFFERED"
            )
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("id", orderId)
                .putExtra("number", orderNumber)
                .putExtra("type", orderType)
                .putExtra("arg_is_back_to_main", true)
        )
        // The slide-up animation is set after startActivity and finish so that it applies to this
        // transition.
        finish()
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    /**
     * Stores the order for the cancel button and fills in the summary. The status indicator is
     * drawn first so that the statusId "38" override below can replace its right icon and label.
     */
    override fun showOrder(order: Order, carData: CarData?) {
        this.order = order
        showStatus(order.status)
        // Cost caption: pre_order shows hint_cost, statusId "38" shows debt_order, and anything
        // else shows paid; pre_order wins if both hold.
        l_paid.hint = if (order.status == "pre_order") {
            getString(R.string.hint_cost)
        } else if (order.statusId == "38") {
            getString(R.string.debt_order)
        } else {
            getString(R.string.paid)
        }
        if (order.statusId == "38") {
            img_right.setImageResource(R.drawable.ic_alert_red_circle)
            status_right.text = getString(R.string.status_not_paid)
        }
        if (BusinessConstants.STATUSES_EXECUTING.contains(order.status)) {
            btn_call_dispatcher.show()
        }

        tv_number.setText(order.orderNumber)
        tv_payment.setText(BusinessUtils.getPaymentLabel(this, order.paymentType))
        // A null summaryCost hides the cost block but keeps its space (INVISIBLE, not GONE).
        // Otherwise the cost goes through RoundUtils.getCostInteger and is shown with the
        // profile's currency symbol.
        order.summaryCost?.let {
            tv_paid.setText(getString(R.string.price_offer_price, RoundUtils.getCostInteger(it.toDouble()), BusinessUtils.getCurrencySymbol(this, profile.balanceCurrency)))
        } ?: kotlin.run {
            l_paid.visibility = View.INVISIBLE
        }
        supportActionBar?.title = (order.tariffName ?: " ")
        val orderTime: Date?
        val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
        val toDate = SimpleDateFormat("dd MMMM в HH:mm", Locale.getDefault())
        // orderTime must match dd.MM.yyyy HH:mm:ss. It is shown as day, full month name and
        // hours:minutes with a literal "в" between them, in the device locale.
        orderTime = sdf.parse(order.orderTime)
        tv_date.setText(toDate.format(orderTime))

        // The driver row and car line appear only for non-empty values, and the rating appears
        // whenever it is non-null; with no car data all three are hidden.
        if (carData != null) {
            l_driver.setVisibility(carData.driverFio?.isNotEmpty() ?: false)
            tv_driver.setText(carData.driverFio)
            tv_car.setVisibility(carData.carDescription?.isNotEmpty() ?: false)
            tv_car.setText(carData.carDescription)

            tv_rating.setVisibility(carData.raiting != null)
            tv_rating.setText("${carData.raiting}")
        } else {
            l_driver.hide()
            tv_car.hide()
            tv_rating.hide()
        }
    }

    /**
     * The presenter decides whether the cancel button is visible; the click handler still checks
     * the order status again.
     */
    override fun showRejectButton(show: Boolean) {
        Timber.d("showRejectButton $show")
        btn_cancel_order.setVisibility(show)
    }

    /**
     * Reveals the receipt link, which opens the report URL in BrowseActivity with type
     * ORDER_REPORT.
     */
    override fun showReportButton(reportUrl: String) {
        receipt_divider.show()
        tv_receipt.show()
        tv_receipt.setOnClickListener {
            startActivity(
                Intent(this, BrowseActivity::class.java)
                    .putExtra("type", "ORDER_REPORT")
                    .putExtra("title", getString(R.string.trip_report))
                    .putExtra("url", reportUrl)
            )
        }
    }

    /**
     * Builds the tip chooser. Picking a tip opens a confirmation dialog: accepting sends the tip
     * type name and amount to the presenter, and rejecting clears the selection. The chips sit in
     * a flexbox with evenly spaced items.
     */
    override fun showTips(tipList: List<Pair<WorkerTipsType, Float>>, summaryCost: String) {
        tipAdapter = TipAdapter(tipList, object : TipAdapter.TipListener {
            override fun onTipSelected(tip: Pair<WorkerTipsType, Float>) {
                TipsConfirmationDialog(profile, tip, summaryCost, object : TipsConfirmationDialog.TipActionListener {
                    override fun onTipAccepted() {
                        // The amount is sent in the Float's string form, so 50f becomes "50.0".
                        presenter.sendTipForWorker(tip.first.name, tip.second.toString())
                    }

                    override fun onTipRejected() {
                        tipAdapter?.clearCheckState()
                    }
                })
                    .show(supportFragmentManager)
            }
        })
        // The currency is set after the adapter is built and before it is attached to the list.
        tipAdapter?.currency = profile.balanceCurrency
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.justifyContent = JustifyContent.SPACE_EVENLY
        rv_tips.layoutManager = layoutManager
        rv_tips.adapter = tipAdapter
        layout_worker_tips.show()
    }

    /**
     * The presenter's answer to sendTipForWorker: success hides the whole tips section, while
     * failure only clears the selection so another tip can be chosen.
     */
    override fun onTipsSent(success: Boolean) {
        if (success) {
            layout_worker_tips.hide()
        } else {
            tipAdapter?.clearCheckState()
        }
    }

    /**
     * The rating block is shown only while the order has no rating. Moving the stars opens
     * ReviewDialog with this order's id and the chosen value; a successful review shows a done
     * snackbar and hides the block.
     */
    override fun showRating(rating: Int?) {
        UiUtils.forceLayoutChanges(l_rating)
        l_rating.setVisibility(rating == null)
        if (rating == null) {
            rb_review.onRatingBarChangeListener =
                RatingBar.OnRatingBarChangeListener { _: RatingBar?, f: Float, _: Boolean ->
                    ReviewDialog(
                        id,
                        f,
                        ReviewDialog.OnOrderRatedListener { success: Boolean ->
                            if (success) {
                                UiUtils.showSnackBar(
                                    getString(
                                        R.string.button_done
                                    ), this
                                )
                                l_rating.hide()
                            }
                        }).show(supportFragmentManager)
                }
        }
    }

    /**
     * Only Loading shows the fullscreen loading overlay. Warning hides it and shows the error
     * message, or empty text when the message is null. Any other state just hides it.
     */
    override fun showScreenState(screenState: ScreenState) {
        when (screenState) {
            is ScreenState.Loading -> {
                UiUtils.changeFullscreenDialogState(
                    fullscreen_dialog,
                    "LOADING",
                    null,
                    null
                )
            }
            is ScreenState.Warning -> {
                UiUtils.changeFullscreenDialogState(
                    fullscreen_dialog,
                    "HIDDEN",
                    null,
                    null
                )
                UiUtils.showSnackBar(screenState.errorMessage ?: "", this)
            }
            else -> {
                UiUtils.changeFullscreenDialogState(
                    fullscreen_dialog,
                    "HIDDEN",
                    null,
                    null
                )
            }
        }
    }

    /**
     * Must be called before showOrder, showAddressList and showTips, because all three read
     * profile.
     */
    override fun initVars(profile: Profile) {
        this.profile = profile
    }

    /**
     * When back is disallowed the press is ignored. Otherwise it either opens the main screen with
     * arg_checking_order_status_required set to false and finishes, or falls back to the default
     * back behaviour.
     */
    override fun onBackPressed() {
        if (allowBackAction) {
            if (isBackToMain) {
                startActivity(
                    BusinessUtils.getMainScreenIntent(this)
                        .addFlags(0)
                        .putExtra("arg_checking_order_status_required", false)
                )
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Sends the toolbar up arrow through the same back logic and reports the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
