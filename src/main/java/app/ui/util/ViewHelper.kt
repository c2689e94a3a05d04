/*
 * Sets a view's height in dp: pixels are dp times the display density, truncated, so 10 dp at
 * density 2.75 becomes 27 px, and a new layout is then requested.
 */
package app.ui.util

import android.view.View

object ViewHelper {

    private fun dpToPx(dp: Int, view: View): Int {
        return (dp * view.resources.displayMetrics.density).toInt()
    }

    /** Sets the view's height to the given size in dp. */
    fun setViewHeight(dp: Int, view: View) {
        view.layoutParams.height = dpToPx(dp, view)
        view.requestLayout()
    }
}
