/*
 * TimePickerDialog turns on its 24 hour view only for TIME_24.
 */
package app.reminder.picker

/**
 * Whether times are shown and picked on a 24 hour or a 12 hour (AM/PM) clock.
 */
enum class TimeFormat {
    TIME_24,
    TIME_12
}
