/*
 * A new platform dialog is built on each show call, so one instance can be shown again and again
 * with the same start time.
 */
package app.dialogs

import android.app.Activity
import app.domain.TimePair
import app.reminder.picker.DismissListener
import app.reminder.picker.TimeFormat

/**
 * Opens the platform time picker at the given time, on a 24 or 12 hour clock by timeFormat.
 * onTimeSet gets the chosen hours and minutes; the listener hears every dismissal.
 */
class TimePickerDialog(private val timeFormat: TimeFormat, private val time: TimePair) {

    fun show(activity: Activity, listener: DismissListener, onTimeSet: (Int, Int) -> Unit) {
        // The picker view is ignored. Hours arrive from 0 to 23 on either clock, so 3 PM on a 12
        // hour clock comes as 15.
        val dialog = android.app.TimePickerDialog(
            activity,
            { _, hours, minutes -> onTimeSet(hours, minutes) },
            time.hours,
            time.minutes,
            timeFormat == TimeFormat.TIME_24
        )
        dialog.setOnDismissListener { listener.onDismiss() }
        dialog.show()
    }
}
