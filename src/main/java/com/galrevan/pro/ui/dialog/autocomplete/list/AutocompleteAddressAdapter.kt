/*
 * A RecyclerView adapter that shows Address rows for an autocomplete list and passes taps to a
 * listener. Each row's layout and icon are chosen from its useType. "FAKE" rows shimmer as blank
 * placeholders. "CURRENT" and "SELECT_ON_THE_MAP" rows show one large caption, and other rows show
 * a label over a secondary line. setItems swaps the whole list. context and listener are set only
 * by the three-argument constructor, so instances made with the no-argument constructor have
 * neither.
 */
package com.galrevan.pro.ui.dialog.autocomplete.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.show
import kotlinx.android.synthetic.main.item_address_autocomplete.view.*

class AutocompleteAddressAdapter() :
    RecyclerView.Adapter<AutocompleteAddressAdapter.ViewHolder>() {

    private lateinit var context: Context
    private lateinit var listener: AddressSelectedListener
    private var addressList: List<Address> = emptyList()

    // The only place that assigns context and listener. onBindViewHolder uses both for drawables,
    // strings and clicks.
    constructor(
        context: Context,
        addressList: List<Address>,
        listener: AddressSelectedListener
    ) : this() {
        this.context = context
        this.addressList = addressList
        this.listener = listener
    }

    fun setItems(addressList: List<Address>) {
        this.addressList = addressList
        // Every row is rebound; no diff is computed between the old and new lists.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_address_autocomplete,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return addressList.count()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val address = addressList[position]
        // "FAKE" rows are placeholders: they shimmer and ignore clicks
        if (address.useType == "FAKE") {
            // The started-check avoids restarting a running shimmer when a holder is rebound. The
            // else stops the shimmer on a recycled holder that earlier showed a placeholder.
            if (!holder.itemView.shimmer.isAnimationStarted) holder.itemView.shimmer.startShimmerAnimation()
        } else holder.itemView.shimmer.stopShimmerAnimation()
        try {
            // Map rows get the map pin. Saved rows get an icon by type: "home", "work" or any
            // other type. Every other useType, FAKE included, gets the clock.
            when (address.useType) {
                "AUTOCOMPLETE", "CURRENT", "SELECT_ON_THE_MAP" -> holder.itemView.iv_start.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.address_on_map)
                )
                "SAVED" -> {
                    when (address.type) {
                        "home" -> holder.itemView.iv_start.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.address_home)
                        )
                        "work" -> holder.itemView.iv_start.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.address_work)
                        )
                        else -> holder.itemView.iv_start.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.address_other)
                        )
                    }
                }
                else -> holder.itemView.iv_start.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.clock)
                )
            }
            if (address.useType == "SELECT_ON_THE_MAP" || address.useType == "CURRENT") {
                holder.itemView.tv_label_big.show()
                holder.itemView.tv_label.hide()
                holder.itemView.tv_street.hide()
                holder.itemView.tv_label_big.text =
                    if (address.useType == "SELECT_ON_THE_MAP") context.getString(R.string.select_on_map)
                    else context.getString(R.string.current_location)
            } else if (address.useType == "FAKE") {
                holder.itemView.tv_label_big.hide()
                holder.itemView.tv_label.show()
                holder.itemView.tv_street.show()
                holder.itemView.tv_label.text = ""
                holder.itemView.tv_street.text = ""
                // Alternating pixel widths make the placeholder bars uneven. Position 4 gets 70
                // and 130; position 5 gets 160 and 190.
                holder.itemView.tv_label.minWidth = if (position % 2 == 0) 70 else 160
                holder.itemView.tv_street.minWidth = if (position % 2 == 0) 130 else 190
            } else {

                if (address.useType == "SAVED" && address.comment.isNotEmpty()) {
                    holder.itemView.tv_label_big.hide()
                    holder.itemView.tv_label.show()
                    holder.itemView.tv_street.show()
                    holder.itemView.tv_label.text = address.comment
                    // The house is appended only if it does not already appear as a whole word in
                    // label. With house "12", label "Main St 12" stays as it is, but "Main St 120"
                    // becomes "Main St 120, 12". Regex.escape makes the house match literally.
                    holder.itemView.tv_street.text =
                        if (address.house.isEmpty() || Regex("(?<!\\w)" + Regex.escape(address.house) + "(?!\\w)").containsMatchIn(address.label)) address.label
                        else address.label + ", " + address.house
                } else if (address.label.isEmpty() && address.street.isEmpty()) {
                    // With no label and no street, the city alone fills the large caption.
                    holder.itemView.tv_label_big.show()
                    holder.itemView.tv_label.hide()
                    holder.itemView.tv_street.hide()
                    holder.itemView.tv_label_big.text = address.city
                } else {
                    holder.itemView.tv_label_big.hide()
                    holder.itemView.tv_label.show()
                    holder.itemView.tv_street.show()
                    holder.itemView.tv_label.text = address.label
                    // When the label already contains the street, the city is shown instead so the
                    // street is not repeated. An empty street is always contained, so the city
                    // shows whenever it is non-empty.
                    holder.itemView.tv_street.text =
                        if (address.label.contains(address.street) && address.city.isNotEmpty()) address.city
                        else address.street
                }
                // Clears the backgrounds and restores the inflated minimum widths, so a holder
                // that last showed a placeholder looks normal again.
                holder.itemView.tv_label.background = null
                holder.itemView.tv_street.background = null
                holder.itemView.tv_label.minWidth = holder.labelMinWidth
                holder.itemView.tv_street.minWidth = holder.streetMinWidth
            }
            // The listener set here replaces any set on an earlier bind. Taps on placeholder rows
            // do nothing.
            holder.itemView.setOnClickListener {
                if (address.useType != "FAKE") listener.onAddressSelected(address)
            }
        } catch (e: Exception) {
            // A failed bind is only logged, and the row keeps whatever was set before the
            // exception.
            e.printStackTrace()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Minimum widths as inflated from the layout
        val labelMinWidth = itemView.tv_label.minWidth
        val streetMinWidth = itemView.tv_street.minWidth
    }

    interface AddressSelectedListener {
        fun onAddressSelected(address: Address)
    }
}
