/*
 * Shows a list of Specialization items as RecyclerView rows, each with a name, a checked state and
 * an icon, and passes row taps to a SpecializationListener. The list comes from the secondary
 * constructor or from setItems, which replaces it whole. onBindViewHolder picks the icon: the item
 * named like the specialization_all string gets a fixed drawable, an empty logo gets a fallback
 * drawable, and any other logo is loaded by Glide from its URI.
 */
package com.galrevan.pro.ui.shop.providers.list

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Specialization
import com.galrevan.pro.util.GlideApp

import kotlinx.android.synthetic.main.item_shop_specialization.view.*

class SpecializationAdapter() : RecyclerView.Adapter<SpecializationAdapter.ViewHolder>() {

    private var profile: Profile? = null
    private var specializationList: List<Specialization> = emptyList()
    private var listener: SpecializationListener? = null //RecyclerView click

    // Both values are required here, while the no-argument constructor leaves the list empty and
    // the listener null, so taps do nothing.
    constructor(
        specializationList: List<Specialization>,
        listener: SpecializationListener
    ) : this() {
        this.specializationList = specializationList
        // handle click
        this.listener = listener
    }

    fun setItems(specializationList: List<Specialization>, profile: Profile) {
        this.profile = profile
        this.specializationList = specializationList
        // No per-item changes are computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    // Creates a view for RecyclerView
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflate layout
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_shop_specialization, parent, false)
        return ViewHolder(
            view
        )
    }

    // Called by recyclerView to data attributes of each card item
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val specialization = specializationList[position]
        // Title
        holder.itemView.tv_name.text = specialization.name
        // Set on every bind so a recycled row never keeps the checked look of the item it showed
        // before.
        holder.itemView.tv_name.isChecked = specialization.isChecked
        // Icon

        if (specialization.name == holder.itemView.context.getString(R.string.specialization_all)) {
            // Clearing any Glide request on this recycled view first stops a load started for an
            // earlier item from finishing later and replacing the fixed drawable.
            GlideApp.with(holder.itemView.context).clear(holder.itemView.iv_icon)
            holder.itemView.iv_icon.setImageResource(R.drawable.specialization_all)
        } else {
            if (specialization.logo.isEmpty()) {
                GlideApp.with(holder.itemView.context).clear(holder.itemView.iv_icon)
                holder.itemView.iv_icon.setImageResource(R.drawable.specialization_unknown)
            } else {
                GlideApp.with(holder.itemView.context)
                    .load(Uri.parse(specialization.logo))
                    .placeholder(R.drawable.plholder_tariff)
                    .error(R.drawable.plholder_tariff)
                    .into(holder.itemView.iv_icon)
            }
        }
        // Handle item click
        holder.itemView.setOnClickListener {
            // The lambda captures this bind's item, so each rebind replaces it and a tap reports
            // the item now shown.
            listener?.onItemClick(specialization)
        }
    }

    // Return size of items to RecyclerView
    override fun getItemCount(): Int {
        return specializationList.size
    }

    // RecyclerView click
    interface SpecializationListener {
        fun onItemClick(specialization: Specialization)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
