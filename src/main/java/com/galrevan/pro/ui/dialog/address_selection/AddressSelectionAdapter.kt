package com.galrevan.pro.ui.dialog.address_selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import kotlinx.android.synthetic.main.item_address.view.*

class AddressSelectionAdapter() : RecyclerView.Adapter<AddressSelectionAdapter.AddressViewHolder>()  {

    private var addressList: List<Address> = emptyList()
    private var isEditSupposed: Boolean = false
    private var listener : OnUpdateListener? = null

    // The no-argument constructor leaves an empty list, delete icons hidden and no listener; this
    // one fills all three.
    constructor(addressList: List<Address>, isEditSession: Boolean, listener: OnUpdateListener) : this() {
        isEditSupposed = isEditSession
        this.addressList = addressList
        this.listener = listener
    }

    /**
     * [AddressViewHolder] class which describing the views inside list item view
     */
    class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Function for inflating one item of adapter list layout
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressSelectionAdapter.AddressViewHolder {
        return AddressViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_address,
                parent,
                false
            )
        )
    }

    /**
     * Function for setting the values to inflated list item layout
     */
    override fun onBindViewHolder(holder: AddressSelectionAdapter.AddressViewHolder, position: Int) {
        val address = addressList[position]

        address?.apply {
            with(holder.itemView) {

                if (this@apply.label.isNotEmpty()) {
                    tv_label.text = this@apply.label
                    // The second line stays hidden in both branches, so only tv_label carries
                    // text.
                    tv_address.hide()
                } else {
                    tv_label.text = "${this@apply.street}, ${this@apply.house}"
                    tv_address.hide()
                }

                // The delete icon is shown only in an edit session, though its click listener is
                // attached either way.
                iv_delete.setVisibility(isEditSupposed)

                // With no listener set, a delete click does nothing.
                iv_delete.setOnClickListener { listener?.onAddressDeleted(this@apply) }

                // Positions are shown one-based, so the first row reads "1".
                tv_position.text = (position + 1).toString()
            }
        }
    }

    /**
     * [OnUpdateListener] interface with callbacks.
     * It is notified when an [Address] is deleted from the list
     */
    interface OnUpdateListener  {

        /**
         * Callback called when an [Address] is deleted from the list
         */
        fun onAddressDeleted(address: Address)
    }

    override fun getItemCount(): Int = addressList.size
}
