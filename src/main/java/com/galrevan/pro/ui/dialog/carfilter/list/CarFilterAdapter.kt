/*
 * Shows a list of car models, each with a switch, and reports every change to a listener. Each
 * row's switch shows the inverse of the model's checked flag. A row tap flips the switch and
 * writes the inverted state back into the same CarModel object. The whole list then goes to the
 * listener. setItems swaps in a new list and redraws every row.
 */
package com.galrevan.pro.ui.dialog.carfilter.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.model.CarModel
import com.galrevan.pro.data.model.Profile

/**
 * Only the secondary constructor sets listener, so an adapter built with the no-arg constructor
 * throws on the first row tap.
 */
class CarFilterAdapter() : RecyclerView.Adapter<CarFilterAdapter.ViewHolder>() {
    private var context: Context? = null
    private var modelList: List<CarModel> = listOf()
    private lateinit var listener: CarFilterListener
    private var profile: Profile? = null

    constructor(
        context: Context,
        modelList: List<CarModel>,
        profile: Profile?,
        listener: CarFilterListener
    ) : this() {
        this.context = context
        this.modelList = modelList
        this.profile = profile
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_car_filter, parent, false))
    }

    override fun onBindViewHolder(holder: CarFilterAdapter.ViewHolder, position: Int) {
        val item = modelList[position]
        // The label is brand and model joined by one space, for example "Ford Focus".
        holder.itemView.findViewById<TextView>(R.id.tv_car_model).text = "${item.brand} ${item.model}"
        // The switch is on while the model is not marked as checked
        holder.itemView.findViewById<SwitchCompat>(R.id.sw_car).isChecked = !item.checked

        // The whole row, not only the switch, takes the tap.
        holder.itemView.setOnClickListener {
            // The switch is toggled first and its new state is then read back, so item.checked
            // always ends as the inverse of what is shown.
            holder.itemView.findViewById<SwitchCompat>(R.id.sw_car).isChecked = !holder.itemView.findViewById<SwitchCompat>(R.id.sw_car).isChecked
            // Example: checked is true and the switch is off; a tap turns the switch on, which
            // sets checked to false.
            item.checked = !holder.itemView.findViewById<SwitchCompat>(R.id.sw_car).isChecked
            // The listener gets the full list, with the tapped item already changed in place, not
            // just the row that changed.
            listener.onFilterUpdated(modelList)
        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    fun setItems(modelList: List<CarModel>, profile: Profile) {
        this.profile = profile
        this.modelList = modelList
        // Every row is rebound, so each switch is reset from its item's checked flag.
        notifyDataSetChanged()
    }

    interface CarFilterListener {
        fun onFilterUpdated(carList: List<CarModel>)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
