package app.util

import android.content.Context
import android.text.format.DateFormat
import app.domain.TimePair
import app.reminder.picker.TimeFormat

/** Turns stored reminder settings into what the time lists show. */
object CategoryMapper {

    fun mapTimes(times: Iterable<TimePair>): ArrayList<TimePair> = ArrayList(times.toList())

    fun timeFormatFor(context: Context): TimeFormat =
        if (DateFormat.is24HourFormat(context)) TimeFormat.TIME_24 else TimeFormat.TIME_12
}
