/*
 * An ImageView that, when enabled, makes one measured side follow the other by a fixed
 * width-to-height ratio. Attributes from the AspectRatioImageView styleable set the ratio, whether
 * it applies and which side leads. onMeasure lets the superclass measure first and then overrides
 * the result. Changing any of the three properties requests a new layout, except the ratio while
 * disabled.
 */
package com.galrevan.pro.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.galrevan.pro.R

class AspectRatioImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var aspectRatio: Float = DEFAULT_ASPECT_RATIO
        set(aspectRatio) {
            field = aspectRatio
            // While disabled the ratio does not affect measurement, so no layout pass is needed.
            if (aspectRatioEnabled) {
                requestLayout()
            }
        }

    var aspectRatioEnabled: Boolean = DEFAULT_ASPECT_RATIO_ENABLED
        set(aspectRatioEnabled) {
            field = aspectRatioEnabled
            requestLayout()
        }

    var dominantMeasurement: Int = DEFAULT_DOMINANT_MEASUREMENT
        set(measurement) {
            // Only MEASUREMENT_WIDTH or MEASUREMENT_HEIGHT is accepted, which also checks the
            // value read from XML in init.
            if (measurement != MEASUREMENT_WIDTH && measurement != MEASUREMENT_HEIGHT) {
                throw IllegalArgumentException("Invalid measurement type.")
            }
            field = measurement
            requestLayout()
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView)

        // Reads by position in the styleable array, so the declared attribute order must stay
        // ratio, enabled, measurement.
        aspectRatio = typedArray.getFloat(0, DEFAULT_ASPECT_RATIO)
        aspectRatioEnabled = typedArray.getBoolean(1, DEFAULT_ASPECT_RATIO_ENABLED)
        dominantMeasurement = typedArray.getInt(2, DEFAULT_DOMINANT_MEASUREMENT)

        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (!aspectRatioEnabled) return

        val newWidth: Int
        val newHeight: Int
        when (dominantMeasurement) {
            MEASUREMENT_WIDTH -> {
                newWidth = measuredWidth
                // A 300 px width with ratio 1.5 gives a 200 px height; toInt drops any fraction.
                newHeight = (newWidth / aspectRatio).toInt()
            }
            MEASUREMENT_HEIGHT -> {
                newHeight = measuredHeight
                // A 200 px height with ratio 1.5 gives a 300 px width.
                newWidth = (newHeight * aspectRatio).toInt()
            }
            else -> throw IllegalStateException("Unknown measurement with ID " + dominantMeasurement)
        }
        // The measure spec is not consulted again, so the derived side can exceed what the parent
        // offered.
        setMeasuredDimension(newWidth, newHeight)
    }

    companion object {

        const val MEASUREMENT_WIDTH = 0
        const val MEASUREMENT_HEIGHT = 1

        private const val DEFAULT_ASPECT_RATIO = 1f

        private const val DEFAULT_ASPECT_RATIO_ENABLED = false
        private const val DEFAULT_DOMINANT_MEASUREMENT = MEASUREMENT_WIDTH
    }

}
