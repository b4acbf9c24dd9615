/*
 * Binds one News entry of the provider list to its recycled row. A fake entry becomes a shimmering
 * placeholder with empty text, no image and no click handler. A real entry stops the shimmer,
 * removes the view backgrounds, formats the date in the default time zone and loads the logo
 * through Glide. Since holders are reused, each branch resets the text, image and click handler
 * that an earlier bind may have left.
 */
package com.galrevan.pro.ui.main.provider.list.holder

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.ShimmerFrameLayout
import com.galrevan.pro.R
import com.galrevan.pro.data.model.base.IHasId
import com.galrevan.pro.data.model.shop.News
import com.galrevan.pro.ui.base.recyclerview.BaseViewHolder
import com.galrevan.pro.ui.base.recyclerview.OnItemClickListener
import com.galrevan.pro.util.GlideApp

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Binds a News item of the provider content list (layout item_provider_news): date, title and
 * picture. Fake items only shimmer and take no clicks.
 */
class ProductNewsViewHolder(itemView: View) : BaseViewHolder<News>(itemView) {

    /**
     * Null until bindClickListener is called. Until then, a tap on a real item does nothing.
     */
    private var listener: OnItemClickListener? = null

    override fun bind(data: IHasId) {
        val news = data as News

        if (news.isFake) {
            itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).startShimmerAnimation()
            itemView.findViewById<TextView>(R.id.tv_date).text = ""
            itemView.findViewById<TextView>(R.id.tv_title).text = ""
            // Cancels any Glide load still pending for the item this row showed before, so that
            // picture cannot appear on the placeholder.
            GlideApp.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.iv_photo))
            itemView.setOnClickListener(null)
        } else {
            itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).stopShimmerAnimation()

            itemView.findViewById<ImageView>(R.id.iv_photo).background = null
            itemView.findViewById<TextView>(R.id.tv_date).background = null
            itemView.findViewById<TextView>(R.id.tv_title).background = null

            // Timestamp is in seconds
            itemView.findViewById<TextView>(R.id.tv_date).text =
                SimpleDateFormat("dd MMMM", Locale.getDefault()).format(news.timestamp.toLong() * 1000)
            itemView.findViewById<TextView>(R.id.tv_title).text = news.title

            // An empty logo shows the fixed placeholder without starting a request. The clear
            // first stops a load started for an earlier item.
            if (news.logo == "") {
                GlideApp.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.iv_photo))
                itemView.findViewById<ImageView>(R.id.iv_photo).setImageResource(R.drawable.placeholder)
            } else {
                // The same placeholder shows while loading and on failure. The image is
                // centre-cropped, then rounded by 16 px at each corner.
                GlideApp.with(itemView.context)
                    .load(Uri.parse(news.logo))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .apply(RequestOptions().transform(CenterCrop(), GranularRoundedCorners(16f, 16f, 16f, 16f)))
                    .into(itemView.findViewById<ImageView>(R.id.iv_photo))
            }

            // The listener is read at tap time, so a listener set after bind still receives the
            // click.
            itemView.setOnClickListener { listener?.onItemClick(news) }
        }
    }

    /**
     * Kept for clicks on real items; the fake branch removes the row's click handler.
     */
    override fun bindClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
