/*
 * Shows catalog sections as a list of checkable names, colors each one by its isChecked state and
 * passes clicks to a SectionListener. The full constructor reads the colors once from the theme.
 * The empty constructor leaves both colors at 0 and the listener null, so clicks do nothing. A new
 * list can replace everything through setItems with a profile, or go through a DiffCallback so
 * only the changed rows update.
 */
package com.galrevan.pro.ui.shop.catalog.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.ui.view.DiffCallback

import kotlinx.android.synthetic.main.item_catalog_category_name.view.*

class SectionAdapter : RecyclerView.Adapter<SectionAdapter.ViewHolder> {

    // Owned by the adapter: the constructor and both setItems overloads copy or refill it instead
    // of keeping the caller's list.
    private var sectionList: MutableList<Section> = mutableListOf()
    private var profile: Profile? = null
    private var listener: SectionListener? = null

    @ColorInt
    private var primaryColor: Int = 0
    @ColorInt
    private var secondaryColor: Int = 0

    constructor()

    constructor(context: Context, sectionList: List<Section>, profile: Profile?, listener: SectionListener) {
        this.sectionList = sectionList.toMutableList()
        this.profile = profile
        this.listener = listener

        // Checked and unchecked text colors come from the theme
        val typedArray = context.obtainStyledAttributes(intArrayOf(R.attr.accent_text, R.attr.content_stroke, R.attr.content_bg))
        try {
            // getResourceId falls back to textColorBlack when the attribute at that index is not a
            // resource reference. Primary is used for checked rows and secondary for unchecked
            // ones.
            primaryColor = ResourcesCompat.getColor(context.resources, typedArray.getResourceId(0, R.color.textColorBlack), context.theme)
            secondaryColor = ResourcesCompat.getColor(context.resources, typedArray.getResourceId(1, R.color.textColorBlack), context.theme)
        } finally {
            typedArray.recycle()
        }
    }

    fun setItems(sectionList: List<Section>, profile: Profile) {
        this.profile = profile
        this.sectionList = sectionList.toMutableList()
        notifyDataSetChanged()
    }

    // The diff must be calculated while sectionList still holds the old rows, and only then is the
    // list refilled in place and the updates dispatched. For example, old [A, B] and new [B] yield
    // one removal at position 0.
    fun setItems(sectionList: List<Section>, diff: DiffCallback<Section>) {
        diff.setItems(this.sectionList, sectionList)
        val diffResult = DiffUtil.calculateDiff(diff)

        this.sectionList.clear()
        this.sectionList.addAll(sectionList)

        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_catalog_category_name,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val section = sectionList[position]

        @ColorInt val baseColor: Int
        if (section.isChecked) {
            baseColor = primaryColor
        } else {
            baseColor = secondaryColor
        }

        holder.itemView.tv_category_name.setTextColor(baseColor)
        holder.itemView.tv_category_name.text = section.name
        holder.itemView.tv_category_name.isChecked = section.isChecked

        // The lambda captures the section bound here, so a click reports that row's state as of
        // its last bind.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(section)
        }
    }

    fun getItems(): List<Section> {
        return sectionList
    }

    override fun getItemCount(): Int {
        return sectionList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface SectionListener {
        fun onItemClick(section: Section)
    }

}
