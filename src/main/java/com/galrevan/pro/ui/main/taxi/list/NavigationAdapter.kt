/*
 * Shows side-navigation entries, each with a title and an optional subtitle, and passes taps on an
 * entry to the listener given to the constructor. Callers hand over the whole list through
 * setNavItemsData, which copies it and redraws every row. Each bind then fills a recycled row from
 * the item at that position.
 */
package com.galrevan.pro.ui.main.taxi.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.ui.view.SideNavItem

class NavigationAdapter(val listener: OnClickListener) : RecyclerView.Adapter<NavigationAdapter.Holder>() {

    /**
     * Owned by the adapter, and setNavItemsData copies entries into it, so later edits to the
     * caller's list stay hidden until it is called again.
     */
    private val menuItemsList: MutableList<SideNavItem> = mutableListOf()

    fun setNavItemsData(list: List<SideNavItem>){
        menuItemsList.clear()
        menuItemsList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_navigation, viewGroup, false)
        )
    }

    override fun getItemCount() = menuItemsList.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.setData(menuItemsList[position])
    }

    inner class Holder(inflate: View) : RecyclerView.ViewHolder(inflate) {

        fun setData(sideNavItem: SideNavItem) {
            // The listener is set again on every bind, because a recycled row would otherwise
            // report the item it showed before.
            itemView.findViewById<LinearLayout>(R.id.nav_item).setOnClickListener { listener.onClick(sideNavItem) }
            itemView.findViewById<AppCompatTextView>(R.id.tv_title).text = sideNavItem.title
            // Both branches set visibility, since a recycled row keeps whatever its last item left
            // behind.
            if (sideNavItem.subTitle.isNotEmpty()) {
                itemView.findViewById<AppCompatTextView>(R.id.tv_subtitle).run {
                    text = sideNavItem.subTitle
                    visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.tv_subtitle).visibility = View.GONE
            }
        }

    }

    interface OnClickListener {
        fun onClick(item: SideNavItem)
    }
}
