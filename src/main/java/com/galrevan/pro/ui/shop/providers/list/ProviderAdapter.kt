package com.galrevan.pro.ui.shop.providers.list

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.res.use
import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.util.GlideApp

import kotlinx.android.synthetic.main.item_shop_provider.view.*

class ProviderAdapter() : RecyclerView.Adapter<ProviderAdapter.ViewHolder>() {

    private var profile: Profile? = null

    // Each pair holds a provider and the address whose working period is shown for it.
    private var providerList: List<Pair<Provider, ProviderAddress?>> = emptyList()
    private var listener: ProviderListener? = null //RecyclerView click

    @ColorInt
    private var textColor: Int = 0

    @ColorInt
    private var strokeColor: Int = 0

    // Resolves the theme colours once, so binding doesn't read attributes per row. If the theme
    // doesn't define an attribute, black is used.
    constructor(
        context: Context,
        providerList: List<Pair<Provider, ProviderAddress?>>,
        listener: ProviderListener
    ) : this() {
        // configure list
        this.providerList = providerList
        // handle click
        this.listener = listener
        // internal values
        context.obtainStyledAttributes(
            intArrayOf(
                R.attr.content_text,
                R.attr.content_stroke
            )
        ).use { resIds ->
            textColor =
                ResourcesCompat.getColor(
                    context.resources,
                    resIds.getResourceId(0, R.color.textColorBlack),
                    context.theme
                )
            // Index 1 matches content_stroke, the second entry in the attribute array above.
            strokeColor =
                ResourcesCompat.getColor(
                    context.resources,
                    resIds.getResourceId(1, R.color.textColorBlack),
                    context.theme
                )
        }
    }

    // Replaces the whole list and rebinds every row, with no per-item diffing.
    fun setItems(providerList: List<Pair<Provider, ProviderAddress?>>, profile: Profile) {
        this.profile = profile
        this.providerList = providerList
        notifyDataSetChanged()
    }

    // Creates a view for RecyclerView
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflate layout
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_shop_provider, parent, false)
        return ViewHolder(
            view
        )
    }

    // Called by recyclerView to data attributes of each card item
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val provider = providerList[position].first

        val context = holder.itemView.context

        val address = providerList[position].second

        holder.itemView.tv_name.text = provider.name
        // Show thumb image
        GlideApp.with(holder.itemView.context)
            .load(Uri.parse(provider.logo))
            .placeholder(R.drawable.plholder_tariff)
            .error(R.drawable.plholder_tariff)
            .into(holder.itemView.iv_photo)

        holder.itemView.tv_description.text = provider.description

        // Check if the address is working now
        if (address != null) {
            // An open address shows the period end (second) after the label. A closed one shows
            // the period start (first).
            if (address.isWorkingNow) {
                // Set the color of the text to the stroke color for the working status
                holder.itemView.tv_working_time.setTextColor(strokeColor)
                // Display the working start time
                holder.itemView.tv_working_time.text = context.getString(R.string.provider_working_start) + " " + getWorkingHours(address).second
            } else {
                // Set the color of the text to red for the not working status
                holder.itemView.tv_working_time.setTextColor(context.resources.getColor(R.color.textColorRed))
                // Display the not working time
                holder.itemView.tv_working_time.text = context.getString(R.string.provider_working_closed) + " " + getWorkingHours(address).first
            }
        } else {
            // If the address is null, set working time text empty
            holder.itemView.tv_working_time.text = ""
        }

// Handle item click
        holder.itemView.setOnClickListener {
            // The listener is null when the no-argument constructor is used, so clicks then do
            // nothing.
            listener?.onItemClick(provider)
        }

    }
    private fun getWorkingHours(address: ProviderAddress): Pair<String, String> {
        // Splits the period at its first "-", so "09:00-18:00" gives ("09:00", "18:00"). A period
        // without one gives itself for both.
        val periodStart = address.period.substringBefore("-")
        val periodEnd = address.period.substringAfter("-")
        return Pair(periodStart, periodEnd)
    }

    // Return size of items to RecyclerView
    override fun getItemCount(): Int {
        return providerList.size
    }

    // RecyclerView click
    interface ProviderListener {
        fun onItemClick(provider: Provider)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
