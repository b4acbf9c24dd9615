/*
 * Feeds a RecyclerView with news rows, each showing a date, a title and a photo from a News item.
 * Rows flagged fake act as shimmering skeletons with empty text, no image and no click handler.
 * Real rows stop the shimmer, format the timestamp, and load the logo through Glide with center
 * crop and rounded corners, or show the placeholder drawable when there is no logo. Taps on real
 * rows go to ProviderNewsListener, and setItems replaces the list and profile and rebinds all
 * rows.
 */
package com.galrevan.pro.ui.main.provider.list.single

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.base.IHasId
import com.galrevan.pro.data.model.shop.News
import com.galrevan.pro.ui.base.recyclerview.BaseViewHolder
import com.galrevan.pro.ui.base.recyclerview.OnItemClickListener
import com.galrevan.pro.util.GlideApp

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.item_provider_news.view.*

class ProviderNewsAdapter() : RecyclerView.Adapter<BaseViewHolder<*>>() {


    private var newsList: List<News> = emptyList()
    private var profile: Profile? = null
    private var listener: ProviderNewsListener? = null

    // With the no-arg constructor the listener stays null and taps on real rows do nothing until
    // one is supplied here.
    constructor(
        newsList: List<News>,
        profile: Profile?,
        listener: ProviderNewsListener
    ) : this() {
        this.newsList = newsList
        this.profile = profile
        this.listener = listener
    }

    // Calls notifyDataSetChanged, so every visible row is rebound rather than only the changed
    // ones.
    fun setItems(newsList: List<News>, profile: Profile) {
        this.profile = profile
        this.newsList = newsList
        notifyDataSetChanged()
    }

    // Only ProviderNewsViewHolder is handled; any other BaseViewHolder subtype raises
    // IllegalArgumentException.
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {

        val data = newsList[position]
        when (holder) {

            is ProviderNewsViewHolder -> {
                holder.bind(data)
            }


            else -> {
                throw IllegalArgumentException("No view holder to show this data, did you forgot to add it to the onBindViewHolder?")
            }
        }
    }

    // viewType is ignored: every row inflates item_provider_news.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderNewsViewHolder {
        return ProviderNewsViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_provider_news,
                parent,
                false
            )
        )


    }

    override fun getItemCount(): Int = newsList.size




    inner class ProviderNewsViewHolder(itemView: View) : BaseViewHolder<News>(itemView) {
        /**
         * The adapter only ever passes items from newsList, so the cast to News below holds for
         * every call made by this adapter.
         */
        override fun bind(data: IHasId) {

            val news = data as News

            // Text and image are reset so a recycled row cannot show an earlier item's content
            // beneath the shimmer.
            if (news.isFake) {
                itemView.shimmer.startShimmerAnimation()
                itemView.tv_date.text = ""
                itemView.tv_title.text = ""
                GlideApp.with(itemView.context).clear(itemView.iv_photo)
                itemView.iv_photo.setImageDrawable(null)
                itemView.setOnClickListener(null)
            } else {
                itemView.shimmer.stopShimmerAnimation()

                itemView.iv_photo.background = null
                itemView.tv_date.background = null
                itemView.tv_title.background = null

                // Timestamp is in seconds
                val normalSdf = SimpleDateFormat(
                    "dd MMMM",
                    Locale.getDefault()
                )
                // The timestamp is multiplied by 1000 to turn seconds into milliseconds; for
                // example, 90 becomes 90000. The "dd MMMM" pattern gives a two-digit day and the
                // full month name in the device locale.
                itemView.tv_date.text = normalSdf.format(news.timestamp.toLong() * 1000)
                itemView.tv_title.text = news.title

                // An empty logo skips Glide entirely: the pending request is cleared and the
                // placeholder is set directly. The other branch shows the same drawable while
                // loading and on error.
                if (news.logo == "") {
                    GlideApp.with(itemView.context).clear(itemView.iv_photo)
                    itemView.iv_photo.setImageResource(R.drawable.placeholder)
                } else {
                    GlideApp.with(itemView.context)
                        .load(Uri.parse(news.logo))
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .apply(
                            RequestOptions().transform(
                                CenterCrop(),
                                GranularRoundedCorners(16f, 16f, 16f, 16f)
                            )
                        )
                        .into(itemView.iv_photo)
                }

                // Reads the listener field when the tap happens, passing the News bound to this
                // row.
                itemView.setOnClickListener {
                    listener?.onItemClick(news)
                }

            }

        }

        override fun bindClickListener(listener: OnItemClickListener) {

        }
    }

    // Callback for taps on real news rows; skeleton rows have no click listener.
    interface ProviderNewsListener {
        fun onItemClick(news: News)
    }

}
