/*
 * Shows product rows, each with a name and a photo loaded by Glide from a URI string. The list
 * comes from the constructor or from setItems, which replaces it and redraws all rows. Each row is
 * built from a pair of name and image URI.
 */
package com.galrevan.pro.ui.tracking.shop.list

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.util.GlideApp

class ProductImageAdapter() : RecyclerView.Adapter<ProductImageAdapter.ViewHolder>() {

    /**
     * first is the product name, where "cutlery" is a marker, and second is the image URI string,
     * where empty means no image.
     */
    private var productList = listOf<Pair<String, String>>()

    constructor(productList: List<Pair<String, String>>) : this() {
        this.productList = productList
    }

    fun setItems(productList: List<Pair<String, String>>) {
        this.productList = productList
        // Rebinds every row, since the adapter does not track which items changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_tracking_product_photo, viewGroup, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = productList[position]
        // Swaps the "cutlery" marker for the localized string.
        val name =
            if (product.first != "cutlery") product.first
            else holder.itemView.context.getString(R.string.cutlery)
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = name

        // An empty URI clears any pending Glide load and shows the static placeholder. Otherwise
        // plholder_tariff covers both loading and a failed load.
        if (product.second.isNotEmpty())
            GlideApp.with(holder.itemView.context).load(Uri.parse(product.second))
                .placeholder(R.drawable.plholder_tariff).error(R.drawable.plholder_tariff)
                .into(holder.itemView.findViewById<ImageView>(R.id.product_image))
        else {
            GlideApp.with(holder.itemView.context)
                .clear(holder.itemView.findViewById<ImageView>(R.id.product_image))
            holder.itemView.findViewById<ImageView>(R.id.product_image)
                .setImageResource(R.drawable.placeholder)
        }
    }

    override fun getItemCount(): Int = productList.size

    /**
     * Caches no child views, so each bind looks them up with findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
