/*
 * Maps list items to view-type integers and maps those integers to inflated holders, the two
 * halves that RecyclerView.Adapter needs. getItemType classifies an item by its class and
 * createViewHolder inflates the layout for that type, so the two must agree on the constants. A
 * type with no branch in createViewHolder yields null. The file also defines the Footer loader row
 * and the FullSpanTitle heading row with their holders. Their equals and unique ids let the
 * adapter find and diff them. Several types stretch across all columns when shown in a
 * StaggeredGridLayoutManager.
 */
package com.galrevan.pro.ui.base.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.galrevan.pro.R
import com.galrevan.pro.data.model.base.IHasId
import com.galrevan.pro.data.model.shop.CategoryTitle
import com.galrevan.pro.data.model.shop.News
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.data.model.shop.Specialization
import com.galrevan.pro.ui.main.provider.list.holder.ProductNewsViewHolder
import com.galrevan.pro.ui.main.provider.list.holder.ProductSectionTitleViewHolder
import com.galrevan.pro.ui.main.provider.list.holder.ProviderCatalogProductViewHolder
import com.galrevan.pro.ui.main.provider.list.holder.ProviderCatalogSectionLargeViewHolder
import com.galrevan.pro.ui.main.provider.list.holder.ProviderItemViewHolder
import com.galrevan.pro.ui.main.provider.list.holder.ProviderSpecializationViewHolder
import com.galrevan.pro.util.ui.getColorFromAttr

import timber.log.Timber

class ViewHolderFactory {
    companion object {
        val VHOLDER_SECTION_SMALL = 101
        val VHOLDER_SECTION_LARGE = 102
        val VHOLDER_PRODUCT = 103
        val VHOLDER_PRODUCT_SECTION_TITLE = 104
        val VHOLDER_TITLE = 105
        val VHOLDER_NEWS = 106
        val VHOLDER_SPECIALIZATION = 107
        val VHOLDER_PROVIDER = 108
        val FOOTER_LOADER = 202

        /**
         * Chooses the layout and holder by exact match on viewType and returns null when nothing
         * matches, for example 101 or 0. Each call is logged through Timber.
         */
        fun createViewHolder(viewType: Int, layoutInflater: LayoutInflater, container: ViewGroup?): BaseViewHolder<*>? {
            var holder: BaseViewHolder<*>? = null
            Timber.d("CreateViewHolder holder: $viewType")
            if (viewType == VHOLDER_SECTION_LARGE) {
                val view = layoutInflater.inflate(R.layout.item_provider_section, container, false)
                holder = ProviderCatalogSectionLargeViewHolder(view)
            } else if (viewType == VHOLDER_PRODUCT) {
                val view = layoutInflater.inflate(R.layout.item_product, container, false)
                holder = ProviderCatalogProductViewHolder(view)
            } else if (viewType == VHOLDER_PRODUCT_SECTION_TITLE) {
                val view = layoutInflater.inflate(R.layout.item_product_category_title, container, false)
                // The view is inflated against the parent without being attached, so its layout
                // params come from that parent. Only when they are StaggeredGridLayoutManager
                // params does the row span every column; under other layout managers the check is
                // skipped.
                val layoutParams = view.layoutParams
                if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    layoutParams.isFullSpan = true
                }
                holder = ProductSectionTitleViewHolder(view)
            } else if (viewType == VHOLDER_TITLE) {
                val view = layoutInflater.inflate(R.layout.item_view_holder_title, container, false)
                val layoutParams = view.layoutParams
                if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    layoutParams.isFullSpan = true
                }
                holder = FullSpanViewHolder(view)
            } else if (viewType == VHOLDER_NEWS) {
                val view = layoutInflater.inflate(R.layout.item_provider_news, container, false)
                val layoutParams = view.layoutParams
                if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    layoutParams.isFullSpan = true
                }
                holder = ProductNewsViewHolder(view)
            } else if (viewType == VHOLDER_SPECIALIZATION) {
                val view = layoutInflater.inflate(R.layout.item_shop_specialization, container, false)
                holder = ProviderSpecializationViewHolder(view)
            } else if (viewType == VHOLDER_PROVIDER) {
                val view = layoutInflater.inflate(R.layout.item_provider_large, container, false)
                val layoutParams = view.layoutParams
                if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    layoutParams.isFullSpan = true
                }
                holder = ProviderItemViewHolder(view)
            } else if (viewType == FOOTER_LOADER) {
                val view = layoutInflater.inflate(R.layout.item_footer_progress, container, false)
                holder = LoaderViewHolder(view)
            }
            return holder
        }

        /**
         * The first matching check wins. News maps to VHOLDER_NEWS only when its type is "news" or
         * "fake_news"; otherwise it falls through to the later checks. An item matching nothing,
         * such as News with type "promo", gets 0, which has no holder.
         */
        fun getItemType(item: Any?): Int {
            if (item is CategoryTitle) return VHOLDER_PRODUCT_SECTION_TITLE
            if (item is Section) return VHOLDER_SECTION_LARGE
            if (item is Product) return VHOLDER_PRODUCT
            if (item is FullSpanTitle) return VHOLDER_TITLE
            if (item is News) {
                if (item.type == "news" || item.type == "fake_news") return VHOLDER_NEWS
            }
            if (item is Specialization) return VHOLDER_SPECIALIZATION
            if (item is Provider) return VHOLDER_PROVIDER
            if (item is Footer) return FOOTER_LOADER
            return 0
        }
    }

    /**
     * Holder for the loading footer. It only shows the progress layout and ignores both data and
     * clicks.
     */
    class LoaderViewHolder(itemView: View) : BaseViewHolder<Any?>(itemView) {
        override fun bind(data: IHasId) {}
        override fun bindClickListener(listener: OnItemClickListener) {}
    }

    /**
     * All Footer instances are equal and share one hash and id. This lets the adapter look up its
     * footer with any new Footer().
     */
    class Footer : IHasId {
        override fun getUniqueId(): String {
            return FOOTER_LOADER_ID
        }

        private val FOOTER_LOADER_ID = "Footer_loader"
        override fun hashCode(): Int {
            return FOOTER_LOADER_ID.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Footer
            return true
        }
    }


    /**
     * Equality, hash and unique id all derive from text, so two titles with the same text are the
     * same item when diffing. For example, text "Sale" gives the id "FULL_SPAN_TITLESale".
     * Changing text changes which item it matches.
     */
    class FullSpanTitle(var text: String) : IHasId {
        val FULL_SPAN_TITLE_ID = "FULL_SPAN_TITLE"

        override fun hashCode(): Int {
            var result = text.hashCode()
            // Combines the text hash with the constant's hash using the usual multiplier of 31.
            result = 31 * result + FULL_SPAN_TITLE_ID.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as FullSpanTitle
            if (text != other.text) return false
            return true
        }

        override fun getUniqueId(): String {
            return FULL_SPAN_TITLE_ID + this.text
        }
    }

    /**
     * bind casts data to FullSpanTitle, so this holder must only receive VHOLDER_TITLE items,
     * which is what getItemType assigns to that class. The text colour is resolved from the theme
     * attribute on every bind.
     */
    class FullSpanViewHolder(itemView: View) : BaseViewHolder<Any?>(itemView) {
        override fun bind(data: IHasId) {
            val title = data as FullSpanTitle
            itemView.findViewById<TextView?>(R.id.tv_title).text = title.text
            itemView.findViewById<TextView>(R.id.tv_title).setTextColor(
                itemView.context.getColorFromAttr(R.attr.content_text)
            )
        }

        /**
         * Title rows react to no clicks.
         */
        override fun bindClickListener(listener: OnItemClickListener) {}
    }

}
