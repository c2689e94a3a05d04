/*
 * Receives the touch event itself, so the tap position is available.
 */
package listeners

import android.view.MotionEvent

/** Told by DoubleClickView on a double tap. */
interface DoubleClickListener {
    fun onDoubleClick(e: MotionEvent)
}
