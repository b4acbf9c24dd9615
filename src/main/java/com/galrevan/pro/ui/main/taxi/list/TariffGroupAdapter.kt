/*
 * Shows tariff groups as checkable rows, where each entry pairs a checked flag with the group it
 * renders. Data comes in through the secondary constructor or through setItems, which replaces the
 * whole list and redraws every row. onBindViewHolder reads the pair at the bound position and
 * forwards row clicks to the listener.
 */
package com.galrevan.pro.ui.main.taxi.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.TariffGroup
import kotlinx.android.synthetic.main.item_tariff_group.view.*

class TariffGroupAdapter constructor() : RecyclerView.Adapter<TariffGroupAdapter.ViewHolder>() {
    private lateinit var context: Context
    // In each pair, first is the row's checked state and second is the group whose name is shown.
    private var groupList: List<Pair<Boolean, TariffGroup>> = emptyList()
    private var profile: Profile? = null
    private var listener: GroupSelectedListener? = null
    // Both colors are resolved from the theme in the secondary constructor and stay 0 when the
    // primary constructor is used alone.
    private var primaryColor = 0
    private var secondaryColor = 0

    constructor(context: Context, tariffList: List<Pair<Boolean, TariffGroup>>, profile: Profile?, listener: GroupSelectedListener) : this() {
        this.context = context
        this.groupList = tariffList
        this.profile = profile
        this.listener = listener

        // Resolves the theme's content_text and content_stroke attributes to colors, falling back
        // to textColorBlack when an attribute is unset; recycle sits in finally so the attribute
        // array is released even if a lookup throws.
        context.obtainStyledAttributes(intArrayOf(R.attr.content_text, R.attr.content_stroke)).apply {
            try {
                primaryColor = ResourcesCompat.getColor(context.resources, getResourceId(0, R.color.textColorBlack), context.theme)
                secondaryColor = ResourcesCompat.getColor(context.resources, getResourceId(1, R.color.textColorBlack), context.theme)
            } finally {
                recycle()
            }
        }
    }

    // Swaps in the new list and profile and redraws all rows, since no diff is computed here.
    fun setItems(tariffList: List<Pair<Boolean, TariffGroup>>, profile: Profile) {
        this.profile = profile
        this.groupList = tariffList

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tariffGroup: TariffGroup = groupList[position].second
        holder.itemView.apply {
            tv_group_name.isChecked = groupList[position].first
            tv_group_name.text = tariffGroup.name

            // Rows whose group id is the string "0" get no click handler, and passing null also
            // clears a handler left from an earlier binding of this recycled view.
            if (tariffGroup.groupId == "0") {
                holder.itemView.setOnClickListener(null)
            } else {
                // The position captured here is the one at bind time, and it is handed to the
                // listener along with the group.
                holder.itemView.setOnClickListener {
                    listener?.onGroupSelected(tariffGroup, position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tariff_group, parent, false))
    }

    override fun getItemCount() = groupList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface GroupSelectedListener {
        fun onGroupSelected(tariffGroup: TariffGroup, position: Int)
    }
}
