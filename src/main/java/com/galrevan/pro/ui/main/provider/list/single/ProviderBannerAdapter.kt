/*
 * Feeds a RecyclerView with banner cards, one per News item, each drawn by
 * ProviderBannerViewHolder. Items flagged fake show a shimmering skeleton with no image and no
 * click handling. Real items stop the shimmer, load their logo through Glide with rounded corners,
 * size the card from the screen width of the held Activity, and pass taps to
 * ProviderBannerListener. setItems replaces the list and profile together and redraws every card.
 */
package com.galrevan.pro.ui.main.provider.list.single

import android.app.Activity
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.News
import com.galrevan.pro.util.GlideApp

import kotlinx.android.synthetic.main.item_provider_banner.view.*

class ProviderBannerAdapter() : RecyclerView.Adapter<VHolder<*>>() {

    private var newsList: List<News> = emptyList()
    private var activity: Activity? = null
    private var profile: Profile? = null
    private var listener: ProviderBannerListener? = null

    // Fills all state at once; with the no-arg constructor, activity and listener stay null, so
    // real cards keep their inflated width and taps do nothing.
    constructor(
        activity: Activity,
        bannerList: List<News>,
        profile: Profile?,
        listener: ProviderBannerListener
    ) : this() {
        this.newsList = bannerList
        this.activity = activity
        this.profile = profile
        this.listener = listener
    }

    // No diff is computed, so every visible card is rebound even if only one item changed.
    fun setItems(newsList: List<News>, profile: Profile) {
        this.profile=profile
        this.newsList = newsList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHolder<*> {
        return ProviderBannerViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_provider_banner,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = newsList.size
    // Only ProviderBannerViewHolder can be bound; any other VHolder subtype raises
    // IllegalArgumentException, so adding a new row type needs a branch here.
    override fun onBindViewHolder(holder: VHolder<*>, position: Int) {
        val data = newsList.get(position)
        when (holder) {
            is ProviderBannerViewHolder -> {
                holder.bind(data, position)
            }
            else -> {
                throw IllegalArgumentException("No view holder to show this data, did you forgot to add it to the onBindViewHolder?")
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ProviderBannerViewHolder(itemView: View) : VHolder<News>(itemView) {
        override fun bind(item: News, position: Int) {
            // Clearing the Glide request keeps a recycled view from showing an earlier banner
            // under the skeleton, and the null listener keeps skeleton taps inert.
            if (item.isFake) {
                itemView.shimmer.startShimmerAnimation()
                GlideApp.with(itemView.context).clear(itemView.iv_banner)
                itemView.setOnClickListener(null)
            } else {
                itemView.shimmer.stopShimmerAnimation()

                itemView.iv_banner.background = null
                GlideApp.with(itemView.context)
                    .load(Uri.parse(item.logo))
                    .apply(RequestOptions().transform(GranularRoundedCorners(16f, 16f, 16f, 16f)))
                    .placeholder(R.drawable.placeholder)
                    .into(itemView.iv_banner)


                // Card width: screen width / 1.15 minus the horizontal spacing
                activity?.apply {
                    val matrics = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(matrics)
                    val width = matrics.widthPixels
                    // For a 1080-pixel-wide display, 1080 / 1.15 ≈ 939.13, which becomes 939
                    // before space_large_s is subtracted in pixels.
                    val cardViewV = (width / 1.15)
                    itemView.layoutParams.width =
                        cardViewV.toInt() - resources.getDimensionPixelSize(R.dimen.space_large_s)
                }

                // The listener field is read when the tap happens, so replacing or nulling it
                // later changes what the tap does.
                itemView.setOnClickListener {
                    listener?.onItemClick(item)
                }
            }
        }
    }

    // Callback for taps on real banners; skeleton cards never reach it.
    interface ProviderBannerListener {
        fun onItemClick(banner: News)
    }

}
