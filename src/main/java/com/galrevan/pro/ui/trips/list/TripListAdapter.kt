/*
 * Binds a list of trips to rows showing the car, departure date, route and either a seat count or
 * an arrow, and reports taps to a listener. Rows are filled in onBindViewHolder, where the route
 * text depends on departureTime and startFilter. Changing those fields affects only rows bound
 * afterwards unless the list is refreshed through setItems.
 */
package com.galrevan.pro.ui.trips.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.model.trip.Trip
import com.galrevan.pro.util.DateUtils
import com.galrevan.pro.util.ui.DebouncingOnClickListener
import com.galrevan.pro.util.ui.show

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import timber.log.Timber

class TripListAdapter() : RecyclerView.Adapter<TripListAdapter.ViewHolder>() {

    /**
     * Replaced as a whole by setItems; rows index straight into it by adapter position.
     */
    private var tripList: List<Trip> = emptyList()
    private var listener: TripListListener? = null
    private var withShowSeats = false
    /**
     * Compared directly with each point's departureTime, with no seconds-to-milliseconds
     * conversion.
     */
    var departureTime: Long = 0
    var startFilter = ""

    constructor(context: Context, tripList: List<Trip>, withShowSeats: Boolean, listener: TripListListener) : this() {
        this.tripList = tripList
        this.listener = listener
        this.withShowSeats = withShowSeats
    }

    fun setItems(tripList: List<Trip>) {
        this.tripList = tripList
        // Redraws every row, since no diff is computed against the old list.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val trip = tripList[position]
        val context = holder.itemView.context

        if (trip.carName.isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.tv_car).show()
            holder.itemView.findViewById<TextView>(R.id.tv_car).text = trip.carName
        } else {
            // INVISIBLE rather than GONE keeps the car field's space, so the row layout stays the
            // same with or without a car name.
            holder.itemView.findViewById<TextView>(R.id.tv_car).visibility = View.INVISIBLE
        }

        // The trip time is multiplied by 1000 as if stored in seconds, so 90 becomes 90000
        // milliseconds for Date and DateUtils.
        val departureTime = trip.departureTime * 1000

        if (DateUtils.isToday(departureTime)) {
            val format = SimpleDateFormat("HH:mm", Locale.getDefault())
            holder.itemView.findViewById<TextView>(R.id.tv_date).text = context.getString(R.string.today) + ", " + format.format(Date(departureTime))
        } else {
            val format = SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault())
            holder.itemView.findViewById<TextView>(R.id.tv_date).text = format.format(Date(departureTime))
        }

        // Route keeps points departing after departureTime that match the start filter, and points without a departure time
        var route = ""
        // Despite its name, this flag turns true once anything has been appended, so the dash
        // separator goes only between points: two kept points give "City1, Street1 — City2,
        // Street2".
        var first = false
        trip.pointList.forEach({
            val filter = startFilter.trim()
            if ((it.departureTime > this.departureTime && (it.street.contains(filter, true) || it.city.contains(filter, true)))
                    || it.departureTime == 0L) {
                route += (if (first) " — " else "") + it.city + ", " + it.street
                first = true
            } else {
                // Skipped points are only logged and never appear in the route text.
                Timber.w("'${it.street}' departure time is wrong!")
            }

        })

        holder.itemView.findViewById<TextView>(R.id.tv_route).text = route

        // Fixed at construction: the row shows either occupied over total seats, such as 2/4, or
        // empty text with a right arrow as the end drawable.
        if (withShowSeats) {
            holder.itemView.findViewById<TextView>(R.id.tv_seats).text = context.getString(R.string.trip_seats, "${trip.occupiedSeats}/${trip.seatsCount}")
            holder.itemView.findViewById<TextView>(R.id.tv_seats).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_seats).text = ""
            val imgRightArrow = ResourcesCompat.getDrawable(context.resources, R.drawable.arrow_right, context.theme)
            holder.itemView.findViewById<TextView>(R.id.tv_seats)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, imgRightArrow, null)
        }
        // A new listener is set on each bind and captures this bind's trip, so a recycled row
        // reports its current trip.
        holder.itemView.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                listener?.onTripSelected(trip)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_trip_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return tripList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface TripListListener {
        fun onTripSelected(trip: Trip)
    }
}
