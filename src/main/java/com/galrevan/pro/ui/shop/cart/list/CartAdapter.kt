/*
 * Binds cart items into rows showing name, quantity, price, variant and chosen additives. Prices
 * come from RoundUtils.getCostInteger plus the currency, and a discounted item gets two price
 * lines. Variant and additive labels are looked up per row through the OnCartItemClick listener,
 * which also receives debounced row taps. Only the four-argument constructor sets the listener and
 * the small text size; setItems swaps the whole list and rebinds every row.
 */
package com.galrevan.pro.ui.shop.cart.list

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.ProductType
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.ui.DebouncingOnClickListener
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import kotlinx.android.synthetic.main.item_cart_list.view.*

class CartAdapter() : RecyclerView.Adapter<CartAdapter.CartItemViewHolder>() {

    // Replaced as a whole by setItems; the position passed to onItemClick indexes into this list.
    private var cartList: List<CartItem> = listOf()
    var currency: String? = null
    private var listener: OnCartItemClick? = null
    // Pixel size used for the struck-through full price; stays 0 unless the four-argument
    // constructor runs.
    private var textSizeSmall: Int = 0

    // Used both to look up product data during binding and to report row taps.
    interface OnCartItemClick {
        fun getProduct(productId: String, sectionId: String): Product
        fun getProductType(productId: String, typeId: String): ProductType?
        fun getCheckedAdditiveNames(
            productId: String,
            tariffId: String,
            sectionId: String
        ): String?

        fun onItemClick(cartItem: CartItem, index: Int)
    }

    constructor(
        context: Context,
        currency: String,
        listener: OnCartItemClick,
        cartList: List<CartItem>
    ) : this() {
        this.currency = currency
        this.listener = listener
        this.cartList = cartList
        textSizeSmall = context.resources.getDimensionPixelSize(R.dimen.font_size_small)
    }

    // No diff is computed, so every visible row is rebound.
    fun setItems(cartList: List<CartItem>) {
        this.cartList = cartList
        notifyDataSetChanged()
    }

    // Rows are reused, so each view property touched here is set again on every bind rather than
    // assumed from layout defaults.
    override fun onBindViewHolder(viewHolder: CartItemViewHolder, position: Int) {
        val cartItem = cartList[position]

        // name
        viewHolder.itemView.tv_name.text = cartItem.productName

        // count
        viewHolder.itemView.tv_count.text = cartItem.quantity.toString()

        // cost
        val costWithDiscount =
            if (cartItem.priceWithDiscount != null)
                "${RoundUtils.getCostInteger(cartItem.priceWithDiscount?.toDouble())} $currency"
            else null
        // With a discount the text becomes "<discounted>\n<full>", otherwise just the full price.
        val cost = "${RoundUtils.getCostInteger(cartItem.price.toDouble())} $currency"
        val fullCostText =
            SpannableString(if (costWithDiscount != null) "$costWithDiscount\n$cost" else cost)
        // The span range covers the last line exactly: if the discounted and full parts are 6 and
        // 7 characters, the text is 14 long and the spans run from 7 to 14.
        if (costWithDiscount != null) {
            // the original price is the trailing line
            fullCostText.setSpan(
                AbsoluteSizeSpan(textSizeSmall),
                fullCostText.length - cost.length,
                fullCostText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            fullCostText.setSpan(
                StrikethroughSpan(),
                fullCostText.length - cost.length,
                fullCostText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        viewHolder.itemView.tv_cost.text = fullCostText

        // variant
        viewHolder.itemView.tv_variant.setVisibility(cartItem.sectionId != "0")

        // no checked additives
        if (cartItem.additiveIds.isEmpty())
            // A non-null additive lookup below can override this visibility.
            viewHolder.itemView.tv_option.hide()

        // When the section is not initialized, the sectionId-based variant visibility set above
        // stands and no lookups run.
        if (cartItem.isSectionInitialized()) {
            // getProduct returns a non-null Product, so this block is skipped only when listener
            // is null.
            listener?.getProduct(cartItem.productId, cartItem.sectionId)?.let { product ->
                val productType = listener?.getProductType(product.productId, cartItem.typeId)
                // The text is only replaced when the name is non-empty; otherwise the label is
                // hidden on the next line.
                if (productType != null && productType.name.isNotEmpty())
                    viewHolder.itemView.tv_variant.text = productType.name
                viewHolder.itemView.tv_variant.setVisibility(
                    productType != null && productType.name.isNotEmpty()
                )

                // A null tariffId throws on the !! and lands in the catch. The row then hides the
                // option label.
                try {
                    val selectedAdditiveTexts =
                        listener?.getCheckedAdditiveNames(
                            product.productId,
                            cartItem.tariffId!!,
                            cartItem.sectionId
                        )

                    // A null result leaves tv_option visibility as it was set earlier in this
                    // bind.
                    if (selectedAdditiveTexts != null) {
                        if (selectedAdditiveTexts.isNotEmpty())
                            viewHolder.itemView.tv_option.text = selectedAdditiveTexts

                        // set additive names visibility
                        viewHolder.itemView.tv_option.setVisibility(
                            selectedAdditiveTexts.isNotEmpty()
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception from the listener call also ends here, not only the null
                    // tariffId.
                    viewHolder.itemView.tv_option.hide()
                }
            }
        }

        // A new listener is attached on each bind and captures this bind's cartItem and position.
        viewHolder.itemView.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View?) {
                listener?.onItemClick(cartItem, position)
            }
        })
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CartItemViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_cart_list, viewGroup, false)
        return CartItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return cartList.size
    }

    class CartItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
