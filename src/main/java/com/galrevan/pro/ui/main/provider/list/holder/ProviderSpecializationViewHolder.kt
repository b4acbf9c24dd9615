/*
 * Binds one specialization chip: its name, its checked state, an icon and the click callback. The
 * icon comes from a local drawable or from a remote logo loaded with Glide. Because holders are
 * recycled, each branch sets the icon again so a previous row's image never stays.
 */
package com.galrevan.pro.ui.main.provider.list.holder

import android.net.Uri
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.base.IHasId
import com.galrevan.pro.data.model.shop.Specialization
import com.galrevan.pro.ui.base.recyclerview.BaseViewHolder
import com.galrevan.pro.ui.base.recyclerview.OnItemClickListener
import com.galrevan.pro.util.GlideApp

class ProviderSpecializationViewHolder(itemView: View) : BaseViewHolder<Specialization>(itemView) {

    private var listener: OnItemClickListener? = null

    override fun bind(data: IHasId) {

        val spec = data as Specialization

        itemView.findViewById<CheckedTextView>(R.id.tv_name).text = spec.name
        itemView.findViewById<CheckedTextView>(R.id.tv_name).isChecked = spec.isChecked

        // The "all" entry is found by comparing its name with the localized string, so it only
        // matches in the current locale. Entries with an empty logo get the unknown icon. All
        // others load their logo URL.
        when {
            spec.name == itemView.context.getString(R.string.specialization_all) -> {
                // Clearing cancels any Glide load still pending for this recycled view, so it
                // cannot overwrite the local drawable set next.
                GlideApp.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.iv_icon))
                itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.specialization_all)
            }
            spec.logo.isEmpty() -> {
                GlideApp.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.iv_icon))
                itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.specialization_unknown)
            }
            else -> {
                GlideApp.with(itemView.context)
                    .load(Uri.parse(spec.logo))
                    .placeholder(R.drawable.plholder_tariff)
                    .error(R.drawable.plholder_tariff)
                    .into(itemView.findViewById<ImageView>(R.id.iv_icon))
            }
        }

        // The listener may be null until bindClickListener runs. Taps before then do nothing.
        itemView.setOnClickListener { listener?.onItemClick(spec) }
    }

    override fun bindClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
