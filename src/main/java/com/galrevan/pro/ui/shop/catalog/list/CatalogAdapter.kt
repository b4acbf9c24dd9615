/*
 * Binds a mixed list of category titles and products into a RecyclerView. Category rows span every
 * column of a staggered grid, and product rows show a photo, badge, name, count and price.
 * getItemViewType picks the row type from each element's runtime class, and onCreateViewHolder and
 * onBindViewHolder both switch on that type. Theme colors and text sizes are read once in the
 * secondary constructor and reused when building the discounted price. Clicks, the current
 * provider and the currency text all go through the ProductListener, and setItems swaps the whole
 * list and rebinds every row.
 */
package com.galrevan.pro.ui.shop.catalog.list

import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galrevan.pro.R
import com.galrevan.pro.data.model.shop.CategoryTitle
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.ProductPhoto
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.util.GlideApp
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.show

import timber.log.Timber

class CatalogAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_CATEGORY = 0
        const val TYPE_PRODUCT = 1
    }

    /**
     * Each element should be a CategoryTitle or a Product; any other value, null included, is
     * typed as a category row by getItemViewType.
     */
    private var objectList: List<Any?> = emptyList()
    private var listener: ProductListener? = null

    /**
     * Stays null with the no-argument constructor; only the secondary constructor sets it, along
     * with the list, listener, colors and sizes.
     */
    private var context: Context? = null

    private var primaryColor: Int = 0
    /**
     * Color of the struck-through regular price when a discount applies.
     */
    private var secondaryColor: Int = 0
    private var strokeSecondaryColor: Int = 0
    /**
     * Pixel size given to the regular price part of a discounted price string.
     */
    private var textSizeSmall: Int = 0
    private var textSizeDefault: Int = 0

    constructor(context: Context, objectList: List<Any?>, listener: ProductListener) : this() {
        this.objectList = objectList
        this.listener = listener
        this.context = context
        // Indexes 0, 1 and 2 in getResourceId follow the order of this attribute array, and each
        // falls back to textColorBlack when the theme does not set that attribute.
        val typedArray = context.obtainStyledAttributes(
        intArrayOf(R.attr.content_text, R.attr.content_stroke, R.attr.content_stroke2)
        )
        try {
            primaryColor = ResourcesCompat.getColor(
                context.resources,
                typedArray.getResourceId(0, R.color.textColorBlack),
                context.theme
            )
            secondaryColor = ResourcesCompat.getColor(
                context.resources,
                typedArray.getResourceId(1, R.color.textColorBlack),
                context.theme
            )
            strokeSecondaryColor = ResourcesCompat.getColor(
                context.resources,
                typedArray.getResourceId(2, R.color.textColorBlack),
                context.theme
            )
        } finally {
            // In finally, so the TypedArray is recycled even if a color lookup throws.
            typedArray.recycle()
        }
        // Whole pixels, which is what AbsoluteSizeSpan expects.
        textSizeSmall = context.resources.getDimensionPixelSize(R.dimen.font_size_small)
        textSizeDefault = context.resources.getDimensionPixelSize(R.dimen.font_size_medium)
    }

    /**
     * Keeps the given list reference and signals a full data change, so every visible row is
     * rebound.
     */
    fun setItems(productList: List<Any?>) {
        this.objectList = productList
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout: View
        if (viewType == TYPE_CATEGORY) {
            layout =
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_product_category_title, parent, false)
            // The as? cast yields null under any other layout manager, and the full-span flag is
            // then skipped.
            val staggeredGridLayoutManagerLayoutParams
                        = layout.layoutParams as? StaggeredGridLayoutManager.LayoutParams
            staggeredGridLayoutManagerLayoutParams?.isFullSpan = true
        } else {
            layout =
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_product, parent, false)
        }
        return ViewHolder(layout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Timber.d("onBindViewHolder: object: ${objectList.get(position)}")
        when (holder.itemViewType) {
            TYPE_CATEGORY -> {  // category
                val categoryTitle = objectList.get(position) as CategoryTitle
                holder.itemView.run {
                    findViewById<TextView>(R.id.title).setText(categoryTitle.text)
                    // Set again on every bind so a recycled row reports the title it now shows.
                    setOnClickListener {
                        listener?.let { listener -> listener.onClickCategory(categoryTitle) }
                    }
                }
                return
            }
            TYPE_PRODUCT -> {  // product
                val product = objectList.get(position) as Product
                holder.itemView.run {
                    // The count badge shows only when count is above zero. The type description is
                    // then set to INVISIBLE, so it still keeps its space.
                    findViewById<TextView>(R.id.tv_cat_product_selected_count).setVisibility(product.count > 0)
                    if (product.count>0) {
                        findViewById<TextView>(R.id.tv_cat_product_price_def_type).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_cat_product_selected_count).text = product.count.toString()
                    }
                    else {
                        findViewById<TextView>(R.id.tv_cat_product_price_def_type).text = product.typeDescription
                        findViewById<TextView>(R.id.tv_cat_product_price_def_type).show()
                    }
                    // A non-empty photo is center-cropped with the two top corners rounded by 22
                    // px and the bottom corners square. For an empty one, clear cancels any
                    // pending load on this recycled view before the placeholder is set, so an
                    // earlier row's image cannot arrive later.
                    if (product.photo.length>0) {
                        GlideApp.with(context)
                            .load(Uri.parse(product.photo))
                            .placeholder(R.drawable.placeholder_provider)
                            .apply(
                                RequestOptions()
                                    .transform(
                                        CenterCrop(),
                                        GranularRoundedCorners(
                                            22f, 22f,
                                            0f, 0f
                                        )
                                    )
                            )
                            .into(findViewById<ImageView>(R.id.iv_photo))
                    }
                    else {
                        GlideApp.with(context).clear(findViewById<ImageView>(R.id.iv_photo))
                        findViewById<ImageView>(R.id.iv_photo).setImageResource(R.mipmap.ic_product_placeholder)
                    }
                    // The ratio is width to height. "2" gives a 2:1 photo when there is no
                    // provider or its imageFormat is "rectangle"; any other format, null included,
                    // gives a square.
                    val provider = listener?.getProvider()
                    val imageFormat = provider?.imageFormat
                    val layoutParams =
                        findViewById<ImageView>(R.id.iv_photo).layoutParams as ConstraintLayout.LayoutParams
                    if (provider == null)
                        layoutParams.dimensionRatio = "2"
                    else layoutParams.dimensionRatio = if (imageFormat == "rectangle") "2" else "1"
                    // Unknown or missing badge keys set resource 0, which clears a badge left over
                    // from a recycled row.
                    when (product.badge) {
                        "spicy" -> findViewById<ImageView>(R.id.iv_badge).setImageResource(R.drawable.delivery_badge_hot)
                        "new" -> findViewById<ImageView>(R.id.iv_badge).setImageResource(R.drawable.delivery_badge_new)
                        "popular" -> findViewById<ImageView>(R.id.iv_badge).setImageResource(R.drawable.delivery_badge_hit)
                        "halal" -> findViewById<ImageView>(R.id.iv_badge).setImageResource(R.drawable.delivery_badge_halal)
                        "vegetarian" -> findViewById<ImageView>(R.id.iv_badge).setImageResource(R.drawable.delivery_badge_vegan)
                        else -> findViewById<ImageView>(R.id.iv_badge).setImageResource(0)
                    }
                    findViewById<TextView>(R.id.tv_cat_product_name).text = product.name
                    try {
                        val discountType = product.typeCostDiscount
                        // A discount counts only when typeCostDiscount is non-null and not the
                        // text "0".
                        if (discountType != null && discountType != "0") {
                            // discounted price followed by the smaller, struck-through regular price
                            val allPrice =
                                "${RoundUtils.getCostInteger(discountType.toDouble())} ${listener?.getCurrency()}  ${RoundUtils.getCostInteger(
                                    product.typeCost!!.toDouble()
                                )} ${listener?.getCurrency()}"
                            // Start of the regular price: the discount part plus the two
                            // separating spaces. For example, with cost parts "90" and "120" and
                            // currency "C", allPrice is "90 C  120 C". The discount part is 4
                            // long, so the spans cover indexes 6 to 11, which is "120 C".
                            val discountEnd =
                                "${RoundUtils.getCostInteger(discountType.toDouble())} ${listener?.getCurrency()}".length + 2
                            val allPriceEnd = allPrice.length
                            val spannableStringBuilder = SpannableString(allPrice)
                            spannableStringBuilder.setSpan(
                                AbsoluteSizeSpan(textSizeSmall),
                                discountEnd,
                                allPriceEnd,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // Same range as the size span; the inclusive flag makes no difference
                            // here because a SpannableString's text cannot grow.
                            spannableStringBuilder.setSpan(
                                ForegroundColorSpan(secondaryColor),
                                discountEnd,
                                allPriceEnd,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            spannableStringBuilder.setSpan(
                                StrikethroughSpan(),
                                discountEnd,
                                allPriceEnd,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            findViewById<TextView>(R.id.tv_cat_product_price).setText(
                                spannableStringBuilder
                            )
                        } else findViewById<TextView>(R.id.tv_cat_product_price).text =
                            "${RoundUtils.getCostInteger(
                                product.typeCost!!.toDouble()
                            )} ${listener?.getCurrency()}"
                    } catch (th: Exception) {
                        // A null regular cost or a non-numeric value ends up here. The price view
                        // is then cleared.
                        th.printStackTrace()
                        findViewById<TextView>(R.id.tv_cat_product_price).text = ""
                    }
                    // Sets the description again after the count branch; when count is above zero
                    // the view stays INVISIBLE and only its text changes.
                    findViewById<TextView>(R.id.tv_cat_product_price_def_type).text = product.typeDescription
                    setOnClickListener {
                        // Reports the adapter position as it was when this row was bound.
                        listener?.onClickProduct(product, position)
                    }
                }
                return
            }
        }
    }

    /**
     * Anything that is neither a CategoryTitle nor a Product falls through to 0, the same value as
     * TYPE_CATEGORY.
     */
    override fun getItemViewType(position: Int): Int {
        if (objectList.get(position) is CategoryTitle) return TYPE_CATEGORY
        else if (objectList.get(position) is Product) return TYPE_PRODUCT
        return 0
    }

    override fun getItemCount(): Int {
        return objectList.size
    }

    /**
     * getCurrency supplies the text placed after each price, and a null from getProvider selects
     * the 2:1 photo ratio.
     */
    interface ProductListener {
        fun onClickProduct(product: Product, index: Int)
        fun onClickCategory(categoryTitle: CategoryTitle)
        fun checkCartCount(productId: String, tariffId: String): Int
        fun checkProductPhotos(product: Product):List<ProductPhoto>
        fun getProvider(): Provider?
        fun getCurrency(): String
    }

    /**
     * Caches no child views, so every bind looks them up again with findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
