/*
 * TimePickerDialog calls onDismiss whenever its dialog closes, passing no result.
 */
package app.reminder.picker

interface DismissListener {
    fun onDismiss()
}
