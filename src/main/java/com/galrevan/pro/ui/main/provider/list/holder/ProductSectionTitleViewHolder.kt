package com.galrevan.pro.ui.main.provider.list.holder

import android.view.View
import android.widget.TextView

import com.galrevan.pro.R
import com.galrevan.pro.data.model.base.IHasId
import com.galrevan.pro.data.model.shop.CategoryTitle
import com.galrevan.pro.ui.base.recyclerview.BaseViewHolder
import com.galrevan.pro.ui.base.recyclerview.OnItemClickListener

/**
 * Full-span section title between the products of the provider content list (layout
 * item_product_category_title). A click reaches a ProductCatalogListener as onClickCategory.
 */
class ProductSectionTitleViewHolder(itemView: View) : BaseViewHolder<CategoryTitle>(itemView) {

    private var listener: ProviderCatalogProductViewHolder.ProductCatalogListener? = null

    override fun bind(data: IHasId) {
        val categoryTitle = data as CategoryTitle
        itemView.findViewById<TextView>(R.id.title).text = categoryTitle.text
        itemView.setOnClickListener {
            listener?.onClickCategory(categoryTitle)
        }
    }

    override fun bindClickListener(listener: OnItemClickListener) {
        // Only the catalog listener knows category clicks; any other listener leaves titles inert.
        this.listener = listener as? ProviderCatalogProductViewHolder.ProductCatalogListener
    }
}
