package com.solsarix.motivation.quotes.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Throws if a null context is passed.
 */
class VerticalViewPager(context: Context?, attrs: AttributeSet?) : ViewPager(context!!, attrs) {
    init {

        // The majority of the magic happens here
        setPageTransformer(true, SlidePageTransformer())
        // The easiest way to get rid of the overscroll drawing that happens on the left and right
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * Swaps the X and Y coordinates of your touch event.
     */
    private fun swapXY(ev: MotionEvent): MotionEvent {
        Log.v("VerticalViewPager", "flipXY")

        val width = width.toFloat()
        // Vertical movement is scaled against a quarter of the view height
        val height = height.toFloat() / 4

        // Example: with width 1080 and height 1920 the quarter is 480. A touch at y = 240 becomes
        // x = 540, so a drag of a quarter height counts as a full-width swipe.
        val newX = ev.y / height * width
        val newY = ev.x / width * height

        // The event is changed in place and the same object is returned.
        ev.setLocation(newX, newY)
        return ev
    }

    /**
     * No horizontal scrolling is reported, so parents don't route horizontal swipes here.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }

    override fun canScrollVertically(direction: Int): Boolean {
        // Vertical scrollability is reported as the pager's own horizontal ability.
        return super.canScrollHorizontally(direction)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        Log.v("VerticalViewPager", "onInterceptTouchEvent")

        val intercepted = super.onInterceptTouchEvent(swapXY(ev))
        // swapXY is its own inverse: applying it twice restores the original x and y.
        swapXY(ev) // return touch coordinates to original reference frame for any child views
        return intercepted
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        Log.v("VerticalViewPager", "onInterceptTouchEvent")
        val intercepted = super.onTouchEvent(swapXY(ev))
        swapXY(ev) // return touch coordinates to original reference frame for any child views
        return intercepted
    }

    private class SlidePageTransformer : PageTransformer {
        override fun transformPage(view: View, position: Float) {
            val width = view.width
            val height = view.height

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left
                view.alpha = 0f
            } else if (position <= 1) { // [-1,1]
                // Counteract the default slide transition
                view.alpha = 1f

                // This is the code that does the actual translation magic
                // Approach it the same as with the original horizontal ViewPager,
                // but flip the X and Y directions
                view.translationX = width * -position
                // translationX cancels the pager's horizontal offset, and this moves the page
                // vertically instead. For example, position 0.5 on a 1920 px page gives 960 px
                // down.
                val yPosition = position * height
                view.translationY = yPosition
            } else { // (1,+Infinity]
                // This page is way off-screen to the right
                view.alpha = 0f
            }
        }
    }
}
