/*
 * Binds a catalog section tile in one of two states, a shimmer placeholder when isFake is true, or
 * a real section with its name, logo and click handling. Request options with a center crop and 16
 * px rounded top corners are built once in init and reused by every logo load. The listener comes
 * from bindClickListener. Clicks on real tiles go to its onItemClick, and nothing happens if it
 * was never set.
 */
package com.galrevan.pro.ui.main.provider.list.holder

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.base.IHasId
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.ui.base.recyclerview.BaseViewHolder
import com.galrevan.pro.ui.base.recyclerview.OnItemClickListener
import com.galrevan.pro.util.GlideApp
import com.galrevan.pro.util.ui.DebouncingOnClickListener
import com.facebook.shimmer.ShimmerFrameLayout

class ProviderCatalogSectionLargeViewHolder(itemView: View): BaseViewHolder<Product>(itemView) {

    private var listener: ProductCatalogSectionListener? = null

    private lateinit var requestOptions: RequestOptions

    init {

        requestOptions = RequestOptions()
                .transforms(
                        CenterCrop(),
                        GranularRoundedCorners(
                                16f,
                                16f,
                                0f,
                                0f)
                )

    }

    override fun bind(data: IHasId) {
        // Throws ClassCastException if the bound item is not a Section.
        val section = data as Section

        // Compared with true so a null isFake is treated as a real section.
        if (section.isFake == true) {
            itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).startShimmerAnimation()
            // The fake branch clears the background, text, any pending logo load and the click
            // handler, so a recycled real tile leaves no content or clicks behind.
            itemView.findViewById<ConstraintLayout>(R.id.container).background = null
            itemView.findViewById<TextView>(R.id.tv_specialization).text = null
            GlideApp.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.iv_photo))
            itemView.setOnClickListener(null)
        } else {

            // Stops a shimmer that an earlier fake bind on this recycled view may have started.
            itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).stopShimmerAnimation()

            itemView.findViewById<ConstraintLayout>(R.id.container).background = ContextCompat.getDrawable(itemView.context, R.drawable.frame_product)

            itemView.findViewById<ImageView>(R.id.iv_photo).background = null
            itemView.findViewById<TextView>(R.id.tv_specialization).background = null
            itemView.findViewById<TextView>(R.id.tv_specialization).text = section.name

            // The placeholder shows while the logo loads and stays in place if the load fails.
            GlideApp.with(itemView.context)
                    .load(Uri.parse(section.logo))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .apply(requestOptions)
                    .into(itemView.findViewById<ImageView>(R.id.iv_photo))

            // A fresh listener is attached on each bind, so the click always forwards the section
            // bound most recently.
            itemView.setOnClickListener(object : DebouncingOnClickListener() {

                override fun doClick(v: View?) {
                    listener?.onItemClick(section)
                }
            })
        }
    }

    override fun bindClickListener(listener: OnItemClickListener) {
        // Throws ClassCastException if the adapter's listener does not implement
        // ProductCatalogSectionListener.
        this.listener = listener as ProductCatalogSectionListener
    }

    interface ProductCatalogSectionListener : OnItemClickListener {
        val profile: Profile?
        val provider: Provider?
    }

}
