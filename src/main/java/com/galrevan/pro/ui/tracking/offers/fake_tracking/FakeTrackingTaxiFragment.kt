/*
 * Shows the waiting screen for an order that is still looking for a car, and lets the user raise
 * the offered price while it waits. While the fragment is started, two main-thread loops ask the
 * presenter for order info and for driver responses. After a price change, a third loop polls the
 * update result until the presenter stops it. The presenter reports back through the view methods
 * here; the order status passed to showOrder decides whether the screen stays, opens the order
 * detail, or restarts tracking. Several methods cast the host to TrackingActivity, so only that
 * activity can host this fragment.
 */
package com.galrevan.pro.ui.tracking.offers.fake_tracking

import android.app.Dialog
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_NO_HISTORY
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.galrevan.pro.R
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.const_.BusinessConstants
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.order.RejectCause
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.dialog.price_offer.PriceOfferDialog
import com.galrevan.pro.ui.dialog.reject_causes.RejectCausesDialog
import com.galrevan.pro.ui.main.taxi.MainTaxiActivity
import com.galrevan.pro.ui.other.maps.MapFactory
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.tracking.TrackingInterface
import com.galrevan.pro.ui.tracking.detail_order.DetailOrderActivity
import com.galrevan.pro.ui.tracking.offers.OfferListActivity
import com.galrevan.pro.util.show
import com.galrevan.pro.util.runnable
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.UiUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior

import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Passive view driven by FakeTrackingTaxiPresenter: it keeps the latest order and profile the
 * presenter sends and shows them on screen.
 */
class FakeTrackingTaxiFragment : MvpAppCompatFragment(), MapFactory.MapFragmentCallback,
        FakeTrackingTaxiView, TrackingInterface {

    private val preferencesHelper by inject<PreferencesHelper>()

    lateinit var root: View

    lateinit var orderId: String
    lateinit var number: String

    lateinit var orderType: String
    lateinit var offeredPrice: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tracking_taxi_fake, container, false)
    }

    /**
     * The order fields above are assigned only when this factory runs. A missing argument becomes
     * the text "null", because a string template turns null into "null", so the presenter always
     * gets non-null strings.
     */
    private val presenter by moxyPresenter {
        orderId = "${requireArguments().getString("id")}"
        number = "${requireArguments().getString("number")}"
        orderType = "${requireArguments().getString("type")}"
        offeredPrice = "${requireArguments().getString("offered_price")}"
        FakeTrackingTaxiPresenter(get(), get(), get(), get(), get(), orderId, orderType)
    }

    /**
     * Created in onViewCreated; showScreenState shows or cancels it, so screen states must not
     * arrive before the view exists.
     */
    lateinit var progressDialog: Dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        root = view
        progressDialog = UiUtils.progressDialog(requireActivity())

        requireView().findViewById<Button>(R.id.btn_offer_cost).setOnClickListener {
            // The dialog starts from the last order's summary cost, or "0" while showOrder has not
            // yet stored an order. The chosen price goes straight to the presenter.
            val priceOfferDialog = PriceOfferDialog(order?.summaryCost ?: "0", object : PriceOfferDialog.OnPriceOfferedListener {
                override fun onPriceOffered(price: String) {
                    presenter.updateOrderRequest(price)
                }
            })
            priceOfferDialog.show(requireActivity().supportFragmentManager)
        }
    }

    /**
     * Opens the dialer with a "+" before the dispatcher number: "123" becomes "tel:+123". An empty
     * number only shows a snackbar.
     */
    override fun onCallSelected() {
        val dispatcherPhone = presenter.dispatcherPhone
        if (dispatcherPhone.isNotEmpty())
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:+$dispatcherPhone")))
        else
            UiUtils.showSnackBar(getString(R.string.error_phone_is_not_available), requireActivity())
    }

    /**
     * Does nothing while no order has been received. Only the statuses "new", "pre_order" and
     * "car_assigned" open the reject dialog; "car_at_place" and every other status are ignored.
     */
    override fun onCancelSelected() {
        order?.apply {
            when (status) {
                "new", "pre_order", "car_assigned" -> {
                    val rejectCauseDialog = RejectCausesDialog(object : RejectCausesDialog.OnRejectCauseSelectedListener {
                        override fun onReject(causeItem: RejectCause) {
                            // Only the cause with code "51" sends its text along; every other
                            // cause sends an empty string.
                            presenter.rejectOrderRequest(causeItem.code, if (causeItem.code == "51") causeItem.text else "")
                        }
                    })
                    rejectCauseDialog.show(requireActivity().supportFragmentManager)
                }
                "car_at_place" -> {

                }
            }
        }
    }

    override fun showChangeButtonState(isEnable: Boolean) {
        requireView().findViewById<Button>(R.id.btn_offer_cost).isEnabled = isEnable
    }

    private var handlerOrderInfo: Handler? = null
    private var runnableOrderInfo: Runnable? = null

    private var handlerDriverResponses: Handler? = null
    private var runnableDriverResponses: Runnable? = null

    /**
     * Starting first removes any queued runs, so a repeated start does not double the polling.
     * Each runnable reads its handler field when it runs and queues itself again. post only queues
     * the first run, so on the main thread the field is already assigned by then. Stopping removes
     * the queued runs but keeps the handlers, so the next start replaces them.
     */
    override fun initCheckingOrderInfo(isStart: Boolean) {

        if (isStart) {
            runnableOrderInfo?.let { runnable -> handlerOrderInfo?.removeCallbacks(runnable) }
            runnableDriverResponses?.let { runnable -> handlerDriverResponses?.removeCallbacks(runnable) }

            // Polls the order info every 5 seconds
            runnableOrderInfo = runnable { runnable ->
                presenter.requestOrderInfo()
                handlerOrderInfo?.postDelayed(runnable, 5000)
            }

            handlerOrderInfo = Handler(Looper.getMainLooper()).apply {
                post(runnableOrderInfo!!)
            }

            // Polls the driver responses every 3 seconds
            runnableDriverResponses = runnable { runnable ->
                presenter.getDriverResponsesList()
                handlerDriverResponses?.postDelayed(runnable, 3000)
            }

            handlerDriverResponses = Handler(Looper.getMainLooper()).apply {
                post(runnableDriverResponses!!)
            }
        } else {
            runnableOrderInfo?.let { runnable -> handlerOrderInfo?.removeCallbacks(runnable) }
            runnableDriverResponses?.let { runnable -> handlerDriverResponses?.removeCallbacks(runnable) }
        }
    }

    private var handlerUpdateOrder: Handler? = null
    private var runnableUpdateOrder: Runnable? = null

    /**
     * Polls the update result for requestId every 1000 ms. Starting with a null requestId cancels
     * any earlier loop and starts none. Stopping removes the queued run.
     */
    override fun initCheckingUpdateOrder(isStart: Boolean, requestId: String?) {

        if (isStart) {

            runnableUpdateOrder?.let { runnable -> handlerUpdateOrder?.removeCallbacks(runnable) }

            requestId?.let {
                runnableUpdateOrder = runnable { runnable ->
                    presenter.updateOrderRequestResult(requestId)
                    handlerUpdateOrder?.postDelayed(runnable, 1000)
                }

                handlerUpdateOrder = Handler(Looper.getMainLooper()).apply {
                    post(runnableUpdateOrder!!)
                }
            }
        } else {
            runnableUpdateOrder?.let { runnable -> handlerUpdateOrder?.removeCallbacks(runnable) }
        }
    }

    /**
     * Only the update loop is cancelled here; the two order-info loops are already stopped by
     * onStop.
     */
    override fun onDestroy() {
        runnableUpdateOrder?.let { handlerUpdateOrder?.removeCallbacks(it) }
        super.onDestroy()
    }

    /**
     * Passes on this fragment's own id and number. FLAG_ACTIVITY_NO_HISTORY keeps the offer list
     * off the back stack once the user leaves it.
     */
    override fun showOfferList() {
        startActivity(
                Intent(activity, OfferListActivity::class.java)
                        .putExtra("id", requireArguments().getString("id"))
                        .putExtra("number", requireArguments().getString("number"))
                        .putExtra("arg_allow_back_action", false)
                        .addFlags(FLAG_ACTIVITY_NO_HISTORY)
        )
    }

    override fun showOfferedPrice(offeredPrice: String?) {
        requireView().findViewById<TextView>(R.id.tv_price).text = getString(R.string.price_offer_price,
                RoundUtils.getCostInteger(offeredPrice?.toDouble()),
                BusinessUtils.getCurrencySymbol(requireActivity(), profile.balanceCurrency))
    }

    /**
     * Polling runs only between onStart and onStop, so it pauses while the screen is not visible.
     */
    override fun onStart() {
        super.onStart()
        initCheckingOrderInfo(true)
    }

    override fun onStop() {
        super.onStop()
        initCheckingOrderInfo(false)
    }

    /**
     * All three flags are true, so showScreenState always passes true to the activity.
     */
    override fun isAllowCalls(): Boolean = true

    override fun isAllowCancel(): Boolean = true

    override fun isShowMap(): Boolean = true

    /**
     * Every state is also passed to the activity. A Warning must carry an errorMessage, or the !!
     * throws. In any other state with an action set, the user goes back to MainTaxiActivity and
     * this activity finishes; addFlags(0) adds no flag.
     */
    override fun showScreenState(screenState: ScreenState) {
        (activity as TrackingActivity).showScreenState(screenState, isAllowCalls() || isAllowCancel())
        when (screenState) {
            is ScreenState.Loading -> {
                UiUtils.hideKeyboard(requireActivity(), null)
                progressDialog.show()
            }
            is ScreenState.Warning -> {
                progressDialog.cancel()
                UiUtils.showSnackBar(screenState.errorMessage!!, requireActivity())
            }
            is ScreenState.Error -> {
                progressDialog.cancel()
            }
            else -> {
                progressDialog.cancel()
                screenState.action?.let {
                    startActivity(Intent(requireActivity(), MainTaxiActivity::class.java)
                            .addFlags(0)
                            .putExtra("arg_checking_order_status_required", false)
                    )
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * When the activity has no map controller, both calls are skipped silently.
     */
    override fun showAddressList(addressList: List<Address>, isRefresh: Boolean) {
        (requireActivity() as TrackingActivity).mapContoller?.setAddressList(addressList)
        (requireActivity() as TrackingActivity).mapContoller?.onUpdatePoints(isRefresh)
    }

    /**
     * Set by initVars; showOfferedPrice and initVars read its currency.
     */
    lateinit var profile: Profile
    lateinit var tariff: Tariff
    private var order: Order? = null

    var currentLocation: LatLng? = null

    /**
     * Stores the order first, because the price dialog and the cancel handler read it.
     */
    override fun showOrder(order: Order) {
        this.order = order

        (requireActivity() as TrackingActivity).mapContoller?.setOrder(order)

        // The statusId "108" swaps the search titles for the car-not-found text.
        if (order.statusId == "108") {
            requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.car_not_found)
            requireView().findViewById<TextView>(R.id.tv_subtitle).text = getString(R.string.recommended_increasing_price)
        } else {
            requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.search)
            requireView().findViewById<TextView>(R.id.tv_subtitle).text = getString(R.string.choosing_suitable_variant)
        }

        // A status outside the executing set ends this screen and opens the order detail instead.
        // CLEAR_TOP together with NEW_TASK clears the activities above it.
        if (!BusinessConstants.STATUSES_EXECUTING.contains(order.status)) {
            startActivity(Intent(requireActivity(), DetailOrderActivity::class.java)
                    .addFlags(FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("id", order.orderId)
                    .putExtra("number", order.orderNumber)
                    .putExtra("type", "TAXI")
                    .putExtra("arg_allow_back_action", true)
                    .putExtra("arg_is_back_to_main", true)
            )
            requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
            requireActivity().finish()
        } else {
            // Once a driver is involved, TrackingActivity is restarted with the same order so it
            // can show the screen with the driver. It uses this fragment's argument id and number,
            // not the order's. Any other executing status keeps this screen.
            if (BusinessConstants.STATUSES_EXECUTING_WITH_DRIVER.contains(order.status)) {
                requireActivity().finish()
                requireActivity().startActivity(Intent(requireActivity(), TrackingActivity::class.java)
                        .addFlags(FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("id", orderId)
                        .putExtra("number", number)
                        .putExtra("type", "TAXI")
                        .putExtra("arg_allow_back_action", true)
                        .putExtra("arg_is_back_to_main", true)
                )
                requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
            }
        }
    }

    /**
     * Only acts when the host is a TrackingActivity. It moves the map by the peek height relative
     * to the top of the content view, then collapses the sheet to that height.
     */
    fun configBottomContainer(peekHeight: Int) {
        val activity = activity

        if (activity is TrackingActivity) {
            activity.mapContoller?.setOffset(peekHeight, activity.findViewById<CoordinatorLayout>(R.id.content).top)
            activity.setPeekHeight(peekHeight)
            activity.behaviorContent?.isFitToContents = true
            activity.behaviorContent?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * The cancel button belongs to the activity layout, not to this fragment's view.
     */
    override fun showRejectButton(isShow: Boolean) {
        setVisibility((requireActivity() as TrackingActivity).findViewById<TextView>(R.id.btn_cancel_order), isShow)
    }

    /**
     * Stores profile before formatting the price, since the currency symbol comes from it. A null
     * order formats a null cost.
     */
    override fun initVars(profile: Profile, order: Order?) {
        this.profile = profile

        root.findViewById<TextView>(R.id.tv_price).text = getString(R.string.price_offer_price,
                RoundUtils.getCostInteger(order?.summaryCost?.toDouble()),
                BusinessUtils.getCurrencySymbol(requireActivity(), profile.balanceCurrency))

        // Configures the bottom container once the root view has been measured
        val vto = root.viewTreeObserver
        // The listener removes itself on its first call, so the bottom sheet is set up once from
        // the measured height. If the captured observer is no longer alive, it is removed from the
        // view's current observer instead.
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (vto.isAlive) {
                    vto.removeOnGlobalLayoutListener(this)

                    configBottomContainer(root.measuredHeight)
                } else
                    root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
}
