package com.galrevan.pro.ui.dialog.address_provider_selection.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show
import kotlinx.android.synthetic.main.item_provider_address_delivery.view.*

/**
 * [ProviderAddressAdapter] class extends [RecyclerView.Adapter]
 * It displays provider addresses for selection
 */

class ProviderAddressAdapter(
        var addressList: List<Pair<ProviderAddress, Boolean>>,
        var listener: OnAddressUpdatedListener
) : RecyclerView.Adapter<ProviderAddressAdapter.ViewHolder>() {


    /**
     * Public method to replace list of addresses with new portion of them
     * @param addressList Pair<ProviderAddress, Boolean> - list of addresses and boolean value about their selection
     */
    fun setItems(addressList: List<Pair<ProviderAddress, Boolean>>) {
        this.addressList = addressList
        // Every row is rebound after the swap because no per-item difference is computed.
        notifyDataSetChanged()
    }

    /**
     * [ViewHolder] class which describing the views inside list item view
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Function for inflating one item of adapter list layout
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.item_provider_address_delivery,
                        parent,
                        false
                )
        )
    }

    /**
     * Function for setting the values to inflated list item layout
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each entry pairs an address with its selection flag; the flag only drives iv_selected.
        val address = addressList[position].first
        with(holder.itemView) {

            // Setting up view, which denotes address selection
            iv_selected?.setVisibility(addressList[position].second)

            // Setting up views, which describe the address
            if (address.label.isNotEmpty()) {
                tv_label.text = address.label
                // With a label, the second line is hidden if it would repeat the label, falls back
                // to the city when street is empty, and otherwise reads "street, house".
                if (address.label == address.street) tv_address.hide()
                else if (address.street.isEmpty()) {
                    tv_address.text = address.city
                    tv_address.show()
                } else {
                    tv_address.text = "${address.street}, ${address.house}"
                    tv_address.show()
                }
            } else {
                // Without a label, street and house become the title, so the second line stays
                // hidden.
                tv_label.text = "${address.street}, ${address.house}"
                tv_address.hide()
            }

            // Setting up the view, which denote working hours of chosen address
            tv_period.text = "${listener.getWorkingHours(address).first} – ${listener.getWorkingHours(address).second}"

            // The click listener is replaced on every bind, so a reused holder reports the address
            // it currently shows rather than an earlier one.
            holder.itemView.setOnClickListener {
                listener.onAddressUpdated(address)
            }
        }

    }

    // The count follows whatever list setItems last supplied.
    override fun getItemCount(): Int = addressList.size

    /**
     * [OnAddressUpdatedListener] interface with callbacks.
     * It is notified when an address item is clicked and asked for working hours of an address
     */
    interface OnAddressUpdatedListener {

        /**
         * Callback called when an address item is clicked
         * @param address ProviderAddress - clicked address
         */
        fun onAddressUpdated(address: ProviderAddress)

        /**
         * Function used for getting the working hours of provider's address
         * @param address ProviderAddress - provider's address
         * @return Pair<[String], [String]> - working hours of provided address
         */
        fun getWorkingHours(address: ProviderAddress) : Pair<String, String>
    }
}
