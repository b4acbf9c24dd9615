/*
 * Shows the tracking screen for a shop order inside TrackingActivity and fills its views from
 * callbacks of a Moxy presenter built for the order id in the fragment arguments. initVars must
 * run first: it stores profile, city and currency, gives the order to the activity's map
 * controller and then asks the presenter for order info. The show methods fill in the time, phone,
 * payment, address, product photos, two-step status indicator, rating bar and cart summary, and
 * pass order, car and address data on to the map controller. The fragment also answers the
 * activity's call, cancel and map questions through TrackingInterface.
 */
package com.galrevan.pro.ui.tracking.shop

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.const_.BusinessConstants
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Car
import com.galrevan.pro.data.model.City
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.dialog.review.ReviewDialog
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.tracking.TrackingInterface
import com.galrevan.pro.ui.tracking.shop.dialog.CartListFragmentDialog
import com.galrevan.pro.ui.tracking.shop.list.ProductImageAdapter
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.show
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.getColorFromAttr
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show

import kotlinx.android.synthetic.main.fragment_tracking_shop.*

import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

class TrackingShopFragment : MvpAppCompatFragment(), TrackingShopView, TrackingInterface {

    /**
     * Holds the last cart dialog opened from the summary, so a tap while it is still showing does
     * not open a second one.
     */
    private var dialogCardList: CartListFragmentDialog? = null

    /**
     * orderId is the "id" argument as text, and every other constructor argument is resolved from
     * Koin through get().
     */
    private val presenter: TrackingShopPresenter by moxyPresenter {
        val orderId: String = requireArguments().getString("id").toString()
        requireArguments().getString("type").toString()
        TrackingShopPresenter(
            get(),
            get(),
            get(),
            get(),
            orderId,
            get(),
            get()
        )
    }

    lateinit var profile: Profile
    lateinit var tariff: Tariff

    private var productPhotoAdapter: ProductImageAdapter? = null

    /**
     * Photo pairs shown in rv_photo; the item decoration reads this list's size to find the last
     * position.
     */
    var imageList = listOf<Pair<String, String>>()

    var city: City? = null

    /**
     * Assigned in initVars; showCartData reads it, so reaching that method before initVars throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currency: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_tracking_shop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        productPhotoAdapter = ProductImageAdapter(imageList)
        rv_photo.adapter = productPhotoAdapter
        rv_photo.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // when takes the first matching branch. With three photos, position 0 gets a
                    // large left gap and a medium-ml right gap, position 1 falls to else, and
                    // position 2 gets the medium-m right gap. With a single photo, position 0 is
                    // also the last one but only takes the first branch.
                    when (parent.getChildAdapterPosition(view)) {
                        0 -> {
                            outRect.left = resources.getDimensionPixelSize(
                                R.dimen.space_large_s
                            )
                            outRect.right = resources.getDimensionPixelSize(
                                R.dimen.space_medium_ml
                            )
                        }
                        imageList.size - 1 -> {
                            outRect.right = resources.getDimensionPixelSize(
                                R.dimen.space_medium_m
                            )
                        }
                        else -> {
                            outRect.right = resources.getDimensionPixelSize(
                                R.dimen.space_medium_ml
                            )
                        }
                    }
                }
            }
        )
    }

    override fun onCallSelected() {
        // ACTION_DIAL opens the dialer with the city phone filled in and does not place the call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${city?.phone}")))
    }

    override fun onCancelSelected() {}

    override fun isAllowCalls(): Boolean {
        // Elvis binds tighter than >, so this reads (length ?: 0) > 0: a null city, a null phone
        // or an empty phone all give false.
        return city?.phone?.length ?: 0 > 0
    }

    /**
     * Cancelling is never offered here, so the button flag this fragment passes to showScreenState
     * follows isAllowCalls alone.
     */
    override fun isAllowCancel(): Boolean {
        return false
    }

    override fun isShowMap(): Boolean {
        // Both conditions must hold: the preference is on and the order status is outside the
        // finished set.
        return BusinessUtils.preferencesHelper.isPrefEnabled("PREF_SHOW_COURIER_ON_THE_MAP")
                && presenter.order?.status !in BusinessConstants.STATUSES_FINISHED
    }

    override fun showOrderTracking(
        orderStatus: String,
        orderTime: String?,
        phone: String,
        payment: String,
        isDelivery: Boolean,
        address: String,
        imageList: List<Pair<String, String>>,
        addressList: List<Address>
    ) {
        // A null time hides the field instead of showing empty text.
        if (orderTime != null) {
            tv_order_time.setText(orderTime.toString())
            tv_order_time.show()
        } else {
            tv_order_time.hide()
        }
        tv_phone.setText(phone)
        tv_payment.setText(
            BusinessUtils.getPaymentLabel(requireContext(), payment)
        )

        // The map shows the current location only when fine location permission is granted. The
        // controller then receives the address list and refreshes its points with false.
        val isAccessFineLocationGranted = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        (requireActivity() as TrackingActivity).mapContoller?.setShowCurrentLocation(
            isAccessFineLocationGranted)

        (requireActivity() as TrackingActivity).mapContoller?.setAddressList(addressList)

        (requireActivity() as TrackingActivity).mapContoller?.onUpdatePoints(false)

        // Delivery orders label the address field with title_address, and pickup orders with
        // address.
        if (isDelivery) {
            l_address.hint = getString(R.string.title_address)
        } else {
            l_address.hint = getString(R.string.address)
        }
        tv_address.setText(address)

        // Assigned before setItems, so the decoration's last-position check sees the new size when
        // the list redraws.
        this.imageList = imageList
        productPhotoAdapter?.setItems(imageList)

        // Two-step indicator: the active side is enabled and coloured content_text, and the other
        // side content_stroke. "rejected" and "completed" enable the right step with the cancelled
        // or accept drawable. Any other status keeps the left step active and presets the right
        // label to delivered, shown dimmed.
        when (orderStatus) {
            "rejected" -> {
                img_left.isEnabled = false
                img_right.isEnabled = true
                img_right.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.selector_status_cancelled,
                        activity?.theme
                    )
                )
                status_right.text = getString(R.string.status_rejected)
                status_left.setTextColor(requireActivity().getColorFromAttr(R.attr.content_stroke))
                status_right.setTextColor(requireActivity().getColorFromAttr(R.attr.content_text))
            }
            "completed" -> {
                // For a completed card payment, the presenter's order gets the card payment label
                // as its pan.
                if (payment == "CARD") {
                    presenter.order?.pan = getString(R.string.payment_type_card)
                }
                img_left.isEnabled = false
                img_right.isEnabled = true
                img_right.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.selector_status_accept,
                        activity?.theme
                    )
                )
                status_right.text = getString(R.string.status_delivered)
                status_left.setTextColor(requireActivity().getColorFromAttr(R.attr.content_stroke))
                status_right.setTextColor(requireActivity().getColorFromAttr(R.attr.content_text))
            }
            else -> {
                img_left.isEnabled = true
                img_left.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.selector_status_accept,
                        activity?.theme
                    )
                )
                img_right.isEnabled = false
                status_right.text = getString(R.string.status_delivered)
                status_left.setTextColor(requireActivity().getColorFromAttr(R.attr.content_text))
                status_right.setTextColor(requireActivity().getColorFromAttr(R.attr.content_stroke))
            }
        }
    }

    override fun showRating(rating: Int?, orderId: String) {
        UiUtils.forceLayoutChanges(l_rating)
        //if don't have a rating show bar to rate
        l_rating.setVisibility(rating == null)
        // The bar is shown and wired only when no rating exists. A change opens ReviewDialog with
        // the picked value, and the bar is hidden only after the dialog reports a submitted
        // review, so closing the dialog without submitting leaves the bar available to rate again.
        if (rating == null) {
            rb_review.onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
                override fun onRatingChanged(bar: RatingBar?, rating: Float, fromUser: Boolean) {
                    val dialog = ReviewDialog(
                        orderId,
                        rating,
                        object : ReviewDialog.OnOrderRatedListener {
                            override fun onOrderRated(reviewSubmitted: Boolean) {
                                if (reviewSubmitted) {
                                    UiUtils.showSnackBar(
                                        getString(R.string.button_done),
                                        requireActivity()
                                    )
                                    l_rating.hide()
                                }
                            }
                        }
                    )
                    dialog.show(requireActivity().supportFragmentManager, dialog.javaClass.simpleName)
                }
            }
        }
    }

    /**
     * Besides filling the summary, this switches the activity to ScreenState.Success, replacing
     * the Loading state set in initVars, and shows the action buttons only when calls are allowed.
     */
    override fun showCartData(
        cartCost: String,
        cartList: List<CartItem>,
        tariffName: String,
        deliveryCost: String,
        summaryCost: String
    ) {
        // For example, 3 items with cartCost "450" and currency "₽" give the plural product string
        // for 3 followed by ", 450 ₽".
        tv_cart_summary.text = requireActivity().resources.getQuantityString(
            R.plurals.product, cartList.size, cartList.size
        ) + ", " + cartCost + " " + currency
        tv_cart_summary.setOnClickListener {
            // Returns early unless isNotShowing is true for the stored dialog; only then is a new
            // CartListFragmentDialog built from this call's cart data.
            if (!dialogCardList.isNotShowing()) return@setOnClickListener
            dialogCardList = CartListFragmentDialog(
                cartCost, cartList, tariffName, deliveryCost, summaryCost, currency
            )
            dialogCardList?.show(requireActivity().supportFragmentManager)
        }
        (activity as TrackingActivity).showScreenState(
            ScreenState.Success(),
            isAllowCalls() || isAllowCancel()
        )
    }

    /**
     * The map always gets the order, but the activity gets the status id only when it is not null.
     */
    override fun showOrder(order: Order) {
        (requireActivity() as TrackingActivity).mapContoller?.setOrder(order)

        order.statusId?.let { (requireActivity() as TrackingActivity).setStatus(it) }
    }

    /**
     * A null car is passed through unchanged to the map controller's busy-car handler.
     */
    override fun showCar(car: Car?) {
        (requireActivity() as TrackingActivity).mapContoller?.onCarBusyEvent(car)
    }

    /**
     * Order matters here. city is stored before updateButtonState and isAllowCalls so both see its
     * phone. The Loading state stays until showCartData reports Success. requestOrderInfo runs
     * last, after every field the later callbacks read is set.
     */
    override fun initVars(profile: Profile, city: City, order: Order) {
        this.profile = profile
        this.city = city
        (activity as TrackingActivity).updateButtonState()
        (activity as TrackingActivity).showScreenState(
            ScreenState.Loading, isAllowCalls() || isAllowCancel()
        )
        // The symbol comes from the profile's balance currency and is appended to every cart
        // amount shown.
        this.currency =
            BusinessUtils.getCurrencySymbol(requireContext(), profile.balanceCurrency)

        (requireActivity() as TrackingActivity).mapContoller?.setOrder(order)
        presenter.requestOrderInfo()
    }
}
