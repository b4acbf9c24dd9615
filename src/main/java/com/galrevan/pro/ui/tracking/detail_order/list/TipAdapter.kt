/*
 * A RecyclerView adapter that shows tip options, each a type and an amount, as checkable rows
 * where at most one row is checked through clicks. The checkedList array runs parallel to tipList
 * by index, and clearCheckState rebuilds it. A click toggles its row, unchecks the others, redraws
 * the list and hands the row's tip to the listener. getCheckedItem reads the selection back.
 */
package com.galrevan.pro.ui.tracking.detail_order.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.order.WorkerTipsType
import com.galrevan.pro.util.business.BusinessUtils

class TipAdapter() : RecyclerView.Adapter<TipAdapter.ViewHolder>() {
    var currency: String = ""
    private var checkedList = arrayOfNulls<Boolean>(0)
    private var tipList : List<Pair<WorkerTipsType, Float>> = listOf()
    private var listener: TipListener? = null

    /**
     * Only this constructor fills tipList and sizes checkedList to match. The no-argument one
     * leaves both empty.
     */
    constructor(tipList: List<Pair<WorkerTipsType, Float>>, listener: TipListener) : this() {
        this.tipList = tipList
        this.listener = listener
        clearCheckState()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_worker_tips, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        val tip = tipList[position]
        // MONEY tips take the symbol for the currency property, so that property must be set
        // before binding. Every other type shows "%".
        val units = if (tip.first == WorkerTipsType.MONEY) BusinessUtils.getCurrencySymbol(viewHolder.itemView.context, currency) else "%"

        viewHolder.itemView.findViewById<CheckedTextView>(R.id.tv_worker_tip).text = viewHolder.itemView.context.getString(R.string.tip_selector_percent, format(tip.second ?: 0F), units)
        // Null entries count as unchecked.
        viewHolder.itemView.findViewById<CheckedTextView>(R.id.tv_worker_tip).isChecked = checkedList[position] ?: false

        viewHolder.itemView.findViewById<CheckedTextView>(R.id.tv_worker_tip).setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                if (position >= 0) {
                    // Clicking a checked row leaves all rows unchecked, and clicking an unchecked
                    // row checks only that row. The listener gets the tip in both cases.
                    val wasChecked = checkedList[position] ?: false
                    clearCheckState()
                    checkedList[position] = !wasChecked
                    notifyDataSetChanged()
                    listener?.onTipSelected(tip)
                }
            }
        })
    }

    // Whole values are shown without a fractional part
    private fun format(d: Float) : String {
        // The float 5.0 truncates to 5 and gives "5", while 2.5 truncates to 2, differs, and gives
        // "2.5".
        val dl = d.toLong()
        return if (d == dl.toFloat())
            String.format("%d", dl)

        else
            String.format("%s", d)
    }

    fun clearCheckState() {
        checkedList = arrayOfNulls<Boolean>(tipList.size)
        for (i in checkedList.indices) {
            checkedList[i] = false
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the first checked tip, or null when none is checked.
     */
    fun getCheckedItem() : Pair<WorkerTipsType, Float>? {
        for (i in checkedList.indices) {
            if (checkedList[i] == true)
                return tipList[i]
        }
        return null
    }

    override fun getItemCount(): Int {
        return tipList.size
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view)

    interface TipListener {
        fun onTipSelected(tip: Pair<WorkerTipsType, Float>)
    }
}
