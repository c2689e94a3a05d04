/*
 * Rebuilds every card from count and collapsed on each change instead of editing the existing
 * children. Deeper cards are fainter, narrower and shifted further down. animateCountChange
 * rebuilds first and then fades in only the added depths.
 */
package com.solsarix.motivation.quotes.ui.customview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout

/**
 * One card per daily message, starting at 3 like MessageCountPicker. The cards fan out
 * downwards until collapseCards lays them on top of each other.
 */
class MessageStackView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var count = 3
    private var collapsed = false

    init {
        refreshCards()
    }

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    /** Rebuilds the stack; the back card is added first so the front card is drawn on top. */
    fun refreshCards() {
        removeAllViews()
        val offset = if (collapsed) 0f else dp(14f)
        // Depth i ends up at child index count-1-i.
        for (i in count - 1 downTo 0) {
            val card = View(context)
            card.background = GradientDrawable().apply {
                cornerRadius = dp(12f)
                setColor(Color.WHITE)
            }
            // For example, depth 2 gets alpha 0.7, scaleX 0.88 and, when not collapsed, a shift of
            // 28 dp.
            card.alpha = 1f - 0.15f * i
            card.scaleX = 1f - 0.06f * i
            card.translationY = offset * i
            addView(card, LayoutParams(LayoutParams.MATCH_PARENT, dp(64f).toInt()))
        }
    }

    /** Shows newCount cards; cards that were added fade in at the back of the stack. */
    fun animateCountChange(oldCount: Int, newCount: Int) {
        count = newCount
        refreshCards()
        for (i in oldCount until newCount) {
            // Going from 3 to 5 fades depths 3 and 4, which are children 1 and 0; a lower newCount
            // fades nothing.
            val card = getChildAt(count - 1 - i)
            card.alpha = 0f
            card.animate().alpha(1f - 0.15f * i).setDuration(300).start()
        }
    }

    fun collapseCards() {
        // The flag is never reset here, so later count changes keep the cards stacked.
        collapsed = true
        refreshCards()
    }
}
