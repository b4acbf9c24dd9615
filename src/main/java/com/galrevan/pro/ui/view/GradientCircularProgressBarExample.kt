/*
 * Draws a circular loading indicator: a full background ring, then an arc that a background thread
 * lengthens from 30 to 270 degrees, painted twice with a shared sweep gradient, once blurred as a
 * glow and once as the body. Paints and sizes are built once in init, the gradient is built in
 * onSizeChanged once the centre is known, and onDraw reads the current arc length on every frame.
 * When the arc reaches full length, onDraw starts an animator that spins the whole view endlessly,
 * and detaching cancels it.
 */
package com.galrevan.pro.ui.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R

import kotlin.properties.Delegates

class GradientCircularProgressBarExample @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,

    ) : View(context, attrs, defStyleAttr) {

    private lateinit var mPaintBackground:Paint
    private lateinit var mPaintBody:Paint
    private lateinit var mPaintGlow:Paint
    private lateinit var mBodyGradientFromToColors: IntArray
    private  lateinit var mGradientFromToPositions: FloatArray
    private lateinit var mBodyGradient: SweepGradient
    private var mPaddingPx by Delegates.notNull<Float>()
    private var mBodyStrokeWidthPx by Delegates.notNull<Float>()
    private var mGlowStrokeWidthPx by Delegates.notNull<Float>()
    private lateinit var mRect: RectF
    private lateinit var mRotationAnimator: ObjectAnimator
    // Written by the growth thread, read by onDraw on the UI thread
    @Volatile private var growBodyLength = 0

    companion object{
        private const val PADDING = 12
        private const val BODY_STROKE_WIDTH = 8
        private const val GLOW_STROKE_WIDTH = 8
        private const val BODY_LENGTH = 270
        /**
         * Fraction of the full circle where the gradient reaches its end colour; 0.75 of 360
         * degrees equals the 270-degree BODY_LENGTH, so the fade spans the whole body.
         */
        private const val NORMALIZED_GRADIENT_LENGTH = 0.75f
        private const val ROTATION_LENGTH = 360
        private const val ROTATION_DURATION = 2500
        private const val ROTATION_PROPERTY_NAME = "rotation"
        private val rotation = 0.0f
    }

    init {
        // Software rendering is needed because the BlurMaskFilter on the glow paint is not applied
        // on a hardware-accelerated layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        val mDefaultGradientFromColor = ResourcesCompat.getColor(resources, R.color.colorPrimaryDark, null)
        val mDefaultGradientToColor = ResourcesCompat.getColor(resources, R.color.colorAccent, null)
        val mDefaultGlowColor = ResourcesCompat.getColor(resources, R.color.colorPrimary, null)
        val metrics = resources.displayMetrics
        mBodyStrokeWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BODY_STROKE_WIDTH.toFloat(), metrics)
        mPaddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING.toFloat(), metrics)
        mGlowStrokeWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GLOW_STROKE_WIDTH.toFloat(), metrics)

        mPaintBackground = Paint()
        mPaintBackground.color = mDefaultGradientFromColor
        mPaintBackground.strokeWidth = mBodyStrokeWidthPx
        mPaintBackground.style = Paint.Style.STROKE

        mRect = RectF()

        mPaintBody = Paint()
        mPaintBody.isAntiAlias = true
        mPaintBody.color = mDefaultGradientToColor
        mPaintBody.strokeWidth = mBodyStrokeWidthPx
        mPaintBody.style = Paint.Style.STROKE
        mPaintBody.strokeJoin = Paint.Join.ROUND
        mPaintBody.strokeCap = Paint.Cap.ROUND

        mPaintGlow = Paint()
        // Copying the body paint first gives the glow the same anti-aliasing and round caps before
        // its own colour, width and blur are set; the OUTER blur spreads outside the stroke by the
        // body stroke width.
        mPaintGlow.set(mPaintBody)
        mPaintGlow.color = mDefaultGlowColor
        mPaintGlow.strokeWidth = mGlowStrokeWidthPx
        mPaintGlow.maskFilter = BlurMaskFilter(mBodyStrokeWidthPx, BlurMaskFilter.Blur.OUTER)

        // The gradient runs from transparent at angle 0 to the accent colour at 0.75, so the start
        // of the arc fades in and everything past 270 degrees stays the accent colour.
        mBodyGradientFromToColors = intArrayOf(Color.TRANSPARENT, mDefaultGradientToColor)
        mGradientFromToPositions = floatArrayOf(0.0f, NORMALIZED_GRADIENT_LENGTH)

        mRotationAnimator= createRotationAnimator()
        growBody()

    }

    override fun onDraw(canvas: Canvas?) {
        // The stroke is centred on the rectangle edge, so the inset must hold half the 8dp stroke
        // plus the 8dp glow blur; 12dp covers 4dp plus 8dp. On a 200px view at density 2 the
        // rectangle runs from 24 to 176.
        val left = mPaddingPx
        val top = mPaddingPx
        val right = width - mPaddingPx
        val bottom = height - mPaddingPx
        mRect.set(left, top, right, bottom)
        // Rotation waits until the growth thread has written its last value, 270; checking
        // isStarted keeps later frames from starting it again.
        if (!mRotationAnimator.isStarted && growBodyLength == BODY_LENGTH) {
            mRotationAnimator.start()
        }
        canvas?.rotate(rotation,(width / 2).toFloat(),(height /2).toFloat())
        canvas?.drawArc(mRect, 0f, 360f, false, mPaintBackground)
        // Both arcs begin at 10 degrees, so at full length they cover 10 to 280 degrees of the
        // gradient and skip its first, nearly transparent 10 degrees.
        canvas?.drawArc(mRect, 10f, growBodyLength.toFloat(), false, mPaintGlow)
        canvas?.drawArc(mRect, 10f, growBodyLength.toFloat(), false, mPaintBody)

        Log.d("onDraw", "START!!!")
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The sweep gradient is centred on the view, so it can only be built once the size is
        // known; both body and glow use it, and its colours take the place of the solid colours
        // set in init.
        mBodyGradient = SweepGradient(
            (width / 2).toFloat(),
            (height / 2).toFloat(),
            mBodyGradientFromToColors,
            mGradientFromToPositions
        )
        mPaintBody.shader = mBodyGradient
        mPaintGlow.shader = mBodyGradient
    }

    // Grows the arc step by step on a background thread before rotation starts
    private fun growBody() {
        Thread {
            // 241 steps of about 8 ms each make the arc grow for roughly two seconds;
            // postInvalidate is used because invalidate may only be called from the UI thread.
            for (i in 30..BODY_LENGTH) {
                growBodyLength = i
                postInvalidate()
                try {
                    Thread.sleep(8)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The next draw after a re-attach starts it again
        mRotationAnimator.cancel()
    }

    private fun createRotationAnimator(): ObjectAnimator {
        val rotationAnimator =
            ObjectAnimator.ofFloat(this, ROTATION_PROPERTY_NAME, ROTATION_LENGTH.toFloat())
        rotationAnimator.duration = ROTATION_DURATION.toLong()
        rotationAnimator.interpolator = LinearInterpolator()
        rotationAnimator.repeatMode = ValueAnimator.RESTART
        rotationAnimator.repeatCount = ValueAnimator.INFINITE
        return rotationAnimator
    }

}
