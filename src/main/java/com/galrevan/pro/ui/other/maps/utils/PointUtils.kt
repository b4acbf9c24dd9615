/*
 * Builds marker bitmaps from a drawable resource with white text drawn over it. drawTextToBitmap
 * turns the drawable into a bitmap through drawableToBitmap, copies it into a mutable bitmap, and
 * draws either a number with a minute label below it or a single label.
 */
package com.galrevan.pro.ui.other.maps.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.galrevan.pro.R

object PointUtils {

    fun drawTextToBitmap(
        context: Context,
        resId: Int,
        text: String,
        withMin: Boolean
    ): Bitmap {
        val resources: Resources = context.resources
        val scale = resources.displayMetrics.density
        val drawable = ResourcesCompat.getDrawable(resources, resId, context.theme)!!

        val bitmap = drawableToBitmap(drawable)

        // set default bitmap config if none
        val bitmapConfig = bitmap?.config ?: Bitmap.Config.ARGB_8888
        // The copy is mutable so that a Canvas can draw on it, and drawing never touches the
        // drawable's own bitmap, which drawableToBitmap may hand back directly.
        val bmp = bitmap!!.copy(bitmapConfig, true)
        // new antialised Paint
        val canvas = Canvas(bmp)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = resources.getColor(R.color.textColorWhite)

        if (withMin) {
            // text size in pixels
            paint.textSize = 24 * scale
            val bounds: Rect = Rect()

            paint.getTextBounds(text, 0, text.length, bounds)


            // A divisor above 2 places text left of true centre: a 120 px wide bitmap with 40 px
            // wide text gives x = 80 / 2.4 ≈ 33.3 rather than 40.
            val x = (bmp.width - bounds.width()).toFloat() / 2.4f
            val y = (bmp.height + bounds.height()).toFloat() / 3.1f
            canvas.drawText(text, x, y, paint)

            val paintMinute = Paint(Paint.ANTI_ALIAS_FLAG)
            paintMinute.color = resources.getColor(R.color.textColorWhite)
            // text size in pixels
            paintMinute.textSize = 12 * scale
            val boundsMinute: Rect = Rect()

            paintMinute.getTextBounds(
                resources.getString(R.string.unit_minute),
                0,
                resources.getString(R.string.unit_minute).length,
                boundsMinute
            )

            val xMin = (bmp.width - boundsMinute.width()).toFloat() / 2.2f
            val yMin = (bmp.height + boundsMinute.height()).toFloat() / 1.8f
            canvas.drawText(
                resources.getString(R.string.unit_minute), xMin, yMin, paintMinute
            )
        } else {
            val bounds: Rect = Rect()

            paint.textSize = 16 * scale
            paint.getTextBounds(text, 0, text.length, bounds)
            // draw text to the Canvas center
            val divider = when (text) {
                "1" -> 2.6
                else -> 2.3
            }
            val x = ((bmp.width - bounds.width()) / divider).toFloat()
            val y = ((bmp.height + bounds.height()) / 2).toFloat()

            canvas.drawText(text, x, y, paint)
        }
        return bmp
    }

    /**
     * A BitmapDrawable yields its existing bitmap. Any other drawable is rendered at its intrinsic
     * size, and createBitmap throws if that size is zero or -1.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap? {
        val bitmap: Bitmap

        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }

        bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
