/*
 * Draws a rounded-rectangle placeholder with a blurred, tilted stripe of shimmerColor that sweeps
 * across it as positionPercent runs from 0 to 1000. onBoundsChange precomputes the stripe's
 * unrotated segment, the full distance it travels, its starting offset and the rounded clip path.
 * draw only reads those cached values and turns the current position into a horizontal
 * translation. The POSITION property lets property animators drive the position, and each real
 * change of it invalidates the drawable so draw runs again.
 */
package com.galrevan.pro.ui.view

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.Property
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.core.graphics.withSave
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * shimmerAngle is in degrees and tilts the stripe. blurRadius defaults to shimmerWidth. The init
 * block rejects a width of zero or less, a negative blur and an angle outside -90..90.
 */
class ShimmerDrawable(
    @param:ColorInt private val backgroundColor: Int,
    @param:ColorInt private val shimmerColor: Int,
    @IntRange(from = 1) private val shimmerWidth: Float,
    @FloatRange(from = -90.0, to = 90.0)
    private val shimmerAngle: Float = 0f,
    @FloatRange(from = 0.0) private val blurRadius: Float = shimmerWidth,
    @FloatRange(from = 0.0) private val backgroundRadius: Float = 12f
) : Drawable() {

    // region Animation integration
    @IntRange(from = 0, to = 1000)
    private var positionPercent = 0
    companion object {

        // region Animation integration
        val POSITION: Property<ShimmerDrawable, Int> =
                object : Property<ShimmerDrawable, Int>(Int::class.java, "position") {
                    override fun get(drawable: ShimmerDrawable): Int = drawable.getPositionPercent()

                    // Goes through setPositionPercent rather than the field, so an animated value
                    // also triggers invalidateSelf.
                    override fun set(drawable: ShimmerDrawable, value: Int) {
                        drawable.setPositionPercent(value)
                    }
                }
    }

    // endregion
    // region Drawing
    private val backgroundPaint: Paint
    private val shimmerPaint: Paint
    // endregion
    // region Layout
    private var boundsF: RectF
    /**
     * A vertical segment at the left edge, stretched by blurWidth above the top so the blurred
     * ends stay outside the visible area.
     */
    private var shimmerBounds: RectF
    private var strokePath: Path
    /**
     * Distance the stripe moves between position 0 and 1000.
     */
    private var fullPathLength: Float = 0f
    /**
     * Subtracted from the travelled distance so that position 0 puts the stripe, blur included,
     * fully left of the bounds.
     */
    private var fullHorizontalOffset: Float = 0f
    /**
     * Translucent because the rounded corners and any alpha leave pixels uncovered.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    @IntRange(from = 0, to = 1000)
    fun getPositionPercent(): Int = positionPercent

    /**
     * Invalidates only when the value actually differs, so repeated animator frames with the same
     * value cause no redraw.
     */
    fun setPositionPercent(@IntRange(from = 0, to = 1000) value: Int) {
        if (positionPercent < 0 || positionPercent > 1000) {
            throw IllegalArgumentException("Position percent must be in 0..100")
        }

        if (value != positionPercent) {
            positionPercent = value
            invalidateSelf()
        }
    }

    // endregion
    // region Drawable API
    override fun draw(canvas: Canvas) {
        // The background is drawn at every position, while the stripe is skipped at 0 and 1000, so
        // both ends of an animation show only the plain background.
        canvas.drawRoundRect(boundsF, backgroundRadius, backgroundRadius, backgroundPaint)

        // Explicitly check both conditions even if it's slightly redundant
        if (positionPercent != 0 && positionPercent != 1000) {

            // Clip and draw the rest only within background bounds
            canvas.withSave {
                clipPath(strokePath)
                // Example: with fullPathLength 382.4 and fullHorizontalOffset 41.2, position 500
                // gives 0.5 * 382.4 - 41.2 = 150.
                val horizontalOffset = positionPercent / 1000f * fullPathLength -
                        fullHorizontalOffset
                // Rotation pivots at (horizontalOffset, 0), so the stripe tilts around the point
                // it has been moved to, not around the canvas origin.
                rotate(shimmerAngle, horizontalOffset, 0f)
                translate(horizontalOffset, 0f)
                drawLine(
                    shimmerBounds.left, shimmerBounds.top,
                    shimmerBounds.right, shimmerBounds.bottom, shimmerPaint
                )
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        shimmerPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
        shimmerPaint.colorFilter = colorFilter
    }

    /**
     * Uses h / cos, the length of a height-h line tilted by the angle, and sqrt((h/cos)^2 - h^2) =
     * h * |tan|. Example: angle 0, height 100, width 300, shimmerWidth 20, blurRadius 20. This
     * gives horizontalOffset 0, blurWidth 40 and totalPathLength sqrt(100 + 1600) ≈ 41.2.
     * fullPathLength is then 82.4 + 300 = 382.4, so the stripe moves from x ≈ -41.2 to ≈ 341.2.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Horizontal offset on the helping triangle for the given angle
        val horizontalOffset = sqrt(
            (bounds.height() / abs(cos(Math.PI * shimmerAngle / 180)))
                .pow(2.0) - bounds.height().toFloat().toDouble().pow(2.0).toFloat()
        )
            .toFloat()

        // Vertical offset caused by blur settings
        val blurWidth = blurRadius * 2 + shimmerWidth / 2 * abs(tan(Math.PI * shimmerAngle / 180))
            .toFloat()

        // Extra line length covering half the stroke width and the blur
        val totalPathLength = sqrt((shimmerWidth / 2).pow(2) + blurWidth.pow(2))

        // Total line length for the given angle plus widths on both ends,
        // for the initial offset and for the final back offset
        fullPathLength = 2 * totalPathLength + bounds.width() + horizontalOffset
        fullHorizontalOffset = totalPathLength + horizontalOffset

        // Shimmer line bounds before rotation and animating
        shimmerBounds = RectF(
            bounds.left.toFloat(),
            bounds.top - blurWidth, bounds.left.toFloat(),
            (bounds.height() / abs(cos(Math.PI * shimmerAngle / 180))).toFloat() + blurWidth
        )

        // boundsF is refreshed before strokePath is built from it, so the clip matches the
        // background drawn in draw.
        boundsF = RectF(bounds)

        // Path to clip drawing to the rounded background
        strokePath = Path().apply {
            addRoundRect(
                boundsF,
                backgroundRadius, backgroundRadius, Path.Direction.CW
            )
        }
    } // endregion
    // region Drawable initialization

    init {
        // Validation runs before the paints are built from these values.
        require(blurRadius >= 0) { "Blur radius must be >= 0" }
        require(shimmerWidth > 0) { "Shimmer width must be > 0" }
        require(shimmerAngle in -90f..90f) { "Shimmer angle must be in bounds [-90; 90]" }

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = backgroundColor
        }

        shimmerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = shimmerWidth
            color = shimmerColor
            // The mask filter is attached only for a positive radius, so a radius of 0 draws a
            // sharp stripe.
            if (blurRadius > 0) {
                maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
            }
        }

        // Set initial bounds
        boundsF = RectF(bounds)
        // Placeholders derived from the current, possibly empty, bounds, kept until onBoundsChange
        // computes real geometry.
        shimmerBounds = RectF()
        strokePath = Path().apply {
            addRoundRect(
                RectF(bounds),
                backgroundRadius, backgroundRadius, Path.Direction.CW
            )
        }
    } // endregion
}
