/*
 * Prepares stored reminder data for display: it sorts times by hour and then by minute, so 9:30,
 * 7:45 and 9:05 become 7:45, 9:05 and 9:30, and it picks 12-hour or 24-hour format.
 */
package app.util

import android.content.Context
import android.text.format.DateFormat
import app.domain.TimePair
import app.reminder.picker.TimeFormat

/** Turns stored reminder settings into what the time lists show. */
object CategoryMapper {

    /** The stored times, earliest first (the store keeps them as a set, in no order). */
    fun mapTimes(times: Iterable<TimePair>): ArrayList<TimePair> =
        ArrayList(times.sortedWith(compareBy({ it.hours }, { it.minutes })))

    /**
     * This follows the device's 24-hour clock setting.
     */
    fun timeFormatFor(context: Context): TimeFormat =
        if (DateFormat.is24HourFormat(context)) TimeFormat.TIME_24 else TimeFormat.TIME_12
}
