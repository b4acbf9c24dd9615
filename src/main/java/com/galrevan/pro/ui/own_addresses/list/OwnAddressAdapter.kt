/*
 * Shows a user's saved addresses in a RecyclerView list, including placeholder "FAKE" rows and a
 * "CURRENT" location row. Rows come from the secondary constructor or from setItems.
 * onBindViewHolder picks each row's layout mode, icon and texts from the address's useType and
 * type. A tap on a row passes that row's Address to the listener.
 */
package com.galrevan.pro.ui.own_addresses.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.util.ui.setVisibility

import kotlinx.android.synthetic.main.item_address_own.view.*

class OwnAddressAdapter : RecyclerView.Adapter<OwnAddressAdapter.ViewHolder> {

    // Set only by the four-argument constructor; binding reads it to load drawables and strings,
    // so the no-argument constructor must not be used for an adapter that gets bound.
    private lateinit var context: Context
    private var profile: Profile? = null
    private var addressList: List<Address> = emptyList()
    private var listener: AddressSelectedListener? = null

    constructor()

    constructor(context: Context, profile: Profile?, addressList: List<Address>, listener: AddressSelectedListener) {
        this.context = context
        this.profile = profile
        this.listener = listener
        this.addressList = addressList
    }

    // Replaces the whole list and redraws every row, because notifyDataSetChanged does not compute
    // per-item changes.
    fun setItems(addressList: List<Address>, profile: Profile) {

        this.profile = profile
        this.addressList = addressList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val address = addressList[position]

        // Placeholder items and a current location without a label show only the name line
        val mustBeShowedCompactly =
                address.useType == "FAKE" ||
                        (address.useType == "CURRENT" && address.label.isEmpty())

        // Exactly one of the two areas is visible per row: the label-and-address container for
        // full rows, or the single tv_name line for compact rows.
        holder.itemView.container.setVisibility(!mustBeShowedCompactly)
        holder.itemView.tv_name.setVisibility(mustBeShowedCompactly)

        holder.itemView.iv_checked.setVisibility(address.isChecked)

        // Every branch sets iv_start, so a recycled row never keeps the previous item's icon.
        when (address.useType) {

            "FAKE" -> {

                holder.itemView.iv_start.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.add))

                // Placeholder rows show a hint that matches the slot they would fill.
                when (address.type) {

                    "home" -> holder.itemView.tv_name.text = context.getString(R.string.hint_address_home)

                    "work" -> holder.itemView.tv_name.text = context.getString(R.string.hint_address_work)

                    else -> holder.itemView.tv_name.text = context.getString(R.string.add_address)
                }
            }

            "CURRENT" -> {

                holder.itemView.iv_start.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.navigation))

                // A current location with a resolved label uses the full layout, with the fixed
                // heading above the label.
                if (address.label.isNotEmpty()) {

                    holder.itemView.tv_label.text = context.getString(R.string.current_location)
                    holder.itemView.tv_address.text = address.label
                } else {

                    holder.itemView.tv_name.text = context.getString(R.string.current_location)
                }
            }

            else -> {

                when (address.type) {

                    "home" -> holder.itemView.iv_start.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.address_home))

                    "work" -> holder.itemView.iv_start.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.address_work))

                    else -> holder.itemView.iv_start.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.address_other))
                }


                if (address.type == "home" || address.type == "work") {

                    // A user comment takes priority over the default home or work hint.
                    holder.itemView.tv_label.text = when {

                        address.comment.isNotEmpty() -> address.comment

                        address.type == "home" -> context.getString(R.string.hint_address_home)

                        address.type == "work" -> context.getString(R.string.hint_address_work)

                        else -> context.getString(R.string.address)
                    }

                    // The house number is appended only when the label lacks it: label "Main St"
                    // with house "5" gives "Main St, 5", while "Main St 5" is left unchanged.
                    holder.itemView.tv_address.text =
                            if (! address.label.contains(address.house))
                                "${address.label}, ${address.house}"
                            else
                                address.label
                } else {

                    // trim makes a whitespace-only comment count as absent here, unlike the
                    // home/work branch, which checks isNotEmpty without trimming.
                    if (address.comment.trim().isNotEmpty()) {

                        holder.itemView.tv_label.text = address.comment
                        holder.itemView.tv_address.text =
                                if (! address.label.contains(address.house))
                                    "${address.label}, ${address.house}"
                                else
                                    address.label
                    } else {

                        // With no comment, the heading is the full label if it already contains
                        // the street, otherwise just the street, and the second line shows the
                        // city.
                        holder.itemView.tv_label.text =
                                if (address.label.contains(address.street))
                                    address.label
                                else
                                    address.street

                        holder.itemView.tv_address.text = address.city
                    }
                }
            }
        }

        // The listener is reassigned on every bind, so the closure always holds the address for
        // this position; with a null listener, taps do nothing.
        holder.itemView.setOnClickListener {
            listener?.onAddressSelected(address)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.item_address_own,
                        parent,
                        false))
    }

    override fun getItemCount(): Int = addressList.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface AddressSelectedListener {

        fun onAddressSelected(address: Address)
    }
}
