/*
 * Shows delivery type choices as radio-style rows, where each pair's Boolean marks the selected
 * type. Pricing state (minCost, currentCost, deliveryCost, addressIsInCity, isExceedsMinimumPrice)
 * is public and only read at bind time, so callers must refresh rows after changing it. For
 * DELIVERY the row shows a spinner while deliveryCost is null and its price otherwise, plus a
 * warning when the address is out of zone or the order is under the minimum. Taps on unselected
 * rows send the type to DeliveryTypeListener. A single-option list gets its own view type and a
 * plain-text look without the radio button.
 */
package com.galrevan.pro.ui.shop.cart.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.shop.other.DeliveryType
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.ui.setVisibility
import kotlinx.android.synthetic.main.item_delivery_type.view.*

class DeliveryTypeAdapter() : RecyclerView.Adapter<DeliveryTypeAdapter.ViewHolder>() {

    // The Boolean is true for the currently selected type.
    private var typeList: List<Pair<Boolean, DeliveryType>> = listOf()
    var minCost: Double? = 0.0
    var currentCost: Double? = 0.0
    // Null means the delivery price is still loading; the DELIVERY row then shows the spinner
    // instead of the price.
    var deliveryCost: Double? = 0.0
    var addressIsInCity: Boolean = true
    var isExceedsMinimumPrice: Boolean = true
    // When null, the option names are left unset, and the PICKUP and INSIDE prices and the
    // description texts become null.
    var context: Context? = null
    var currency: String? = null
    private var listener: DeliveryTypeListener? = null

    interface DeliveryTypeListener {
        fun onItemClick(type: DeliveryType)
    }

    constructor(
        context: Context,
        currency: String,
        typeList: List<Pair<Boolean, DeliveryType>>,
        listener: DeliveryTypeListener
    ) : this() {
        this.context = context
        this.currency = currency
        this.listener = listener
        this.typeList = typeList
    }

    fun setItems(typeList: List<Pair<Boolean, DeliveryType>>) {
        this.typeList = typeList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val type = typeList[position].second

        // Selected rows check rb_name; unselected rows clear the whole rg_name group, so a
        // recycled row loses a stale check.
        when (typeList[position].first) {
            true -> viewHolder.itemView.rb_name.isChecked = true
            else -> viewHolder.itemView.rg_name.clearCheck()
        }

        // With one option the group loses its margins and the radio drawable and padding are
        // removed, so the row reads as a plain label.
        if (typeList.size == 1) {
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, 0, 0, 0)
            viewHolder.itemView.rg_name.layoutParams = layoutParams
            viewHolder.itemView.rb_name.setButtonDrawable(android.R.color.transparent)
            viewHolder.itemView.rb_name.setPadding(0, 0, 0, 0)
            viewHolder.itemView.tv_description.setPadding(0, 0, 0, 0)
        }

        // The spinner and the price use opposite conditions, so exactly one of them is visible.
        viewHolder.itemView.progress_bar.setVisibility(type == DeliveryType.DELIVERY && deliveryCost == null)
        viewHolder.itemView.tv_price.setVisibility(type != DeliveryType.DELIVERY || deliveryCost != null)
        // Shown only for DELIVERY, when the address is out of zone or the order is below the
        // minimum.
        viewHolder.itemView.tv_description.setVisibility(type == DeliveryType.DELIVERY && (!isExceedsMinimumPrice || !addressIsInCity))

        // change texts
        context?.let { context ->
            viewHolder.itemView.rb_name.text = BusinessUtils.getDeliveryDescription(
                context,
                BusinessUtils.getDeliveryTypeString(type)
            )
        }

        when (type) {
            DeliveryType.DELIVERY -> {
                // This text is also set while deliveryCost is null, but tv_price is hidden in that
                // case.
                viewHolder.itemView.tv_price.text = "${RoundUtils.getCostInteger(deliveryCost)} $currency"

                // The out-of-zone message takes priority over the minimum-price message.
                if (!addressIsInCity)
                    viewHolder.itemView.tv_description.text = context?.getString(R.string.address_is_not_in_delivery_zone)
                else if (!isExceedsMinimumPrice) {
                    // Amount still missing is minCost minus currentCost, with nulls counted as 0;
                    // for example 500 and 320 give 180 before rounding and currency.
                    val cost = "${RoundUtils.getCostInteger((minCost?.toDouble() ?: 0.0) - (currentCost?.toDouble() ?: 0.0))} $currency"
                    viewHolder.itemView.tv_description.text =
                        context?.getString(R.string.courier_description, cost)
                }
            }
            // Both PICKUP and INSIDE show the free label; other types leave tv_price as the last
            // bind set it.
            DeliveryType.PICKUP -> viewHolder.itemView.tv_price.text = context?.getString(R.string.free)
            DeliveryType.INSIDE-> viewHolder.itemView.tv_price.text = context?.getString(R.string.free)
            else -> {

            }
        }

        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Reads typeList at tap time using the bind-time position; tapping the already
                // selected row does nothing.
                if (!typeList[position].first)
                    listener?.onItemClick(type)
            }
        })
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_delivery_type, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return typeList.size
    }

    // Single-option rows are styled as plain text, so they use their own view type and are never
    // reused for multi-option rows.
    override fun getItemViewType(position: Int): Int {
        return if (typeList.size == 1) 1 else 0
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
