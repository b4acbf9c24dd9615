/*
 * Lists trip segments in a RecyclerView, labelling each row with its segment's first two addresses
 * and showing a check icon only on the row whose position equals the stored index. Tapping a row
 * only reports its position to the SegmentSelectionListener and never changes index, so the caller
 * must call setIndex and then refresh the rows for the mark to move. setItems replaces the list
 * and profile and redraws every row.
 */
package com.galrevan.pro.ui.dialog.trip_route_selection.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.trip.Segment
import com.galrevan.pro.util.business.BusinessUtils

class TripSegmentAdapter() : RecyclerView.Adapter<TripSegmentAdapter.ViewHolder>() {

    private var index: Int = 0
    private var segmentList: List<Segment> = emptyList()
    private var listener: SegmentSelectionListener? = null
    private lateinit var context: Context
    private lateinit var profile: Profile

    /**
     * Only this constructor sets context and profile; an adapter built with the empty primary
     * constructor throws on its first bind, because context is read there.
     */
    constructor(context: Context, index: Int, segmentList: List<Segment>, profile: Profile, listener: SegmentSelectionListener) : this() {
        this.context = context
        this.index = index
        this.segmentList = segmentList
        this.profile = profile
        this.listener = listener
    }

    /**
     * Updates no rows by itself, so without a following notify call the old and new selected rows
     * keep their previous icon state.
     */
    fun setIndex(index: Int) {
        this.index = index
    }

    fun setItems(segmentList: List<Segment>, profile: Profile) {
        this.profile = profile
        this.segmentList = segmentList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // addressList must hold at least two entries, or the indexing below throws.
        val segment = segmentList[position]
        // Label shows the segment's first and second address
        holder.itemView.findViewById<TextView>(R.id.tv_label).text = context.getString(R.string.trip_address_selector_segmentable, BusinessUtils.parseAddress(context, segment.addressList[0]),
                BusinessUtils.parseAddress(context, segment.addressList[1]))
        holder.itemView.findViewById<ImageView>(R.id.iv_selected).visibility = if (position != index) View.INVISIBLE else View.VISIBLE
        holder.itemView.setOnClickListener { listener?.onSegmentSelected(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_segment, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return segmentList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface SegmentSelectionListener {
        fun onSegmentSelected(segmentIndex: Int)
    }

}
