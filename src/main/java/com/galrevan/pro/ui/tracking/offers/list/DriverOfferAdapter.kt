/*
 * Keeps its own list of driver offers and binds each offer to a row with photo, name, car, rating,
 * arrival time, price and a countdown. A main-thread runnable posts itself once a second between
 * attach and detach. On each tick it decrements the time of every running offer, rebinds only the
 * timer text through a payload, and then reports offers that reached zero. addItem and removeItem
 * change the list and pass a copy of it to the listener.
 */
package com.galrevan.pro.ui.tracking.offers.list

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.order.WorkerOffer
import com.galrevan.pro.util.GlideApp
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.ui.setVisibility

import java.util.Locale

/**
 * Rows of driver offers with accept and decline buttons. While attached to a RecyclerView, the
 * remaining time of every offer counts down once a second; an offer whose time runs out is
 * reported through onOfferEnd. Offers that arrive with no remaining time are not counted down.
 */
class DriverOfferAdapter(
    private val context: Context,
    offers: List<WorkerOffer>,
    private val listener: OfferListener
) : RecyclerView.Adapter<DriverOfferAdapter.ViewHolder>() {

    /**
     * The list is copied but the WorkerOffer objects are not, so the countdown also changes
     * remainingTimeSec on the caller's objects.
     */
    private val offerList: MutableList<WorkerOffer> = offers.toMutableList()
    /**
     * Stays null until setProfile, and the price falls back as noted below.
     */
    private var profile: Profile? = null
    /**
     * The main looper runs tick on the same thread as the RecyclerView.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            // Times 2, 1 and 0 become 1, 0 and 0; only the second offer ends, and the third,
            // already at 0, is left alone.
            val ended = mutableListOf<WorkerOffer>()
            offerList.forEach { offer ->
                if (offer.remainingTimeSec > 0) {
                    offer.remainingTimeSec--
                    if (offer.remainingTimeSec == 0) ended.add(offer)
                }
            }
            // Every row gets the timer payload, so only bindTimer runs and the photo is not
            // reloaded.
            notifyItemRangeChanged(0, offerList.size, PAYLOAD_TIMER)
            // Ended offers are reported after the loop, so a listener that calls removeItem does
            // not change offerList while it is being iterated.
            ended.forEach { listener.onOfferEnd(it) }
            // Rescheduling itself keeps the countdown going until onDetachedFromRecyclerView
            // removes it.
            handler.postDelayed(this, 1000)
        }
    }

    fun setProfile(profile: Profile) {
        this.profile = profile
        // A full rebind redraws every price with the profile's currency.
        notifyDataSetChanged()
    }

    fun addItem(offer: WorkerOffer) {
        offerList.add(offer)
        notifyItemInserted(offerList.size - 1)
        listener.onUpdatedList(offerList.toList())
    }

    fun removeItem(offer: WorkerOffer) {
        // indexOf uses equals; an offer that is not in the list is ignored and the listener is not
        // called.
        val index = offerList.indexOf(offer)
        if (index >= 0) {
            offerList.removeAt(index)
            notifyItemRemoved(index)
            listener.onUpdatedList(offerList.toList())
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Removing first keeps a repeated attach from running two ticks at once.
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, 1000)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        handler.removeCallbacks(tick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_driver_offer, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads can be merged, so the list is searched for the timer key; any other or empty
        // payload gets a full bind.
        if (payloads.contains(PAYLOAD_TIMER)) {
            bindTimer(holder, offerList[position])
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val offer = offerList[position]
        val itemView = holder.itemView

        GlideApp.with(context)
            .load(Uri.parse(offer.workerPhotoUrl))
            .placeholder(R.drawable.placeholder_profile)
            .circleCrop()
            .into(itemView.findViewById<ImageView>(R.id.iv_avatar))

        itemView.findViewById<TextView>(R.id.tv_name).text =
            listOfNotNull(offer.workerName, offer.workerLastName).joinToString(" ")
        itemView.findViewById<TextView>(R.id.tv_car).text = offer.carInfo
        // One decimal with the device locale's separator: 4.76 shows as "4.8" or "4,8".
        itemView.findViewById<TextView>(R.id.tv_rating).text = String.format(Locale.getDefault(), "%.1f", offer.rating)
        itemView.findViewById<TextView>(R.id.tv_time_to_client).text =
            "${offer.timeToClient} ${context.getString(R.string.unit_minute)}"
        // Without a profile the currency falls back to the "RUB" key.
        itemView.findViewById<TextView>(R.id.tv_price).text =
            "${offer.orderPrice ?: ""} ${BusinessUtils.getCurrencySymbol(context, profile?.balanceCurrency ?: "RUB")}"
        bindTimer(holder, offer)

        // The click listeners are set on every bind so they capture the offer now in this row.
        itemView.findViewById<Button>(R.id.btn_accept).setOnClickListener { listener.onOfferAccepted(offer) }
        itemView.findViewById<Button>(R.id.btn_decline).setOnClickListener { listener.onOfferRejected(offer) }
    }

    private fun bindTimer(holder: ViewHolder, offer: WorkerOffer) {
        holder.itemView.findViewById<TextView>(R.id.tv_timer).run {
            // Offers at zero, whether expired or without a time, show no timer.
            setVisibility(offer.remainingTimeSec > 0)
            text = "${offer.remainingTimeSec} ${context.getString(R.string.unit_second)}"
        }
    }

    override fun getItemCount(): Int = offerList.size

    interface OfferListener {
        /** Called with a copy of the shown offers after every add or remove. */
        fun onUpdatedList(list: List<WorkerOffer>)
        /** The offer's remaining time ran out. */
        fun onOfferEnd(offer: WorkerOffer)
        fun onOfferRejected(offer: WorkerOffer)
        fun onOfferAccepted(offer: WorkerOffer)
    }

    /**
     * It holds no view references, so each bind looks its views up by id.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * This is the payload key that onBindViewHolder checks for a timer-only bind.
         */
        private const val PAYLOAD_TIMER = "timer"
    }
}
