/*
 * Shows a list of Section items in a RecyclerView, with every row in one of two layouts chosen
 * once at construction: a compact checkable name row or a large card with an image loaded through
 * Glide. The secondary constructor resolves two theme colours and the Glide transforms before any
 * binding. setItems later swaps the list and rebinds everything. Each holder reads its Section on
 * bind and forwards taps to the single ProviderSectionListener.
 */
package com.galrevan.pro.ui.main.provider.list.single

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.util.GlideApp
import com.galrevan.pro.util.ui.DebouncingOnClickListener
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Built with the no-arg constructor, the adapter keeps both colours at 0, small rows, no image
 * transforms and a null listener, so taps do nothing.
 */
class ProviderSectionAdapter() : RecyclerView.Adapter<VHolder<*>>() {
    companion object {
        const val TYPE_SMALL = 1010
        const val TYPE_LARGE = 1011
    }

    private var requestOptions = RequestOptions()
    /**
     * getItemViewType returns this for every position, so one adapter never mixes small and large
     * rows.
     */
    private var viewType = TYPE_SMALL

    /**
     * Text colour for checked small rows, with secondaryColor for unchecked ones; both stay 0
     * unless the secondary constructor resolves them.
     */
    private var primaryColor: Int = 0
    private var secondaryColor: Int = 0

    private var sectionList: List<Section> = listOf()
    private var profile: Profile? = null
    private var listener: ProviderSectionListener? = null

    /**
     * Replaces the list outright and rebinds every row, with no item diffing.
     */
    fun setItems(sectionList: List<Section>, profile: Profile) {
        this.profile = profile
        this.sectionList = sectionList
        notifyDataSetChanged()
    }

    constructor(context: Context, sectionList: List<Section>, viewType: Int, profile: Profile?, listener: ProviderSectionListener) : this() {
        this.sectionList = sectionList
        this.profile = profile
        this.viewType = viewType
        this.listener = listener
        // Crops to fill the view, then rounds only the top-left and top-right corners by 16
        // pixels, leaving the bottom edge square.
        requestOptions = requestOptions.transforms(CenterCrop(), GranularRoundedCorners(16f, 16f, 0f, 0f))

        // Only the first two attributes are read, resolved against the context theme; an
        // unresolved attribute falls back to textColorBlack.
        val array = context.obtainStyledAttributes(
            intArrayOf(R.attr.accent_text, R.attr.content_stroke, R.attr.content_bg)
        )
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
        } finally {
            // The typed array is recycled even if a colour lookup throws.
            array.recycle()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    /**
     * A viewType other than TYPE_SMALL or TYPE_LARGE passed to the constructor is accepted there
     * and only fails here, when the first row is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHolder<*> {
        return when (viewType) {
            TYPE_SMALL -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_catalog_category_name, parent, false)
                ProviderSectionSmallViewHolder(v)
            }
            TYPE_LARGE -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_provider_section, parent, false)
                ProviderSectionLargeViewHolder(v)
            }
            else -> throw IllegalStateException("Illegal view type")
        }
    }

    override fun getItemCount(): Int = sectionList.size

    /**
     * Dispatches on holder class rather than view type; both holders bind the same Section.
     */
    override fun onBindViewHolder(holder: VHolder<*>, position: Int) {
        val item = sectionList[position]
        when (holder) {
            is ProviderSectionSmallViewHolder -> holder.bind(item, position)
            is ProviderSectionLargeViewHolder -> holder.bind(item, position)
            else -> throw IllegalArgumentException("No view holder to show this data, did you forgot to add it to the onBindViewHolder?")
        }
    }

    inner class ProviderSectionSmallViewHolder constructor(itemView: View) : VHolder<Section>(itemView) {
        override fun bind(item: Section, position: Int) {
            itemView.findViewById<CheckedTextView>(R.id.tv_category_name).setTextColor(
                if (item.isChecked) primaryColor else secondaryColor
            )

            itemView.findViewById<CheckedTextView>(R.id.tv_category_name).text = item.name
            itemView.findViewById<CheckedTextView>(R.id.tv_category_name).isChecked = item.isChecked
            // The listener is replaced on each bind, so a recycled row reports its current Section
            // rather than the one it showed before.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener?.onItemClick(item)
                }
            })
        }
    }

    inner class ProviderSectionLargeViewHolder constructor(itemView: View) : VHolder<Section>(itemView) {

        override fun bind(item: Section, position: Int) {
            // Fake rows animate the shimmer, drop the container frame and take no clicks; real
            // rows stop the shimmer and restore the frame.
            if (item.isFake) {
                itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).startShimmerAnimation()
                itemView.findViewById<ConstraintLayout>(R.id.container).background = null
                itemView.findViewById<TextView>(R.id.tv_specialization).text = null
                // Cancels any pending or finished load so a recycled row stops showing the
                // previous Section's logo.
                GlideApp.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.iv_photo))
                itemView.setOnClickListener(null)
            } else {
                itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).stopShimmerAnimation()
                itemView.findViewById<ConstraintLayout>(R.id.container).background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.frame_product)
                // Real rows drop any background on the photo and name views; fake rows leave those
                // backgrounds in place.
                itemView.findViewById<ImageView>(R.id.iv_photo).background = null
                itemView.findViewById<TextView>(R.id.tv_specialization).background = null

                itemView.findViewById<TextView>(R.id.tv_specialization).text = item.name

                // The placeholder shows while loading and again if the load fails; the top-rounded
                // crop from requestOptions applies to the result.
                GlideApp.with(itemView.context)
                    .load(Uri.parse(item.logo))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .apply(requestOptions)
                    .into(itemView.findViewById<ImageView>(R.id.iv_photo))

                // Large rows route taps through DebouncingOnClickListener's doClick, unlike the
                // plain listener on small rows.
                itemView.setOnClickListener(object : DebouncingOnClickListener() {
                    override fun doClick(v: View) {
                        listener?.onItemClick(item)
                    }
                })
            }
        }
    }

    /**
     * Receives the tapped Section; with no listener set, taps are ignored.
     */
    interface ProviderSectionListener {
        fun onItemClick(section: Section)
    }
}
