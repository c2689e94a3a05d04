/*
 * Passes every touch on a plain View to a GestureDetector. A double tap is forwarded to the
 * optional DoubleClickListener and logged with its coordinates.
 */
package com.solsarix.motivation.quotes.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import listeners.DoubleClickListener

class DoubleClickView(context: Context?, attrs: AttributeSet?)  : View(context, attrs){

    private var listener: DoubleClickListener? = null

    var gestureDetector = GestureDetector(context, DoubleTapListener())


    override fun onTouchEvent(e: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(e)
    }

    fun setListener(listener: DoubleClickListener){
        this.listener = listener
    }

    private  inner class DoubleTapListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returns true to consume the gesture. If no listener is set, the tap is only logged.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            val x = e.x
            val y = e.y
            listener?.let {
                it.onDoubleClick(e)
            }

            Log.d("Double Tap", "Tapped at: ($x,$y)")

            return true
        }

        /**
         * Returning true on the down event makes onTouchEvent return true. The view then keeps
         * getting the rest of the gesture, which the detector needs to see a second tap.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }
    }
}
