/*
 * Clips a Lottie animation view to a rounded rectangle that tracks the view's size. onSizeChanged
 * stores the view's local bounds and rebuilds the path. Both draw and dispatchDraw then save the
 * canvas, clip to that path, draw, and restore, so the animation's own content and any children
 * are cut to the corners.
 */
package com.solsarix.motivation.quotes.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import com.airbnb.lottie.LottieAnimationView

class RoundedLottie(context: Context?, attrs: AttributeSet?): LottieAnimationView(context, attrs){

    companion object DpHelper{
        fun dpToPx(dp: Float, context: Context): Float {
            // Scales dp by density over DENSITY_DEFAULT (160). For example, 13 dp at 480 dpi gives
            // 13 × 3 = 39 px.
            return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }
    }

    private val clipPath = Path()
    /**
     * Given in dp and converted to pixels each time the path is rebuilt.
     */
    private val cornerRadius: Float = 13F
    private var bounds: RectF? = null

    private fun updateClipPath() {
        clipPath.reset()
        clipPath.addRoundRect(
            bounds!!,
            dpToPx(cornerRadius, context),
            dpToPx(cornerRadius, context),
            Path.Direction.CW
        )
        clipPath.close()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        // Restoring to the saved count removes the clip, so whatever draws next on the shared
        // canvas is not cut to the rounded shape.
        canvas.restoreToCount(save)
    }

    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The origin is 0,0 because the canvas passed to draw uses the view's local coordinates.
        bounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
        updateClipPath()
    }
}
