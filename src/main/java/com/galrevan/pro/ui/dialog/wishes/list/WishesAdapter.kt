/*
 * Adapter for the tariff options, with one counter row per option. It keeps no copy of the
 * options. Counts are written onto the TariffOption objects of the caller's list, so that list
 * changes in place and the listener receives those same objects. Only the four-argument
 * constructor sets listener, and updateCount needs it. setItems can swap in a new list and a new
 * profile at any time.
 */
package com.galrevan.pro.ui.dialog.wishes.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.TariffOption
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils

/**
 * One row per tariff option: name, price and a counter from 0 to maxItemCount. Every change is
 * written into the option and the whole list goes to the listener.
 */
class WishesAdapter() : RecyclerView.Adapter<WishesAdapter.ViewHolder>() {
    /**
     * Stored but not read: binding takes the context from each row's own view.
     */
    private var context: Context? = null
    private var optionList: List<TariffOption> = listOf()
    private lateinit var listener: OnWishesUpdatedListener
    /**
     * Gives the currency symbol. While it is null, prices fall back to "RUB".
     */
    private var profile: Profile? = null

    constructor(
        context: Context,
        optionList: List<TariffOption>,
        profile: Profile?,
        listener: OnWishesUpdatedListener
    ) : this() {
        this.context = context
        this.optionList = optionList
        this.profile = profile
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wishes, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = optionList[position]
        val context = holder.itemView.context
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.name

        // A missing, unparsable or zero price shows as free.
        val cost = item.price?.toDoubleOrNull() ?: 0.0
        // For example, a price of "150.5" gives a cost of 150.5, shown through getCostInteger plus
        // the currency symbol. A price of "0", "abc" or null shows the free string instead.
        holder.itemView.findViewById<TextView>(R.id.tv_price).text = if (cost > 0) {
            "${RoundUtils.getCostInteger(cost)} ${BusinessUtils.getCurrencySymbol(context, profile?.balanceCurrency ?: "RUB")}"
        } else {
            context.getString(R.string.free)
        }

        holder.itemView.findViewById<TextView>(R.id.tv_count).text = item.selectedCount.toString()
        // Each button is enabled only while the count can still move inside 0..maxItemCount. The
        // click handlers check the option's current count against the same bounds again.
        holder.itemView.findViewById<Button>(R.id.btn_minus).isEnabled = item.selectedCount > 0
        holder.itemView.findViewById<Button>(R.id.btn_plus).isEnabled = item.selectedCount < item.maxItemCount

        holder.itemView.findViewById<Button>(R.id.btn_minus).setOnClickListener {
            if (item.selectedCount > 0) updateCount(item, item.selectedCount - 1, holder)
        }
        holder.itemView.findViewById<Button>(R.id.btn_plus).setOnClickListener {
            if (item.selectedCount < item.maxItemCount) updateCount(item, item.selectedCount + 1, holder)
        }
    }

    private fun updateCount(item: TariffOption, count: Int, holder: ViewHolder) {
        item.selectedCount = count
        // Rebinding this one row refreshes its count and both button states. adapterPosition gives
        // the row's position now, not the position it had when it was bound.
        notifyItemChanged(holder.adapterPosition)
        // The whole list goes to the listener, not only the row that changed.
        listener.onWishesUpdated(optionList)
    }

    override fun getItemCount(): Int {
        return optionList.size
    }

    /**
     * Replaces the list and rebinds every row; no per-item diffing.
     */
    fun setItems(optionList: List<TariffOption>, profile: Profile) {
        this.profile = profile
        this.optionList = optionList
        notifyDataSetChanged()
    }

    interface OnWishesUpdatedListener {
        fun onWishesUpdated(optionList: List<TariffOption>)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
