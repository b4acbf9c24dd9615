/*
 * Backs a RecyclerView list of payment methods, binding each PaymentType into an item_payment_type
 * row with an icon, a label, an optional detail line and a selected mark. The current Profile
 * decides which row carries the mark, and source changes how a card terminal is labelled. Taps and
 * long taps on a row go to PaymentSelectedListener with the payment and its position. setItems
 * swaps in a new list and profile and rebinds the rows.
 */
package com.galrevan.pro.ui.payment.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.PaymentType
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.show
import timber.log.Timber

class PaymentAdapter() :
    RecyclerView.Adapter<PaymentAdapter.ViewHolder>() {

    /**
     * source, context and listener are set only by the secondary constructor, and onBindViewHolder
     * reads all three, so the adapter must be built through that constructor.
     */
    private lateinit var source : String
    private lateinit var context : Context
    private lateinit var listener : PaymentSelectedListener

    private var paymentList = listOf<PaymentType>()
    private var profile : Profile? = null

    /**
     * onPaymentDelete fires only on a long tap of a CARD row; onPaymentSelected fires on a tap of
     * any row.
     */
    interface PaymentSelectedListener {
        fun onPaymentDelete(payment: PaymentType, position : Int)
        fun onPaymentSelected(payment: PaymentType, position : Int)
    }

    constructor(
        context: Context,
        paymentList: List<PaymentType>,
        profile: Profile?,
        source : String,
        listener: PaymentSelectedListener
    ) : this() {
        this.source = source
        this.context = context
        this.profile = profile
        this.listener = listener
        this.paymentList = paymentList
    }

    // wrapper class for a view hierachy corresponding to the item layout resource of this adapter

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    /**
     * notifyDataSetChanged rebinds the rows, which also refreshes the position captured by each
     * row's click listeners.
     */
    fun setItems(paymentList: List<PaymentType>, profile: Profile) {
        this.profile = profile
        this.paymentList = paymentList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {

        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_type, parent, false)
        return ViewHolder(v)
    }

    // This method sets the contents of the layout we use for we return from this Adapter
    // that uses the data - at the given position in the data set
    // called by layout manager

    override fun onBindViewHolder(
       holder: ViewHolder,
        pos: Int
    ) {
        val payment = paymentList.get(pos)
        Timber.d("$payment, source $source")
        // Only the label uses this substituted key: in the shop flow CARD_TERMINAL is labelled as
        // CARD_TERMINAL_ON_RECEIVE, while the icon below still uses the original paymentType.
        val paymentType = if (payment.paymentType == "CARD_TERMINAL") {
            if (source == SOURCE_SHOP) "CARD_TERMINAL_ON_RECEIVE" else payment.paymentType
        } else {
            payment.paymentType
        }
        // Any exception while binding is printed and swallowed, leaving the row partly filled
        // instead of crashing the list.
        try {
            holder.itemView.findViewById<ImageView>(R.id.iv_icon).setImageDrawable(
                BusinessUtils.getPaymentIcon(
                    context,
                    payment.paymentType
                )
            )
            holder.itemView.findViewById<TextView>(R.id.tv_payment).text =
                BusinessUtils.getPaymentLabel(
                    context,
                    paymentType
                )
            val isCard = payment.paymentType == "CARD"
            if (isCard || payment.paymentType == "PERSONAL_ACCOUNT" || payment.paymentType == "CORP_BALANCE") {
                holder.itemView.findViewById<TextView>(R.id.tv_payment_type).show()

                holder.itemView.findViewById<TextView>(R.id.tv_payment_type).apply {
                    when {
                        isCard -> {
                            text = payment.paymentId
                            // Recycled holders keep their old listeners, so every branch either
                            // sets or clears the long-click listener; only CARD rows can be
                            // deleted.
                            holder.itemView.setOnLongClickListener {
                                listener.onPaymentDelete(payment, pos)
                                true
                            }
                        }
                        else -> {
                            holder.itemView.setOnLongClickListener(null)
                            val currency =
                                profile?.balanceCurrency ?: "RUB"
                            text = "${payment.balance} " + BusinessUtils.getCurrencySymbol(
                                context,
                                currency
                            )
                        }
                    }
                }
            } else {
                holder.itemView.setOnLongClickListener(null)
                holder.itemView.findViewById<TextView>(R.id.tv_payment_type).hide()
            }
            // A row is marked only when its type matches the profile's. CARD and CORP_BALANCE rows
            // also need their paymentId to equal the profile's pan or company, so of two saved
            // cards only the one whose id equals pan gets the mark.
            if (profile?.paymentType == payment.paymentType) {
                when {
                    profile?.paymentType == "CARD" -> {
                        holder.itemView.findViewById<ImageView>(R.id.iv_selected).visibility =
                            if (profile?.pan != payment.paymentId) View.GONE else View.VISIBLE
                    }
                    profile?.paymentType == "CORP_BALANCE" -> {
                        holder.itemView.findViewById<ImageView>(R.id.iv_selected).visibility =
                            if (profile?.company != payment.paymentId) View.GONE else View.VISIBLE
                    }
                    else -> {
                        holder.itemView.findViewById<ImageView>(R.id.iv_selected).show()
                    }
                }
            } else {
                // The explicit hide is needed because a recycled holder may still show the mark
                // from a previous row.
                holder.itemView.findViewById<ImageView>(R.id.iv_selected).hide()
            }
            holder.itemView.setOnClickListener {
                listener.onPaymentSelected(payment, pos)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Return the size of your dataset (invoked by the layout manager)

    override fun getItemCount(): Int {
        return paymentList.size
    }

    /**
     * Fades the view from fully transparent to opaque over FADE_DURATION milliseconds.
     */
    private fun setFadeAnimation(view: View) {
        val anim: Animation = AlphaAnimation(0.0f, 1.0f)
        anim.duration = FADE_DURATION
        view.startAnimation(anim)
    }

    companion object {
        const val FADE_DURATION : Long = 1000L

        const val SOURCE_DEFAULT = "SOURCE_DEFAULT"
        const val SOURCE_SHOP = "SOURCE_SHOP"
    }
}
