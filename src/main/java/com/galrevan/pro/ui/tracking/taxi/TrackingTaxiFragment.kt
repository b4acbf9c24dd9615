/*
 * Shows a taxi order being tracked inside TrackingActivity: the pickup address, the driver card,
 * payment with a preliminary cost, and a bottom sheet whose collapsed height follows that content.
 * A Moxy presenter built from the "id" and "type" arguments pushes data in through the
 * TrackingTaxiView callbacks (initVars, showOrder, showAddressList, showScreenState and others).
 * User actions such as editing stops, cancelling with a reject cause or calling go through dialogs
 * whose results call presenter requests. Two main-thread Handler loops run here: order info is
 * refreshed every five seconds between onStart and onStop, and an address-update result is polled
 * every second while a request is processing. initVars must run before showOrder, because the cost
 * text reads the lateinit profile.
 */
package com.galrevan.pro.ui.tracking.taxi

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.const_.BusinessConstants
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.order.RejectCause
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.network.response.order.CarData
import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.order.AddressItemToAddressMapper
import com.galrevan.pro.ui.dialog.address_selection.AddressSelectionDialog
import com.galrevan.pro.ui.dialog.call.CallDialog
import com.galrevan.pro.ui.dialog.confirmation.ConfirmationDialog
import com.galrevan.pro.ui.dialog.connectivity_dialog.HasNoConnectionDialog
import com.galrevan.pro.ui.dialog.reject_causes.RejectCausesDialog
import com.galrevan.pro.ui.main.taxi.MainTaxiActivity
import com.galrevan.pro.ui.other.maps.MapFactory
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.tracking.TrackingInterface
import com.galrevan.pro.ui.tracking.detail_order.DetailOrderActivity
import com.galrevan.pro.ui.tracking.offers.OfferListActivity
import com.galrevan.pro.ui.view.AspectRatioImageView
import com.galrevan.pro.util.GlideApp
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.runnable
import com.galrevan.pro.util.show
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show
import com.github.jjobes.slidedatetimepicker.DisplayUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior

import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Acts as the presenter's view, as the map fragment callback and as the TrackingInterface the
 * activity queries for calls, cancel and map visibility.
 */
class TrackingTaxiFragment : MvpAppCompatFragment(), MapFactory.MapFragmentCallback, TrackingTaxiView,
    TrackingInterface {

    /**
     * Assigned in onViewCreated; showOrder looks up its views through it.
     */
    private lateinit var root: View
    private lateinit var orderId: String
    private lateinit var orderType: String
    /**
     * Theme colours and a text size, resolved once in onViewCreated and used later for address
     * HTML and payment spans.
     */
    private var primaryColor: Int = 0
    private var secondaryColor: Int = 0
    private var backgroundColor: Int = 0
    private var textSizeSmall: Int = 0

    /**
     * Kept so a second tap cannot stack another dialog while one is showing (checked with
     * isNotShowing).
     */
    private var addressSelectionDialog: AddressSelectionDialog? = null
    private var confirmationDialog: ConfirmationDialog? = null

    /**
     * True until the first showOrder sizes the bottom sheet; after that the sheet is resized only
     * when the driver card appears or disappears.
     */
    private var updateBottomSheet = true
    private var dialogError: HasNoConnectionDialog? = null
    /**
     * Written by showRejectButton and read by isAllowCancel.
     */
    private var allowCancel = false
    /**
     * Driver-card state from the last sizing of the bottom sheet, compared with the newly computed
     * value in showOrder.
     */
    private var orderHasDriver = false
    private var costingData: String = ""

    /**
     * Handler/runnable pairs are kept together so a running loop can be removed before a new one
     * starts, or when polling stops.
     */
    private var handlerUpdateOrder: Handler? = null
    private var runnableUpdateOrder: Runnable? = null
    private var handlerOrderInfo: Handler? = null
    private var runnableOrderInfo: Runnable? = null
    private lateinit var profile: Profile
    /**
     * Set by both initVars and showOrder; onCancelSelected and isShowMap read its status.
     */
    private var order: Order? = null

    private val preferencesHelper: PreferencesHelper by inject()

    /**
     * The lambda runs when Moxy creates the presenter and also fills orderId and orderType; a
     * missing argument becomes the text "null" through the string template. The dependencies come
     * from Koin.
     */
    val presenter by moxyPresenter {
        orderId = "${requireArguments().getString("id")}"
        orderType = "${requireArguments().getString("type")}"
        val context: Context = get()
        val preferences: ProfileRepository = get()
        val pushRepository: OrderRepository = get()
        val tenantRepository: TenantRepository = get()
        val addressItemToAddressMapper: AddressItemToAddressMapper = get()
        TrackingTaxiPresenter(
            context,
            preferences,
            pushRepository,
            tenantRepository,
            addressItemToAddressMapper,
            orderId,
            orderType
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tracking_taxi, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        root = view
        // Indices 0, 1 and 2 below match the order of this attribute array; a missing attribute
        // falls back to textColorBlack.
        requireActivity().obtainStyledAttributes(
            intArrayOf(
                R.attr.content_text,
                R.attr.content_stroke,
                R.attr.content_bg
            )
        ).apply {
            try {
                primaryColor = ResourcesCompat.getColor(
                    requireActivity().resources,
                    getResourceId(0, R.color.textColorBlack),
                    requireActivity().theme
                )
                secondaryColor = ResourcesCompat.getColor(
                    requireActivity().resources,
                    getResourceId(1, R.color.textColorBlack),
                    requireActivity().theme
                )
                backgroundColor = ResourcesCompat.getColor(
                    requireActivity().resources,
                    getResourceId(2, R.color.textColorBlack),
                    requireActivity().theme
                )
            } finally {
                // Recycled in finally so the TypedArray is released even if a colour lookup
                // throws.
                recycle()
            }
        }
        // Pixel size for the second row of the payment text in showOrder.
        textSizeSmall = requireActivity().resources.getDimensionPixelSize(R.dimen.font_size_medium)

        // The first address is kept as the fixed pickup point and only the following stops are
        // editable; this path assumes the list has at least one entry.
        root.findViewById<View>(R.id.addresses_block).setOnClickListener {
            val addressList = presenter.addressList.toMutableList()
            if (addressSelectionDialog.isNotShowing()) {
                // With a single address, subList(1, 1) gives an empty list, so the dialog opens
                // with no stops.
                val filteredAddressList = addressList.subList(1, addressList.size)
                val filtered = ArrayList(filteredAddressList)
                addressSelectionDialog = AddressSelectionDialog(
                    filtered, addressList[0].location, true,
                    object : AddressSelectionDialog.OnAddressUpdatedListener {
                        override fun onAddressesUpdated(addresses: List<Address>) {
                            // Despite its name, the flag is true when the edited stops differ from
                            // the current ones, so confirmation is asked only for a real change.
                            val equals = addressList.subList(1, addressList.size) != addresses
                            if (confirmationDialog.isNotShowing() && equals) {
                                confirmationDialog = ConfirmationDialog(
                                    getString(R.string.update_address_list),
                                    object : ConfirmationDialog.ConfirmActionListener {
                                        override fun onAccept() {
                                            (addresses as MutableList).add(0, addressList[0])
                                            presenter.updateOrderRequest(addresses)
                                        }

                                        override fun onReject() {
                                            confirmationDialog?.dismiss()
                                        }
                                    })
                                // Not cancelable, so the dialog closes only through its buttons or
                                // through initCheckingUpdateOrder(false), which dismisses it.
                                confirmationDialog?.isCancelable = false
                                confirmationDialog?.show(requireActivity().supportFragmentManager)
                            }
                        }
                    })
                addressSelectionDialog?.show(requireActivity().supportFragmentManager)
            }
        }
    }

    override fun onCallSelected() {
        presenter.prepareCall()
    }

    /**
     * Always true, so showScreenState always passes true for the calls-or-cancel flag.
     */
    override fun isAllowCalls(): Boolean {
        return true
    }

    override fun isAllowCancel(): Boolean {
        return allowCancel
    }

    override fun isShowMap(): Boolean {
        // The map is shown unless the current order status is in the finished set.
        return !BusinessConstants.STATUSES_FINISHED.contains(order?.status)
    }

    override fun onCancelSelected() {
        order?.let {
            // Cancelling is offered only in these three statuses; for any other status, or when no
            // order is set, nothing happens.
            if (it.status == "new" || it.status == "pre_order" || it.status == "car_assigned") {
                val rejectDialog = RejectCausesDialog(object : RejectCausesDialog.OnRejectCauseSelectedListener {
                    override fun onReject(causeItem: RejectCause) {
                        if (confirmationDialog.isNotShowing()) {
                            // The confirmation dialog is kept in the shared field, so
                            // initCheckingUpdateOrder can toggle its progress and dismiss it
                            // later.
                            confirmationDialog =
                                ConfirmationDialog(null, object : ConfirmationDialog.ConfirmActionListener {
                                    override fun onAccept() {
                                    }

                                    override fun onReject() {
                                        confirmationDialog?.dismiss()
                                    }
                                })
                            confirmationDialog?.isCancelable = false
                            confirmationDialog?.show(requireActivity().supportFragmentManager)
                            // The request is sent right after the dialog is shown, not from its
                            // accept button.
                            presenter.rejectOrderRequest(
                                causeItem.code,
                                if (causeItem.code == "51") causeItem.text else null
                            )
                        }
                    }
                })
                rejectDialog.show(requireActivity().supportFragmentManager)
            }
        }
    }

    override fun startCall(typeWithPhone: Pair<String, String>) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call; for
        // CALL_DRIVER a "+" is prefixed, e.g. ("CALL_DRIVER", "123") gives "tel:+123".
        val intent = Intent(
            Intent.ACTION_DIAL, Uri.parse(
                "tel:${if (typeWithPhone.first == "CALL_DRIVER") "+" else ""}${typeWithPhone.second}"
            )
        )
        startActivity(intent)
    }

    override fun showCallDialog(typeList: List<Pair<String, String>>) {
        val callDialog = CallDialog(typeList, object : CallDialog.OnCallReceiverSelected {
            override fun onSelected(selectedType: Pair<String, String>) {
                // An empty phone shows a snackbar instead; CALL_DRIVER_BY_ATS asks the presenter
                // for a callback rather than opening the dialer.
                if (selectedType.second.isNotEmpty()) {
                    if (selectedType.first == "CALL_DRIVER_BY_ATS") {
                        presenter.getCallbackToWorkerRequest()
                    } else
                        startCall(selectedType)
                } else
                    UiUtils.showSnackBar(getString(R.string.error_phone_is_not_available), requireActivity())
            }
        })
        callDialog.show(requireActivity().supportFragmentManager)
    }

    /**
     * Does nothing unless the host is TrackingActivity; the map offset uses the peek height and
     * the top of the content view, and the sheet is then collapsed to that peek height.
     */
    private fun configBottomContainer(peekHeight: Int) {
        val activity = activity
        if (activity is TrackingActivity) {
            activity.mapContoller?.setOffset(peekHeight, activity.findViewById<CoordinatorLayout>(R.id.content).top)
            activity.setPeekHeight(peekHeight)
            activity.behaviorContent?.isFitToContents = true
            activity.behaviorContent?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun initCheckingUpdateOrder(processing: Boolean, requestId: String?) {
        if (processing) {
            // The previous loop is removed first, so repeated calls never leave two pollers
            // running.
            runnableUpdateOrder?.let { handlerUpdateOrder?.removeCallbacks(it) }
            requestId?.let {
                // Polls the update result every second until stopped
                val update = runnable {
                    presenter.updateOrderRequestResult(requestId)
                    // The runnable reschedules itself one second later; the loop ends only when it
                    // is removed from the handler.
                    handlerUpdateOrder?.postDelayed(this, 1000)
                }
                val handler = Handler(Looper.getMainLooper())
                handler.post(update)
                // Stored after post; the first run happens on a later pass of the main looper, so
                // when this method runs on the main thread the field is set by the time the
                // runnable reads it.
                handlerUpdateOrder = handler
                runnableUpdateOrder = update
            }
            // Progress is shown even when requestId is null and no polling starts.
            confirmationDialog?.showProgress(true)
        } else {
            // Stopping removes the loop, clears progress and closes the confirmation dialog.
            runnableUpdateOrder?.let { handlerUpdateOrder?.removeCallbacks(it) }
            confirmationDialog?.showProgress(false)
            confirmationDialog?.dismiss()
        }
    }

    override fun showOfferList() {
        val intent = Intent(activity, OfferListActivity::class.java)
            .putExtra("id", requireArguments().getString("id"))
            .putExtra("arg_allow_back_action", false)
        // NO_HISTORY keeps the offers screen off the back stack; back is also disabled for it
        // through its argument.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(intent)
    }

    override fun showCar(car: Car?) {
        // A null car is ignored.
        car?.let {
            (requireActivity() as TrackingActivity).mapContoller?.onCarBusyEvent(it)
        }
    }

    override fun showRouteLine(route: List<LatLng>) {
        val trackingActivity = requireActivity() as TrackingActivity
        trackingActivity.mapContoller?.let {
            // Posted to the UI thread, so this route may arrive from a background thread.
            requireActivity().runOnUiThread {
                it.showRoute(route)
            }
        }
    }

    override fun showRejectButton(show: Boolean) {
        allowCancel = show
        // The cancel button lives in the activity layout, not in this fragment's view.
        val view = (requireActivity() as TrackingActivity).findViewById<TextView>(R.id.btn_cancel_order)
        view.setVisibility(show)
    }

    /**
     * The map gets the full list and redraws its points; the first entry is the pickup shown in
     * the search field, so the list must not be empty.
     */
    override fun showAddressList(addressList: List<Address>) {
        (requireActivity() as TrackingActivity).mapContoller?.apply {
            setAddressList(addressList)
            onUpdatePoints(true)
        }
        // FAKE or GPS addresses show only their label, without house or city.
        if (addressList[0].useType == "FAKE" || addressList[0].isGps) {
            requireView().findViewById<TextView>(R.id.tv_search_address)
                .text = addressList[0].label
        } else {
            // The house is appended unless the label already contains it: label "Main St" with
            // house "5" gives "Main St, 5", while "Main St 5" stays as it is; an empty house is
            // always contained, so the label is shown alone.
            val actualParts = if (!addressList[0].label.contains(addressList[0].house))
                "${addressList[0].label}, ${addressList[0].house}"
            else
                addressList[0].label
            // The street goes on the first line in the primary colour and the city on the second
            // line in the secondary colour.
            requireView().findViewById<TextView>(R.id.tv_search_address)
                .text = UiUtils.fromHtml(
                "<font color='$primaryColor'>" +
                        actualParts +
                        "</font><br/><font color='$secondaryColor'>" +
                        addressList[0].city +
                        "</font>"
            )

        }
        requireView().findViewById<ImageView>(R.id.ic_add_address).hide()
        // Both branches hide the same extra-address views, so those controls stay hidden whatever
        // the count.
        if (addressList.size <= 1) {
            requireView().findViewById<ImageView>(R.id.ic_last_address).hide()
            requireView().findViewById<TextView>(R.id.tv_add_address).hide()
            requireView().findViewById<ImageView>(R.id.ic_add_address).hide()
            requireView().findViewById<View>(R.id.vertical_view).hide()
        } else {
            requireView().findViewById<ImageView>(R.id.ic_last_address).hide()
            requireView().findViewById<TextView>(R.id.tv_add_address).hide()
            requireView().findViewById<View>(R.id.vertical_view).hide()
        }
    }

    override fun initCheckingOrderInfo(processing: Boolean) {
        if (processing) {
            // Same remove-then-restart pattern as the update poller, here with a five-second
            // period.
            runnableOrderInfo?.let { handlerOrderInfo?.removeCallbacks(it) }
            // Refreshes the order info every five seconds until stopped
            val update = runnable {
                presenter.requestOrderInfo()
                handlerOrderInfo?.postDelayed(this, 5000)
            }
            val handler = Handler(Looper.getMainLooper())
            handler.post(update)
            handlerOrderInfo = handler
            runnableOrderInfo = update
        } else {
            runnableOrderInfo?.let { handlerOrderInfo?.removeCallbacks(it) }
        }
    }

    override fun onStart() {
        super.onStart()
        // Order info is polled only while the fragment is started; onStop removes the loop.
        initCheckingOrderInfo(true)
    }

    override fun onStop() {
        super.onStop()
        initCheckingOrderInfo(false)
    }

    override fun onDestroy() {
        // The update poller is not tied to onStop, so it is removed here; the order-info loop has
        // already stopped in onStop.
        runnableUpdateOrder?.let { handlerUpdateOrder?.removeCallbacks(it) }
        super.onDestroy()
    }

    override fun showAdditionalInfo() {
        (requireActivity() as TrackingActivity).showAdditionalInfo()
    }

    override fun showNetworkErrorDialog(listener: RequestStatusListener) {
        if (dialogError.isNotShowing()) {
            dialogError = HasNoConnectionDialog(
                getString(R.string.error_connecting_internet),
                getString(R.string.button_repeat),
                getString(R.string.button_to_settings),
                object : HasNoConnectionDialog.DialogActionListener {

                    // Left retries the failed request through the listener; right opens
                    // connectivity settings.
                    override fun onLeftClick() {
                        dialogError?.dialog?.dismiss()
                        listener.onRepeat()
                    }

                    override fun onRightClick() {
                        dialogError?.dialog?.dismiss()
                        // Android Q and later open the connectivity panel in place; older versions
                        // open data roaming settings and switch to the Error state.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val panelIntent = Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
                            startActivityForResult(panelIntent, 0x1483)
                        } else {
                            startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
                            showScreenState(ScreenState.Error())
                        }
                    }
                },
            )
            dialogError?.isCancelable = false
            dialogError?.show(requireActivity().supportFragmentManager)
        }
    }

    override fun showOrder(order: Order, carData: CarData?, predvPrice: String?) {

        this.order = order
        (requireActivity() as TrackingActivity).mapContoller?.setOrder(order)
        // Stays false when carData is null; otherwise it becomes true when a driver name or a
        // rating is present.
        var hasDriver = false
        carData?.let {
            if (order.status == "car_assigned") {
                // A null car time shows 0 minutes in the title but passes 50 to the map.
                val minutes = it.carTime ?: 0
                root.findViewById<TextView>(R.id.tv_title).text = requireActivity().resources.getQuantityString(
                    R.plurals.through_minutes,
                    minutes,
                    minutes
                )
                (requireActivity() as TrackingActivity).mapContoller?.setCarTime(it.carTime ?: 50)
            } else if ((order.statusId ?: "36")==("110")){
                if(order.summaryCost!=null){
                    // Reads profile, so initVars must have run first, or the lateinit access
                    // throws.
                    val costRounded = RoundUtils.getCostInteger(order.summaryCost?.toDouble())
                    val chosenCurrency =
                        BusinessUtils.getCurrencySymbol(requireActivity(), profile.balanceCurrency)
                    root.findViewById<TextView>(R.id.tv_title).text =
                        "${getString(R.string.to_pay)} $costRounded $chosenCurrency"
                }
                else{
                    root.findViewById<TextView>(R.id.tv_title).text = order.statusDescription
                }

            }
            else {
                root.findViewById<TextView>(R.id.tv_title).text = order.statusLabel
            }
            // A null or empty car description hides the subtitle.
            if ((it.carDescription ?: "").isNotEmpty()) {
                root.findViewById<TextView>(R.id.tv_subtitle).text = it.carDescription
            } else {
                root.findViewById<TextView>(R.id.tv_subtitle).hide()
            }
            // Any exception while loading the photo or filling the driver fields is printed, and
            // the remaining driver fields are skipped.
            try {
                GlideApp.with(requireActivity())
                    .load(Uri.parse(it.driverPhoto ?: ""))
                    .placeholder(R.drawable.placeholder_profile)
                    .circleCrop()
                    .into(root.findViewById<AspectRatioImageView>(R.id.iv_avatar))
                if ((it.driverFio ?: "").isNotEmpty()) {
                    root.findViewById<TextView>(R.id.tv_name).text = it.driverFio
                    hasDriver = true
                } else {
                    root.findViewById<TextView>(R.id.tv_name).hide()
                    hasDriver = false
                }
                // A rating alone marks the driver as present, even when the name is empty.
                it.raiting?.let { rating ->
                    root.findViewById<TextView>(R.id.tv_rating).text = rating.toString()
                    hasDriver = true
                } ?: root.findViewById<TextView>(R.id.tv_rating).hide()
                // The driver card is only ever shown here, never hidden again.
                if (hasDriver) {
                    root.findViewById<ConstraintLayout>(R.id.l_driver).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Any status outside the executing set, except pre_order, opens the order details; the
        // rest of this method still runs.
        if (!BusinessConstants.STATUSES_EXECUTING.contains(order.status) && order.status != "pre_order") {
            startActivity(
                Intent(requireActivity(), DetailOrderActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("id", order.orderId)
                    .putExtra("number", order.orderNumber)
                    .putExtra("type", "TAXI")
                    .putExtra("arg_allow_back_action", true)
                    .putExtra("arg_is_back_to_main", true)
                    .putExtra("WITH_SHOW_TIPS",true)
            )
            requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
        root.findViewById<LinearLayout>(R.id.additional_info).show()
        // A null payment type hides the whole payment block.
        order.paymentType?.let {
            root.findViewById<View>(R.id.block_payment).apply {
                findViewById<ImageView>(R.id.iv_icon).setImageDrawable(
                    BusinessUtils.getPaymentIcon(
                        requireActivity(),
                        order.paymentType
                    )
                )
                // CARD shows the pan, CORP_BALANCE shows the company name from the presenter, and
                // anything else leaves an empty suffix, so the first row then ends with a space.
                val orderPayment = if (order.paymentType == "CARD" && order.pan != null) order.pan ?: ""
                else if (order.paymentType == "CORP_BALANCE" && order.companyId != null)
                    presenter.getPaymentCompanyName(order.companyId ?: "")
                else ""
                val firstRow =
                    BusinessUtils.getPaymentLabel(requireActivity(), order.paymentType) + " " + orderPayment
                val costRounded = RoundUtils.getCostInteger(predvPrice?.toDouble())
                val chosenCurrency = BusinessUtils.getCurrencySymbol(requireActivity(), profile.balanceCurrency)
                val secondRow = "${getString(R.string.preliminary_cost)} $costRounded $chosenCurrency"
                val fullText = "$firstRow\n$secondRow"
                val textAction = SpannableString(fullText)
                // Both spans start at the end of the first row and cover the newline and the
                // second row: with firstRow "Cash " (length 5) they cover characters 5 to the end
                // of the text.
                textAction.setSpan(
                    ForegroundColorSpan(secondaryColor),
                    firstRow.length,
                    fullText.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                textAction.setSpan(
                    AbsoluteSizeSpan(textSizeSmall),
                    firstRow.length,
                    fullText.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )

                findViewById<TextView>(R.id.tv_text).text = textAction
            }
        } ?: root.findViewById<View>(R.id.block_payment).hide()
        root.findViewById<View>(R.id.block_detail).hide()
        // The sheet is resized on the first order update, or when the driver card appears or
        // disappears since the last sizing.
        if (updateBottomSheet || orderHasDriver != hasDriver) {
            orderHasDriver = hasDriver
            val anchor: View = if (hasDriver) {
                requireView().findViewById<ConstraintLayout>(R.id.l_driver)
            } else {
                requireView().findViewById<TextView>(R.id.tv_subtitle)
            }
            // Peek height is the anchor's bottom plus 100dp with a driver, or space_large_m
            // without: an anchor bottom of 400px at density 2 gives 400 + 200 = 600px.
            val bottomAddBlock = if (orderHasDriver) {
                DisplayUtils.convertDpToPixel(100f, context).toInt()
            } else {
                resources.getDimensionPixelSize(R.dimen.space_large_m)
            }
            configBottomContainer(anchor.bottom + bottomAddBlock)
            updateBottomSheet = false
        }
    }

    /**
     * The activity always gets true as its second argument, because isAllowCalls returns true.
     */
    override fun showScreenState(screenState: ScreenState) {
        (activity as TrackingActivity).showScreenState(screenState, isAllowCalls() || isAllowCancel())
        when (screenState) {
            is ScreenState.Loading -> {
                UiUtils.hideKeyboard(requireActivity(), null)
            }
            is ScreenState.Warning -> {
                // A null message shows an empty snackbar.
                UiUtils.showSnackBar(screenState.errorMessage ?: "", requireActivity())
            }
            is ScreenState.Error -> {
            }
            else -> screenState.action?.let {
                startActivity(
                    Intent(requireActivity(), MainTaxiActivity::class.java)
                        .addFlags(0)
                        .putExtra("arg_checking_order_status_required", false)
                )
                requireActivity().finish()
            }
        }
    }

    /**
     * Must run before showOrder renders costs, since both cost texts read profile.
     */
    override fun initVars(profile: Profile, order: Order?) {
        this.profile = profile
        this.order = order
    }
}
