/*
 * Binds a fixed list of cart items into item_cart_list rows, showing each item's name, variant,
 * quantity, chosen additives and a line total followed by the currency text. The list and currency
 * come only from the secondary constructor; the no-argument constructor leaves the list empty and
 * currency unset. Each bind looks its views up again and sets or hides every view it uses, because
 * RecyclerView reuses rows.
 */
package com.galrevan.pro.ui.tracking.shop.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show

class CartItemAdapter() : RecyclerView.Adapter<CartItemAdapter.ViewHolder>() {

    private var cartList = listOf<CartItem>()
    /**
     * Must be set before a row binds, since the cost text reads it inside the try block.
     */
    lateinit var currency: String

    constructor(context: Context, currency: String, cartList: List<CartItem>) : this() {
        this.currency = currency
        this.cartList = cartList
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_cart_list, viewGroup, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val cartItem = cartList[position]
        // A product named "cutlery" is a marker, not a real name: its variant is hidden and its
        // name becomes the localized string.
        viewHolder.itemView.findViewById<TextView>(R.id.tv_variant).setVisibility(cartItem.productName != "cutlery")

        if (cartItem.productName == "cutlery")
            viewHolder.itemView.findViewById<TextView>(R.id.tv_name).text =
                viewHolder.itemView.context.getString(R.string.cutlery)
        else {
            viewHolder.itemView.findViewById<TextView>(R.id.tv_name).text = cartItem.productName
            viewHolder.itemView.findViewById<TextView>(R.id.tv_variant).text = cartItem.typeName
        }

        viewHolder.itemView.findViewById<TextView>(R.id.tv_count).text = cartItem.quantity.toString()

        // If anything in the cost step throws, the error is only printed, and the option and cost
        // views keep what the reused row showed before.
        try {
            // The branch depends on additiveIds, but the names and costs are read from
            // additiveList.
            if (!cartItem.additiveIds.isNullOrEmpty()) {
                var i = 0
                var add = 0.0
                val options = StringBuilder()
                for (additive in cartItem.additiveList) {
                    add += additive.cost.toDouble()
                    options.append(additive.name)
                    // Adds a separator after every additive except the last, so A, B and C give
                    // "A, B, C".
                    if (i < cartItem.additiveList.size - 1) options.append(", ")
                    i++
                }

                viewHolder.itemView.findViewById<TextView>(R.id.tv_option).apply {
                    text = options.toString()
                    show()
                }

                // Additive costs are added per unit before multiplying. For example, price 100
                // with additives costing 20 and 30 at quantity 2 gives (100 + 50) × 2 = 300, which
                // goes to RoundUtils.getCostInteger.
                viewHolder.itemView.findViewById<TextView>(R.id.tv_cost).text =
                    "${RoundUtils.getCostInteger((cartItem.price.toDouble() + add) * cartItem.quantity)} $currency"
            } else {
                // Hiding is needed because a reused row may still show options from an earlier
                // item.
                viewHolder.itemView.findViewById<TextView>(R.id.tv_option).hide()

                viewHolder.itemView.findViewById<TextView>(R.id.tv_cost).text =
                    "${RoundUtils.getCostInteger(cartItem.price.toDouble() * cartItem.quantity)} $currency"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = cartList.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
