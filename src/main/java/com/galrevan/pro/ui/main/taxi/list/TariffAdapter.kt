/*
 * Shows tariffs as small cards and styles each card by whether its tariff is a placeholder
 * (TARIFF_TYPE_FAKE), selected or plain. Taps go to a TariffSelectedListener with the tariff and
 * its position. The three-argument constructor resolves theme colours and sizes once.
 * onBindViewHolder then applies, in order, the state styling, the name and icon, the fixed
 * two-line name layout and the shimmer reset. setItems replaces the list with a full refresh,
 * while updateItems lets TariffDiffCallback work out per-item changes against the current list.
 */
package com.galrevan.pro.ui.main.taxi.list

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.ui.main.taxi.list.diff.TariffDiffCallback
import com.galrevan.pro.util.GlideApp
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.show
import com.facebook.shimmer.ShimmerFrameLayout

class TariffAdapter() : RecyclerView.Adapter<TariffAdapter.ViewHolder>() {

    private val dontShowPredvPrice = arrayOf(Tariff.TARIFF_TYPE_SHOP, Tariff.TARIFF_TYPE_LINK, Tariff.TARIFF_TYPE_QUANTITATIVE)

    var currency = ""
    private var primaryColor: Int = 0
    private var secondaryColor: Int = 0
    private var strokeSecondaryColor: Int = 0
    private var textSizeSmall: Int = 0
    private var textSizeDefault: Int = 0
    private var listener: TariffSelectedListener? = null
    var tariffList: MutableList<Tariff> = mutableListOf()
    /**
     * Set only by the three-argument constructor, and read in onBindViewHolder for every card.
     */
    private lateinit var context : Context

    constructor(context: Context, tariffList: List<Tariff>, listener: TariffSelectedListener) : this() {
        this.context = context
        this.tariffList = tariffList.toMutableList()
        this.listener = listener
        // The indexes passed to getResourceId below follow this array's order: 0 is content_text,
        // 1 is content_stroke and 2 is content_stroke2. When the theme lacks one, textColorBlack
        // is used.
        context.obtainStyledAttributes(
            intArrayOf(
                R.attr.content_text, R.attr.content_stroke, R.attr.content_stroke2
            )
        )
            .let {
                try {
                    primaryColor = ResourcesCompat.getColor(
                        context.resources,
                        it.getResourceId(0, R.color.textColorBlack),
                        context.theme
                    )
                    secondaryColor = ResourcesCompat.getColor(
                        context.resources,
                        it.getResourceId(1, R.color.textColorBlack),
                        context.theme
                    )
                    strokeSecondaryColor = ResourcesCompat.getColor(
                        context.resources,
                        it.getResourceId(2, R.color.textColorBlack),
                        context.theme
                    )
                } finally {
                    // Sits in finally so the TypedArray is recycled even if a colour lookup
                    // throws.
                    it.recycle()
                }
            }
        textSizeSmall = context.resources.getDimensionPixelSize(R.dimen.font_size_small)
        textSizeDefault = context.resources.getDimensionPixelSize(R.dimen.font_size_medium)
    }

    fun setItems(tariffList:List<Tariff>){
        this.tariffList.clear()
        this.tariffList = tariffList.toMutableList()
        // Full refresh: every visible card is rebound, with no change animations.
        notifyDataSetChanged()
    }

    fun updateItems(tariffList:List<Tariff>){
        // Compares the list the adapter holds now against the incoming one, so this runs while
        // tariffList still refers to the old data.
        val result = DiffUtil.calculateDiff(TariffDiffCallback(this.tariffList, tariffList))
        result.dispatchUpdatesTo(this)
        this.tariffList = tariffList.toMutableList()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = tariffList[position]
        val params = holder.itemView.layoutParams

        // Every card gets the same small width, whatever width the inflated layout set.
        params.width = context.resources.getDimensionPixelSize(R.dimen.tariff_small_width)
        // The branches are exclusive. A placeholder gets shimmer backgrounds and animation. A
        // selected tariff gets the frame background, bold primary-coloured text and the info icon.
        // Any other tariff gets no frame, normal secondary-coloured text and a hidden icon. The
        // selected and plain branches set the same properties, so a recycled card does not keep
        // the other state's look.
        if (item.tariffType == Tariff.TARIFF_TYPE_FAKE) {
            holder.itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).startShimmerAnimation()
            holder.itemView.findViewById<TextView>(R.id.tv_name).background =
                ResourcesCompat.getDrawable(context.resources, R.drawable.bg_shimmer, context.theme)
            holder.itemView.findViewById<TextView>(R.id.tv_cost).background =
                ResourcesCompat.getDrawable(context.resources, R.drawable.bg_shimmer, context.theme)
        } else if (item.isSelected) {
            holder.itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).background =
                ResourcesCompat.getDrawable(context.resources, R.drawable.frame, context.theme)
            holder.itemView.findViewById<TextView>(R.id.tv_name).setTypeface(null, Typeface.BOLD)
            holder.itemView.findViewById<TextView>(R.id.tv_name).setTextColor(primaryColor)
            holder.itemView.findViewById<TextView>(R.id.tv_cost).setTypeface(Typeface.DEFAULT_BOLD)
            holder.itemView.findViewById<TextView>(R.id.tv_cost).setTextColor(primaryColor)
            holder.itemView.findViewById<ImageView>(R.id.iv_info).show()
        } else {
            holder.itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).background = null
            holder.itemView.findViewById<TextView>(R.id.tv_name).setTypeface(null, Typeface.NORMAL)
            holder.itemView.findViewById<TextView>(R.id.tv_name).setTextColor(secondaryColor)
            holder.itemView.findViewById<TextView>(R.id.tv_cost).setTypeface(null, Typeface.NORMAL)
            holder.itemView.findViewById<TextView>(R.id.tv_cost).setTextColor(secondaryColor)
            // INVISIBLE rather than GONE keeps the icon's space, so the card layout does not shift
            // between plain and selected states.
            holder.itemView.findViewById<ImageView>(R.id.iv_info).visibility = View.INVISIBLE
        }
        // setupBackgroundShimmer runs last. For non-placeholder tariffs it clears the name and
        // cost backgrounds and stops shimmer, undoing what a recycled placeholder card left.
        showTariff(item, holder)
        showDiscountValue(item, holder)
        setupBackgroundShimmer(item, holder)

        // The position is read when the card is clicked, and the tariff is taken from it.
        holder.itemView.setOnClickListener {
            val currentPosition = holder.adapterPosition
            // NO_POSITION means the card was removed or its position is not known yet, so the tap
            // is dropped.
            if (currentPosition != RecyclerView.NO_POSITION) {
                listener?.onTariffSelected(tariffList[currentPosition], currentPosition)
            }
        }
    }

    /**
     * Acts only on non-placeholder tariffs, so a placeholder card keeps the shimmer started in
     * onBindViewHolder. Each animation is stopped only when isAnimationStarted reports it running.
     */
    private fun setupBackgroundShimmer(item: Tariff, holder: ViewHolder) {
        val showOldPriceTariff = item.tariffType == Tariff.TARIFF_TYPE_FAKE
        if (!showOldPriceTariff) {
            holder.itemView.findViewById<TextView>(R.id.tv_name).background = null
            if (holder.itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer_cost).isAnimationStarted) {
                holder.itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer_cost).stopShimmerAnimation()
            }
            if (holder.itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).isAnimationStarted) {
                holder.itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).stopShimmerAnimation()
            }
            holder.itemView.findViewById<TextView>(R.id.tv_cost).background = null
        }
    }

    private fun showTariff(item: Tariff, holder: TariffAdapter.ViewHolder) {
        // Cleared before loading, so a recycled card shows only the placeholder drawable until
        // Glide delivers this tariff's icon.
        holder.itemView.findViewById<ImageView>(R.id.iv_logo).background = null
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.tariffName
        GlideApp.with(holder.itemView.context).load(Uri.parse(item.tariffIcon))
            .placeholder(R.drawable.plholder_tariff)
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_logo))

    }

    private fun showDiscountValue(item: Tariff, holder: TariffAdapter.ViewHolder) {
        // Hides the cost for every tariff and fixes the name to exactly two centred lines, so
        // every name takes the same height.
        holder.itemView.findViewById<TextView>(R.id.tv_cost).hide()
        holder.itemView.findViewById<TextView>(R.id.tv_name).minLines = 2
        holder.itemView.findViewById<TextView>(R.id.tv_name).maxLines = 2
        holder.itemView.findViewById<TextView>(R.id.tv_name).gravity = Gravity.CENTER

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return TariffAdapter.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_tariff_small, parent, false)
        )
    }

    override fun getItemCount() = tariffList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface TariffSelectedListener {
        /**
         * Receives the tapped tariff and the adapter position read at tap time.
         */
        fun onTariffSelected(selectedTariff: Tariff, position: Int)
        public fun getAddressSize(): Int
    }
}
