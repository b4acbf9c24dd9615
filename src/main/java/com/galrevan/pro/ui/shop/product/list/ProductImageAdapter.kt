/*
 * Supplies one ViewPager page per product photo. Each page is inflated from a layout, and its
 * image view gets an aspect ratio chosen by wideMode. Glide then loads the photo's URL into that
 * view, and the pager removes the page again when it is destroyed.
 */
package com.galrevan.pro.ui.shop.product.list

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.request.RequestOptions
import com.galrevan.pro.R
import com.galrevan.pro.data.model.shop.ProductPhoto
import com.galrevan.pro.ui.view.AspectRatioImageView
import com.galrevan.pro.util.GlideApp

class ProductImageAdapter(val context: Context,
                          private val imageList: List<ProductPhoto>,
                          val wideMode: Boolean) : PagerAdapter() {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view == item as ImageView
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = inflater.inflate(R.layout.item_product_image, container, false)
        val photo = itemView.findViewById<AspectRatioImageView>(R.id.iv_photo)
        val height = if (wideMode) 2f else 1f
        photo.aspectRatio = height

        // The placeholder shows while loading and again if the load fails. The image is
        // center-cropped to fill the view sized by the ratio above.
        GlideApp.with(context)
                .load(Uri.parse(imageList[position].url))
                .placeholder(R.drawable.shop_product_image_placeholder)
                .error(R.drawable.shop_product_image_placeholder)
                .apply(RequestOptions().centerCrop())
                .into(photo)

        // The pager expects instantiateItem to add the page to the container itself. The returned
        // view is the key later passed back to isViewFromObject and destroyItem.
        container.addView(itemView)
        return itemView
    }

    override fun getCount() = imageList.size

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as ImageView)
    }
}
