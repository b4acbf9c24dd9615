/*
 * Shows the shop cart screen: the cart items, a choice of delivery type and a price summary that
 * shows shimmer placeholders while totals are loading. The CartPresenter drives the screen through
 * CartView. initVars supplies profile, tariff, order, provider and delivery types, and the
 * fragment then asks the host ShopRootActivity to check the cart. Results arrive through
 * showReceivedCartItems and showDeliveryCost, which stop the placeholders and run calculatePrice.
 * The lateinit fields are set only in initVars, so any code that reads tariff, provider or profile
 * must run after it.
 */
package com.galrevan.pro.ui.shop.cart

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.galrevan.pro.AppParams
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.ProductType
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.other.DeliveryType
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.dialog.promocode.PromoCodeDialog
import com.galrevan.pro.ui.shop.ShopRootActivity
import com.galrevan.pro.ui.shop.cart.list.CartAdapter
import com.galrevan.pro.ui.shop.cart.list.DeliveryTypeAdapter
import com.galrevan.pro.ui.shop.product.ProductDialogFragment
import com.galrevan.pro.ui.view.recyclerview.DividerItemDecorator
import com.galrevan.pro.util.CollectionHelper
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show
import com.galrevan.pro.util.ui.getColorFromAttr
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show
import com.facebook.shimmer.ShimmerFrameLayout
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin

class CartFragment : MvpAppCompatFragment(), CartView {

    /**
     * Koin creates the presenter inside the moxyPresenter delegate, so Moxy manages its lifetime
     * and attaches this fragment as its CartView.
     */
    val presenter: CartPresenter by moxyPresenter { getKoin().get() }

    /**
     * Kept so the promo button can check whether the previous dialog is still showing before it
     * builds a new one.
     */
    internal var dialogPromo: PromoCodeDialog? = null

    /**
     * Set in initVars. Its tariffId is the key for every cart query made to the presenter.
     */
    internal lateinit var tariff: Tariff
    private lateinit var order: Order
    private lateinit var profile: Profile
    private lateinit var provider: Provider
    /**
     * Stays empty until initVars resolves the profile's currency symbol, so price texts written
     * before then carry no symbol.
     */
    private var currency = ""
    /**
     * Defaults to true until initVars asks the presenter about the current address location.
     */
    private var addressIsInCity = true

    /**
     * Passed to CartAdapter. updateProductList refills this list in place and then notifies the
     * adapter.
     */
    internal val cartList = mutableListOf<CartItem>()
    internal var cartAdapter: CartAdapter? = null
    private var deliveryTypeAdapter: DeliveryTypeAdapter? = null

    /**
     * The view is not attached to the container because the fragment manager adds it itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shop_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // At this point deliveryTypeAdapter is still null, so only the summary shimmer starts. The
        // delivery cost reset waits until the adapter exists.
        showLoading(true)

        // Fragment fields outlive the view, so a recreated view starts from an empty list until
        // updateProductList runs.
        cartList.clear()
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_product).startShimmerAnimation()
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_price).startShimmerAnimation()

        // The promo button is visible only when the AppParams flag allows promos at checkout.
        requireView().findViewById<AppCompatButton>(R.id.btn_use_promo).setVisibility(AppParams.WITH_SHOW_PROMO_ON_CHECKOUT)
        requireView().findViewById<AppCompatButton>(R.id.btn_use_promo).setOnClickListener {
            if (dialogPromo.isNotShowing()) {
                // When a code is applied, the shimmers restart and the trimmed code goes to both
                // the presenter and the host. The host then checks the cart again, so the totals
                // reload with the promo applied.
                dialogPromo = PromoCodeDialog("PROMO_TYPE_ORDER_PROMO", object : PromoCodeDialog.OnPromoCodeUpdatedListener {
                    override fun onPromoCodeUpdated(promoCode: String) {
                        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_product).startShimmerAnimation()
                        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_price).startShimmerAnimation()
                        presenter.setOrderPromo(promoCode.trim())
                        handleSummaryLoading(true)

                        (activity as ShopRootActivity).setOrderPromo(promoCode.trim())
                        (activity as ShopRootActivity).checkCart("")
                    }
                })
                dialogPromo?.show(requireActivity().supportFragmentManager)
            }
        }

        // The adapter gets the currency known so far, which is empty before initVars. initVars
        // later replaces it on the adapter.
        cartAdapter = CartAdapter(requireActivity(), currency, object: CartAdapter.OnCartItemClick {
            override fun onItemClick(cartItem: CartItem, index: Int) {
                // Items without an initialized section, and products the presenter cannot find,
                // ignore the tap.
                if (cartItem.isSectionInitialized()) {
                    val product = presenter.getProduct(cartItem.productId, cartItem.sectionId)
                    if (product != null) {
                        val bundle = Bundle()
                        bundle.putSerializable("product", product)
                        bundle.putString("tariff_id", tariff.tariffId)
                        bundle.putString("section_id", cartItem.sectionId)
                        bundle.putInt("index", index)

                        // The dialog reports the new count for this item. The product's count is
                        // updated and the visible list is then reloaded from the presenter rather
                        // than edited by hand.
                        val fragment = ProductDialogFragment.createInstance(bundle, object: ProductDialogFragment.OnProductUpdatedListener {
                            override fun onUpdatedProduct(removeItem: Boolean, index: Int, count: Int) {
                                if (removeItem) {
                                    cartList.remove(cartItem)
                                }
                                product.count = count
                                updateProductList()

                                val mCartList = presenter.getCartList(tariff.tariffId)
                                // A cart left empty, or left with one entry while findCutlery
                                // still returns an item, is cleared entirely. For example,
                                // removing the last dish leaves one entry alongside the cutlery,
                                // and the whole cart is dropped.
                                if (mCartList.isEmpty() || (mCartList.size == 1 && presenter.findCutlery(tariff.tariffId) != null)) {
                                    presenter.clearCartList()
                                }

                                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_product).startShimmerAnimation()
                                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_price).startShimmerAnimation()
                                handleSummaryLoading(true)
                                cartAdapter?.notifyDataSetChanged()
                            }

                            // Closing the product dialog asks the host to check the cart again,
                            // whether or not anything changed.
                            override fun onDialogDismiss() {
                                (activity as ShopRootActivity).checkCart("")
                            }
                        })
                        fragment.show(childFragmentManager)
                    }
                }
            }

            override fun getProduct(productId: String, sectionId: String): Product {
                // The !! turns a missing product into a NullPointerException, so the adapter must
                // only ask for products the presenter holds.
                return presenter.getProduct(productId, sectionId)!!
            }

            override fun getProductType(productId: String, typeId: String): ProductType? {
                return presenter.getProductType(productId, typeId)
            }

            // The presenter's list of checked additive names is joined into one display string by
            // CollectionHelper.
            override fun getCheckedAdditiveNames(productId: String, tariffId: String, sectionId: String): String {
                return CollectionHelper.convertListToString(
                    presenter.getCheckedAdditiveNames(productId, tariffId, sectionId), true)
            }
        }, cartList)
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = cartAdapter

        requireView().findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(
            DividerItemDecorator(requireActivity(), true, false, null, null, false)
        )
    }

    /**
     * Delivery is blocked when the cart cost is below the provider's minimum order sum or the
     * address is outside the city. For example, with a minimum of 500 and a cart of 420, DELIVERY
     * sets the host to BLOCKED, while any other type sets it to IDLE. Any exception, including
     * access to a lateinit that initVars has not yet set, is printed and not rethrown.
     */
    private fun calculatePrice() {
        try {
            val type = presenter.getSelectedDeliveryType()
            val exceedsMinimumPrice = provider.minOrderSum.toDouble() <= presenter.getCartSummaryCost(tariff.tariffId)
            if (type == DeliveryType.DELIVERY && (!exceedsMinimumPrice || !addressIsInCity)) {
                (activity as ShopRootActivity).showState("BLOCKED")
                deliveryTypeAdapter?.isExceedsMinimumPrice = exceedsMinimumPrice
                deliveryTypeAdapter?.addressIsInCity = addressIsInCity
                deliveryTypeAdapter?.notifyDataSetChanged()
            } else {
                (activity as ShopRootActivity).showState("IDLE")
            }

            // These fields are refreshed on every call, not only when delivery is blocked, so the
            // adapter always compares against the current cart cost.
            deliveryTypeAdapter?.isExceedsMinimumPrice = exceedsMinimumPrice
            deliveryTypeAdapter?.minCost = provider.minOrderSum.toDouble()
            deliveryTypeAdapter?.currentCost = presenter.getCartSummaryCost(tariff.tariffId)
            deliveryTypeAdapter?.notifyDataSetChanged()

            requireView().findViewById<TextView>(R.id.tv_total_price).text = "${RoundUtils.getCostInteger(presenter.getCartSummaryCost(tariff.tariffId))} $currency"
            // tv_total_price shows the presenter's cart cost. tv_total_cost_value shows
            // summaryCost from the last server result, falling back to 0.0 when it is null.
            requireView().findViewById<TextView>(R.id.tv_total_cost_value).text = "${RoundUtils.getCostInteger(presenter.summaryCost ?: 0.0)} $currency"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The cost is stored on the adapter before calculatePrice runs, and the placeholders stop only
     * afterwards, so the user never sees the old cost without a shimmer.
     */
    override fun showDeliveryCost(cost: Double) {
        deliveryTypeAdapter?.deliveryCost = cost
        calculatePrice()
        showLoading(false)
    }

    /**
     * Starting a load also clears the delivery cost to null, so the adapter does not show a stale
     * cost while a new one is fetched.
     */
    private fun showLoading(load: Boolean) {
        handleSummaryLoading(load)
        if (load) {
            deliveryTypeAdapter?.deliveryCost = null
            deliveryTypeAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * While loading, each of the six summary labels gets transparent text over a shimmer
     * background, so only the placeholder shape shows. The else branch restores the host's primary
     * color and removes the background. A new summary label needs handling in both branches.
     */
    internal fun handleSummaryLoading(load: Boolean) {
        if (load) {
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_summary).startShimmerAnimation()
            requireView().findViewById<TextView>(R.id.tv_total).setTextColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            requireView().findViewById<TextView>(R.id.tv_total).background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_shimmer)
            requireView().findViewById<TextView>(R.id.tv_discount).setTextColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            requireView().findViewById<TextView>(R.id.tv_discount).background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_shimmer)
            requireView().findViewById<TextView>(R.id.tv_total_cost).setTextColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            requireView().findViewById<TextView>(R.id.tv_total_cost).background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_shimmer)
            requireView().findViewById<TextView>(R.id.tv_total_value).setTextColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            requireView().findViewById<TextView>(R.id.tv_total_value).background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_shimmer)
            requireView().findViewById<TextView>(R.id.tv_discount_value).setTextColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            requireView().findViewById<TextView>(R.id.tv_discount_value).background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_shimmer)
            requireView().findViewById<TextView>(R.id.tv_total_cost_value).setTextColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            requireView().findViewById<TextView>(R.id.tv_total_cost_value).background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_shimmer)
        } else {
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_summary).stopShimmerAnimation()
            requireView().findViewById<TextView>(R.id.tv_total).setTextColor((requireActivity() as MvpLocalizedCompatActivity).getPrimaryColor())
            requireView().findViewById<TextView>(R.id.tv_total).background = null
            requireView().findViewById<TextView>(R.id.tv_discount).setTextColor((requireActivity() as MvpLocalizedCompatActivity).getPrimaryColor())
            requireView().findViewById<TextView>(R.id.tv_discount).background = null
            requireView().findViewById<TextView>(R.id.tv_total_cost).setTextColor((requireActivity() as MvpLocalizedCompatActivity).getPrimaryColor())
            requireView().findViewById<TextView>(R.id.tv_total_cost).background = null
            requireView().findViewById<TextView>(R.id.tv_total_value).setTextColor((requireActivity() as MvpLocalizedCompatActivity).getPrimaryColor())
            requireView().findViewById<TextView>(R.id.tv_total_value).background = null
            requireView().findViewById<TextView>(R.id.tv_discount_value).setTextColor((requireActivity() as MvpLocalizedCompatActivity).getPrimaryColor())
            requireView().findViewById<TextView>(R.id.tv_discount_value).background = null
            requireView().findViewById<TextView>(R.id.tv_total_cost_value).setTextColor((requireActivity() as MvpLocalizedCompatActivity).getPrimaryColor())
            requireView().findViewById<TextView>(R.id.tv_total_cost_value).background = null
        }
    }

    /**
     * Applies one cart check result: the optional comment card, the totals, the delivery cost, the
     * sorted items and the discount rows.
     */
    fun showReceivedCartItems(
        list: List<CartItem>,
        summaryCost: Double,
        summaryCostNoDiscount: Double?,
        deliveryCost: Double,
        deliveryType: String,
        discount: String?,
        comment: String?
    ) {
        // A null comment leaves the card as it was. An empty comment hides it, and a non-empty one
        // animates it in with the text.
        comment?.let {
            if (it.isNotEmpty()) {
                TransitionManager.beginDelayedTransition(requireView().findViewById<CardView>(R.id.cv_additional_text), AutoTransition())
                requireView().findViewById<CardView>(R.id.cv_additional_text).show()
                requireView().findViewById<TextView>(R.id.tv_text).text = it
            } else {
                requireView().findViewById<CardView>(R.id.cv_additional_text).hide()
            }
        }

        // summaryCost must be stored before calculatePrice, which reads it to fill
        // tv_total_cost_value.
        presenter.summaryCost = summaryCost
        calculatePrice()
        // The delivery cost is passed on only when the delivery type string is exactly "delivery".
        if (deliveryType == "delivery") {
            presenter.updateDeliveryCost(deliveryCost)
        }
        handleSummaryLoading(false)

        requireView().findViewById<TextView>(R.id.tv_total_price).text = "${RoundUtils.getCostInteger(presenter.getCartSummaryCost(tariff.tariffId))} $currency"

        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_product).stopShimmerAnimation()
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_price).stopShimmerAnimation()

        // sortedBy is stable, so items with equal sort values keep the order they arrived in.
        val sortedCartList = list.sortedBy { it.sort }
        cartAdapter?.setItems(sortedCartList)

        // This label uses the currency symbol resolved again from the profile, not the cached
        // currency field.
        requireView().findViewById<TextView>(R.id.tv_total_value).text = "${RoundUtils.getCostInteger(summaryCostNoDiscount)} ${BusinessUtils.getCurrencySymbol(requireContext(), profile.balanceCurrency)}"
        // The undiscounted total row and the discount row are shown only when a discount is
        // present.
        requireView().findViewById<LinearLayout>(R.id.ll_total).setVisibility(discount != null)
        requireView().findViewById<LinearLayout>(R.id.ll_discount).setVisibility(discount != null)

        if (discount != null) {
            requireView().findViewById<LinearLayout>(R.id.ll_discount).show()
            // The discount arrives as a string and is shown with a percent sign appended, for
            // example "15" becomes "15%".
            requireView().findViewById<TextView>(R.id.tv_discount_value).text = discount + "%"
        }
    }

    /**
     * The in-memory cart for the current tariff is the source of truth here. The method only ever
     * switches to the empty state; it never calls showState(false).
     */
    fun updateProductList() {
        cartList.clear()
        cartList.addAll(presenter.getCartList(tariff.tariffId))
        cartAdapter?.notifyDataSetChanged()

        if (cartList.isEmpty()) {
            showState(true)
        }
    }

    override fun onResume() {
        super.onResume()

        // The presenter refreshes first, so getTypeList reflects the current state. Each pair
        // holds a selected flag and a delivery type.
        presenter.refreshState()
        val list = presenter.getTypeList()
        for (pair in list) {
            // Only the first selected type triggers a cart check and a price recalculation. The
            // adapter then receives the whole list either way.
            if (pair.first) {
                (activity as ShopRootActivity).checkCart(BusinessUtils.getDeliveryTypeString(pair.second))
                calculatePrice()
                break
            }
        }
        deliveryTypeAdapter?.setItems(list)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result from a started activity reloads the profile. Any other result code
        // is ignored.
        if (resultCode == Activity.RESULT_OK) {
            presenter.refreshProfile()
        }
    }

    /**
     * Stores the loaded data, resolves the address check and the currency, adds the cutlery item
     * under its localized name and builds the delivery type list. The host then checks the cart.
     */
    override fun initVars(
        profile: Profile,
        tariff: Tariff,
        order: Order,
        provider: Provider,
        typeList: List<Pair<Boolean, DeliveryType>>
    ) {
        this.profile = profile
        this.tariff = tariff
        this.order = order
        this.provider = provider
        // The address check runs once here, and calculatePrice and the delivery adapter reuse the
        // stored result.
        addressIsInCity = presenter.checkIfAddressIsInCity(presenter.currentAddress.location)

        currency = BusinessUtils.getCurrencySymbol(requireActivity(), profile.balanceCurrency)
        cartAdapter?.currency = currency

        // The cutlery item must be created before updateProductList so that it appears in the
        // first list shown.
        presenter.createCutlery(tariff.tariffId, getString(R.string.cutlery))
        updateProductList()

        deliveryTypeAdapter = DeliveryTypeAdapter(requireActivity(), currency, typeList, object: DeliveryTypeAdapter.DeliveryTypeListener {
            override fun onItemClick(type: DeliveryType) {
                // The selection is rebuilt from the original typeList, marking only the tapped
                // type. For example, tapping the second of two types turns [(true, A), (false, B)]
                // into [(false, A), (true, B)].
                val list = mutableListOf<Pair<Boolean, DeliveryType>>()
                typeList.forEach { list.add(Pair(it.second == type, it.second)) }
                deliveryTypeAdapter?.setItems(list)

                presenter.updateDeliveryType(type)
                (activity as ShopRootActivity).checkCart(BusinessUtils.getDeliveryTypeString(type))
                calculatePrice()
            }
        })
        deliveryTypeAdapter?.addressIsInCity = addressIsInCity
        requireView().findViewById<RecyclerView>(R.id.rv_delivery_type).adapter = deliveryTypeAdapter

        // Draws a divider below every item except the last one
        requireView().findViewById<RecyclerView>(R.id.rv_delivery_type).addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Dividers span the list's width inside its horizontal padding. Each one starts at a
            // child's bottom edge and is as tall as the drawable's intrinsic height.
            override fun onDraw(canvas: Canvas, parent: RecyclerView) {
                val dividerDrawable = ContextCompat.getDrawable(parent.context, R.drawable.divider)
                dividerDrawable?.let { drawable ->
                    val dividerLeft = parent.paddingLeft
                    val dividerRight = parent.width - parent.paddingRight

                    // Only attached children are drawn, so dividers follow the visible rows.
                    for (i in 0 until parent.childCount - 1) {
                        val child = parent.getChildAt(i)

                        val dividerTop = child.bottom
                        val dividerBottom = dividerTop + drawable.intrinsicHeight

                        drawable.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
                        drawable.draw(canvas)
                    }
                }
            }
        })

        // calculatePrice sets IDLE or BLOCKED first, and the host is then set to LOADING, which
        // stays in place until the cart check returns.
        calculatePrice()
        (activity as ShopRootActivity).showState("LOADING")
        (activity as ShopRootActivity).checkCart("")
    }

    /**
     * Redraws the cart rows from cartList without reloading it from the presenter.
     */
    override fun notifyDataSetChanged() { cartAdapter?.notifyDataSetChanged() }

    /**
     * Switches between the empty-cart text and the content, and sets the content's parent
     * background from the theme attribute in both cases.
     */
    fun showState(isEmpty: Boolean) {
        requireView().findViewById<TextView>(R.id.tv_empty_cart).setVisibility(isEmpty)
        requireView().findViewById<LinearLayout>(R.id.layout_content).setVisibility(!isEmpty)
        (requireView().findViewById<LinearLayout>(R.id.layout_content).parent as View).setBackgroundColor(requireActivity().getColorFromAttr(R.attr.content_stroke3))
    }
}
