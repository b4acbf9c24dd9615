/*
 * Binds one product row of a provider catalog. The row shows either the selected count or the
 * price-type description, a photo with rounded top corners, an aspect ratio taken from the
 * provider's image format, a badge, and the price with an optional struck-through original. Theme
 * colors and text sizes are resolved once in init and reused on every bind. The listener set
 * through bindClickListener supplies the profile currency, the provider image format and the click
 * callback. If it was never set, the currency falls back to "RUB", the ratio to the non-square
 * value, and clicks do nothing.
 */
package com.galrevan.pro.ui.main.provider.list.holder

import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.base.IHasId
import com.galrevan.pro.data.model.shop.CategoryTitle
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.ProductPhoto
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.ui.base.recyclerview.BaseViewHolder
import com.galrevan.pro.ui.base.recyclerview.OnItemClickListener
import com.galrevan.pro.util.GlideApp
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show

class ProviderCatalogProductViewHolder(itemView: View) : BaseViewHolder<Product>(itemView) {

    /**
     * Recomputed at the start of every bind and read only when the price text of that same bind is
     * built.
     */
    private var currency: String ?= null

    private var listener: ProductCatalogListener? = null

    private var context: Context = itemView.context

    private var primaryColor = 0
    private var secondaryColor = 0
    private var strokeSecondaryColor = 0
    private var textSizeSmall = 0
    private var textSizeDefault = 0

    init {
        // The order of these attributes fixes the indices 0, 1 and 2 read below. Each lookup falls
        // back to textColorBlack when the attribute holds no resource.
        val typedArray = context.obtainStyledAttributes(intArrayOf(
                R.attr.content_text,
                R.attr.content_stroke,
                R.attr.content_stroke2))
        try {
            primaryColor = ResourcesCompat.getColor(context.resources, typedArray.getResourceId(0, R.color.textColorBlack), context.theme)
            secondaryColor = ResourcesCompat.getColor(context.resources, typedArray.getResourceId(1, R.color.textColorBlack), context.theme)
            strokeSecondaryColor = ResourcesCompat.getColor(context.resources, typedArray.getResourceId(2, R.color.textColorBlack), context.theme)
        } finally {
            // Recycled in finally so the typed array is released even if a color lookup throws.
            typedArray.recycle()
        }

        // Pixel sizes; textSizeSmall shrinks the struck-through original price.
        textSizeSmall = context.resources.getDimensionPixelSize(R.dimen.font_size_small)
        textSizeDefault = context.resources.getDimensionPixelSize(R.dimen.font_size_medium)

    }

    override fun bind(data: IHasId) {
        // Throws ClassCastException if the adapter passes anything other than a Product.
        val product = data as Product

        // Falls back to "RUB" when the listener, its profile or balanceCurrency is null.
        val currencyKey = listener?.profile?.balanceCurrency ?: "RUB"
        currency = BusinessUtils.getCurrencySymbol(context, currencyKey)

        itemView.findViewById<TextView>(R.id.tv_cat_product_selected_count).setVisibility( product.count > 0)
        if ( product.count > 0 ) {
            // INVISIBLE rather than gone, so the description still reserves its layout space. The
            // else branch calls show() so a recycled row gets it back.
            itemView.findViewById<TextView>(R.id.tv_cat_product_price_def_type).setVisibility( View.INVISIBLE)
            itemView.findViewById<TextView>(R.id.tv_cat_product_selected_count).setText("${product.count}")
        } else {

            itemView.findViewById<TextView>(R.id.tv_cat_product_price_def_type).setText(product.typeDescription)
            itemView.findViewById<TextView>(R.id.tv_cat_product_price_def_type).show()
        }


        if (product.photo.isNotEmpty()) {
            GlideApp.with(itemView.context)
                    .load(Uri.parse(product.photo))
                    .placeholder(R.drawable.placeholder_provider)
                    .apply(
                            RequestOptions()
                            .transform(
                                CenterCrop(),
                                GranularRoundedCorners(22f, 22f, 0f, 0f)
                            )
                    )
                    .into(itemView.findViewById<ImageView>(R.id.iv_photo))
        } else {
            // Clearing the pending Glide request keeps a recycled view from later receiving the
            // previous product's image.
            GlideApp.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.iv_photo))
            itemView.findViewById<ImageView>(R.id.iv_photo).setImageResource(R.mipmap.ic_product_placeholder)
        }

        // "square" gives ratio 1 (width equals height). Any other value, including null, gives 2,
        // a width twice the height.
        val type = listener?.provider?.imageFormat
        val param = itemView.findViewById<ImageView>(R.id.iv_photo).layoutParams as ConstraintLayout.LayoutParams
        if (type == "square") {
            param.dimensionRatio = "1"
        } else {
            param.dimensionRatio = "2"
        }


        when (product.badge) {
            "new" -> {
                itemView.findViewById<ImageView>(R.id.iv_badge).setImageResource(R.drawable.delivery_badge_new)
            }
            "popular" -> {
                itemView.findViewById<ImageView>(R.id.iv_badge).setImageResource(R.drawable.delivery_badge_hit)
            }
            "vegetarian" -> {
                itemView.findViewById<ImageView>(R.id.iv_badge).setImageResource(R.drawable.delivery_badge_vegan)
            }
            "halal" -> {
                itemView.findViewById<ImageView>(R.id.iv_badge).setImageResource(R.drawable.delivery_badge_halal)
            }
            "spicy" -> {
                itemView.findViewById<ImageView>(R.id.iv_badge).setImageResource(R.drawable.delivery_badge_hot)
            }
            else -> {
                // Resource 0 clears the badge, so a recycled row does not keep the previous
                // product's badge.
                itemView.findViewById<ImageView>(R.id.iv_badge).setImageResource(0)
            }
        }

        itemView.findViewById<TextView>(R.id.tv_cat_product_name).text = product.name

        // A null typeCost or discount, or one that does not parse as a number, is logged here. The
        // price view is then left empty.
        try {

            val normalCost = RoundUtils.getCostInteger(product.typeCost!!.toDouble())

            // Only a null discount or the exact string "0" counts as no discount.
            if (product.typeCostDiscount != null && product.typeCostDiscount != "0") {

                val finalCost = RoundUtils.getCostInteger(product.typeCostDiscount!!.toDouble())

                // Discounted price first, then the original price struck through in a smaller font
                val text = "$finalCost $currency $normalCost $currency"
                // The +1 skips the separating space. For example, if finalCost prints as 90 and
                // currency is "₽", "90 ₽" has length 4, so start is 5, the first digit of the
                // original price, and the spans run to the end of the text.
                val start = "$finalCost $currency".length + 1

                val ss = SpannableString(text)
                val end = ss.length

                ss.setSpan(AbsoluteSizeSpan(textSizeSmall), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss.setSpan(ForegroundColorSpan(secondaryColor), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                ss.setSpan(StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                itemView.findViewById<TextView>(R.id.tv_cat_product_price).text = ss

            } else {
                itemView.findViewById<TextView>(R.id.tv_cat_product_price).text = "$normalCost $currency"
            }


        } catch (e: Exception) {
            e.printStackTrace()
            // Cleared so a recycled row does not show the previous product's price.
            itemView.findViewById<TextView>(R.id.tv_cat_product_price).text = ""
        }

        // Set again whatever the count; visibility stays as chosen above.
        itemView.findViewById<TextView>(R.id.tv_cat_product_price_def_type).text = product.typeDescription


        itemView.setOnClickListener {
            // `position` is read when the click happens, not when the row was bound.
            listener?.onClickProduct(product, position)
        }

    }

    override fun bindClickListener(listener: OnItemClickListener) {
        // Throws ClassCastException if the adapter's listener does not implement
        // ProductCatalogListener.
        this.listener = listener as ProductCatalogListener
    }

    /**
     * Implemented by the catalog host. This holder reads profile and provider and calls
     * onClickProduct.
     */
    interface ProductCatalogListener : OnItemClickListener {
        val profile: Profile?
        val provider: Provider?
        fun onClickProduct(product: Product, index: Int)
        fun checkProductPhotos(product: Product): List<ProductPhoto>
        fun checkCartCount(productId: String, tariffId: String): Int
        fun onClickCategory(categoryTitle: CategoryTitle)
    }
}
