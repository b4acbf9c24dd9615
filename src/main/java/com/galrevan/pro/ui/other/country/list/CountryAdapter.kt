/*
 * Shows countries in a RecyclerView, where each row is one text view holding the localized country
 * name with its phone mask on a second line, and tapping a row hands that Country to a
 * CountrySelectedListener. The secondary constructor reads theme colors and a pixel text size
 * once, and onBindViewHolder applies them to every row's second line. setItems swaps the whole
 * list and redraws all rows. With the no-argument constructor, the list is empty and no listener
 * is set, so clicks do nothing.
 */
package com.galrevan.pro.ui.other.country.list

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Country

import kotlinx.android.synthetic.main.item_country.view.*

class CountryAdapter() : RecyclerView.Adapter<CountryAdapter.ViewHolder>() {

    private var countryList = listOf<Country>()

    private var isRussianLanguage = false

    private var listener: CountrySelectedListener? = null

    @ColorInt
    private var primaryColor = 0

    @ColorInt
    private var secondaryColor = 0

    @Px
    private var textSizeSmall = 0

    // Either this constructor or setItems must supply data, since the primary constructor leaves
    // the list empty.
    constructor(context: Context, countryList: List<Country>, isRussianLanguage: Boolean, listener: CountrySelectedListener) : this() {
        this.listener = listener
        this.countryList = countryList
        this.isRussianLanguage = isRussianLanguage
        // The array indexes follow this attribute order, so 0 is content_text and 1 is
        // content_stroke, and textColorBlack is used when the theme doesn't define an attribute.
        val array = context.obtainStyledAttributes(intArrayOf(R.attr.content_text, R.attr.content_stroke, R.attr.content_stroke2))
        try {
            primaryColor = ResourcesCompat.getColor(
                    context.resources,
                    array.getResourceId(0, R.color.textColorBlack),
                    context.theme
            )
            secondaryColor = ResourcesCompat.getColor(
                    context.resources,
                    array.getResourceId(1, R.color.textColorBlack),
                    context.theme
            )
        } finally {
            // This runs in finally so the TypedArray is returned even when a color lookup throws.
            array.recycle()
        }
        textSizeSmall = context.resources.getDimensionPixelSize(R.dimen.font_size_medium)
    }

    // Rows are not diffed, so every visible row is rebound.
    fun setItems(countryList: List<Country>) {
        this.countryList = countryList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val country = countryList[position]
        val name = countryList[position].getName(isRussianLanguage)
        val phoneMask = countryList[position].mask
        // The mask span starts one character after the name to skip the newline; for example, the
        // name "Chile" (length 5) gives a span start of 6 that runs to the end of the string.
        val str: Spannable = SpannableString(name + "\n" + phoneMask)
        str.setSpan(ForegroundColorSpan(secondaryColor), name.length + 1, str.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        str.setSpan(AbsoluteSizeSpan(textSizeSmall), name.length + 1, str.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        holder.itemView.apply {
            tv_country.text = str
            // Each bind replaces the row's click listener, so a recycled view always reports the
            // country it currently shows.
            setOnClickListener {
                listener?.onCountrySelected(country)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_country, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = countryList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface CountrySelectedListener {
        fun onCountrySelected(country: Country)
    }
}
