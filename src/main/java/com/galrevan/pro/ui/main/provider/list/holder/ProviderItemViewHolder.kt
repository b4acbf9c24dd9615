/*
 * Fills one row of the provider list from a Provider: its name, its logo, the minimum order sum,
 * the cooking and delivery times added together, and the hours of the nearest address. It also
 * forwards taps on the row. The holder gets its ProviderItemListener through bindClickListener,
 * and bind reads the currency and the nearest address from it. Without a listener, the hours line
 * is hidden and taps go nowhere.
 */
package com.galrevan.pro.ui.main.provider.list.holder

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.galrevan.pro.R
import com.galrevan.pro.data.model.base.IHasId
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.ui.base.recyclerview.BaseViewHolder
import com.galrevan.pro.ui.base.recyclerview.OnItemClickListener
import com.galrevan.pro.ui.view.AspectRatioImageView
import com.galrevan.pro.util.GlideApp
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.ui.setVisibility

class ProviderItemViewHolder(itemView: View) : BaseViewHolder<Provider>(itemView) {

    /**
     * Set only by bindClickListener and read on every bind, so it should be attached before the
     * first bind.
     */
    private var listener: ProviderItemListener? = null
    private var primaryColor: Int = 0
    private var secondaryColor: Int = 0
    private var strokeSecondaryColor: Int = 0
    private var textSizeSmall: Int = 0
    private var textSizeDefault: Int = 0
    private val context: Context = itemView.context

    init {
        // Resolves three theme attributes to color resources and then to colors. If an attribute
        // is missing from the theme, textColorBlack is used instead.
        val array = context.obtainStyledAttributes(intArrayOf(R.attr.content_text, R.attr.content_stroke, R.attr.content_stroke2))
        try {
            primaryColor = ResourcesCompat.getColor(
                context.resources,
                array.getResourceId(0, R.color.textColorBlack),
                context.theme
            )
            secondaryColor = ResourcesCompat.getColor(
                context.resources,
                array.getResourceId(1, R.color.textColorBlack),
                context.theme
            )
            strokeSecondaryColor = ResourcesCompat.getColor(
                context.resources,
                array.getResourceId(2, R.color.textColorBlack),
                context.theme
            )
        } finally {
            // The TypedArray is recycled in finally, so it is released even when a color lookup
            // throws.
            array.recycle()
        }
        textSizeSmall = context.resources.getDimensionPixelSize(R.dimen.font_size_small)
        textSizeDefault = context.resources.getDimensionPixelSize(R.dimen.font_size_medium)
    }

    override fun bind(data: IHasId) {
        val provider = data as Provider
        itemView.findViewById<TextView>(R.id.tv_provider_name).text = provider.name
        GlideApp.with(itemView.context)
            .load(Uri.parse(provider.logo))
            .placeholder(R.drawable.plholder_tariff)
            .apply(RequestOptions()
                .transform(CenterCrop()))
            .into(itemView.findViewById<AspectRatioImageView>(R.id.iv_photo))

        itemView.findViewById<TextView>(R.id.tv_min_sum).text =
            "${context.getString(R.string.from_sum)} ${RoundUtils.normalizeCost(provider.minOrderSum)}${listener?.currency}"

        // Both times are strings. Any value that doesn't parse counts as 0, so "15" and "abc" show
        // as "15" plus the minute unit.
        val time1 = provider.averageCookingTime.toIntOrNull() ?: 0
        val time2 = provider.averageDeliveryTime.toIntOrNull() ?: 0
        itemView.findViewById<TextView>(R.id.tv_average_ordering).text =
            "${time1 + time2} ${context.getString(R.string.unit_minute)}"

        // Null when there is no listener or the listener finds no address. A null result hides the
        // hours view and blanks its text.
        val nearestAddress = listener?.getNearestAddress(provider)

        val hoursTextView = itemView.findViewById<TextView>(R.id.tv_hours)
        hoursTextView.setVisibility(nearestAddress != null)

        // While open, show the end of the working period; otherwise its start
        nearestAddress?.let { a ->
            if (a.isWorkingNow) {
                // A period like "09:00-22:00" shows "22:00" after the "to" text. With no dash,
                // indexOf gives -1 and the substring starts at 0, so the whole period is shown.
                itemView.findViewById<TextView>(R.id.tv_hours).text =
                    "${context.getString(R.string.to)} ${a.period.substring(a.period.indexOf("-") + 1)}"
            } else {
                // For "09:00-22:00", this shows "09:00" after the "from" text. With no dash,
                // substringBefore returns the whole period.
                itemView.findViewById<TextView>(R.id.tv_hours).text =
                    "${context.getString(R.string.from_time)} ${a.period.substringBefore("-")}"
            }
        } ?: run { itemView.findViewById<TextView>(R.id.tv_hours).text = "" }

        itemView.setOnClickListener { listener?.onItemClick(provider) }
    }

    /**
     * The list screen implements this so rows can get the shared currency suffix and the
     * per-provider nearest address.
     */
    interface ProviderItemListener : OnItemClickListener {
        val currency: String?
        fun getNearestAddress(provider: Provider): ProviderAddress?
    }

    override fun bindClickListener(listener: OnItemClickListener) {
        // The cast throws a ClassCastException if the listener doesn't implement
        // ProviderItemListener.
        this.listener = listener as ProviderItemListener
    }
}
