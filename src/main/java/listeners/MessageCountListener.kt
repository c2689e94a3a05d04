/*
 * Receives both counts, so receivers can animate from the old count to the new one.
 */
package listeners

/** Told by MessageCountPicker when the number of daily messages changes. */
interface MessageCountListener {
    fun onCountChanged(oldCount: Int, newCount: Int)
}
