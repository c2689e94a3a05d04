package app.reminder.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.BaseAdActivity
import app.domain.TimePair
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import app.dialogs.TimePickerDialog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import app.util.CategoryMapper

// RecyclerView adapter that backs the time picker's list.
// Builds three kinds of rows — a header showing how many times are selected, one row per
// chosen time, and a trailing "add time" link — and renders each from the current state.
class TimeListAdapter(private val activity: BaseAdActivity, notificationTimeArray: ArrayList<TimePair>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DismissListener {
    var timeList: ArrayList<TimePair>
        private set

    // How times are shown in the list — matches whichever format the picker dialog uses.
    private val timeFormat: TimeFormat

    // The time row currently open in the picker dialog, or null when no dialog is open.
    // Its row is highlighted so the user can see which one they are editing.
    private var selectedTime: TimePair? = null

    // Used to turn a 24 hour time into its 12 hour display.
    private var timeFormatter: SimpleDateFormat

    // Clears the highlighted row once the picker dialog is dismissed.
    override fun onDismiss() {
        selectedTime = null
        notifyDataSetChanged()
    }

    // Adds a new time, prefilled with the application's default time for that position.
    fun addTime() {
        // Each row gets a fresh random id because updateTime finds the row to replace by id, so
        // ids must not repeat.
        val id: String = UUID.randomUUID().toString()
        // The default is picked by the current count before adding, so the third time added takes
        // entry 2 of the default push times; there must be an entry for every index the list can
        // reach.
        val hours: Int = MQApplication.instance!!.getDefaultPushTimes().get(timeList.size).hours
        val minutes: Int = MQApplication.instance!!.getDefaultPushTimes().get(timeList.size).minutes
        timeList.add(TimePair(id, hours, minutes))
        notifyDataSetChanged()
    }

    // Deletes the given time from the list.
    fun removeTime(timePair: TimePair) {
        timeList.remove(timePair)
        notifyDataSetChanged()
    }

    // Steps a time back to the previous quarter hour, wrapping past midnight.
    fun decrementTime(timePair: TimePair) {
        val hours: Int
        val minutes: Int
        // On a quarter hour the time steps back 15 minutes; any other minute snaps down to the
        // quarter below it.
        if (timePair.minutes == 0 || timePair.minutes == 15 || timePair.minutes == 30 || timePair.minutes == 45) {
            // At minute 0 it rolls into the previous hour, so 10:00 becomes 09:45 and 00:00
            // becomes 23:45.
            if (timePair.minutes == 0) {
                hours = if (timePair.hours == 0) {
                    23
                } else {
                    timePair.hours-1
                }
                minutes = 45
            } else {
                hours = timePair.hours
                minutes = timePair.minutes-15
            }
        } else if (timePair.minutes in 1..14) {
            hours = timePair.hours
            minutes = 0
        } else if (timePair.minutes in 16..29) {
            hours = timePair.hours
            minutes = 15
        } else if (timePair.minutes in 31..44) {
            hours = timePair.hours
            minutes = 30
        } else if (timePair.minutes in 46..59) {
            hours = timePair.hours
            minutes = 45
        } else {
            // Minutes outside 0..59 reset the time to 00:00.
            hours = 0
            minutes = 0
        }
        updateTime(timePair, hours, minutes)
    }

    // Steps a time forward to the next quarter hour, wrapping past midnight.
    fun incrementTime(timePair: TimePair) {
        val hours: Int
        val minutes: Int
        // On a quarter hour the time steps forward 15 minutes; any other minute snaps up to the
        // next quarter.
        if (timePair.minutes == 0 || timePair.minutes == 15 || timePair.minutes == 30 || timePair.minutes == 45) {
            // Only minute 45 rolls into the next hour: 10:45 becomes 11:00 and 23:45 becomes
            // 00:00.
            if (timePair.minutes != 45) {
                hours = timePair.hours
                minutes = timePair.minutes+15
            } else {
                hours = if (timePair.hours == 23) {
                    0
                } else {
                    timePair.hours+1
                }
                minutes = 0
            }
        } else if (timePair.minutes in 1..14) {
            hours = timePair.hours
            minutes = 15
        } else if (timePair.minutes in 16..29) {
            hours = timePair.hours
            minutes = 30
        } else if (timePair.minutes in 31..44) {
            hours = timePair.hours
            minutes = 45
        } else if (timePair.minutes in 46..59) {
            hours = if (timePair.hours == 23) {
                0
            } else {
                timePair.hours+1
            }
            minutes = 0
        } else {
            // Minutes outside 0..59 reset the time to 00:00.
            hours = 0
            minutes = 0
        }
        updateTime(timePair, hours, minutes)
    }

    // Returns a copy of the list with every element matching the predicate replaced by newValue.
    private fun <T> List<T>.replaceMatching(newValue: T, predicate: (T) -> Boolean): List<T> {
        return map { if (predicate(it)) newValue else it }
    }

    // Applies a new time to the existing row, keeping its place and identity
    // so the list doesn't reshuffle. Clears the highlight.
    private fun updateTime(timePair: TimePair, h: Int, min: Int) {
        selectedTime = null
        // The row object is changed in place, so every holder of this TimePair sees the new time.
        timePair.hours = h
        timePair.minutes = min
        // timeList is replaced by a new ArrayList here. Read the list back through the property
        // rather than keeping the one passed to the constructor.
        timeList = ArrayList(timeList.replaceMatching(timePair) { other -> other.id == timePair.id })
        notifyDataSetChanged()
    }

    // Opens the time picker prefilled with this row's time. Highlights the row while open.
    fun showTimePicker(timePair: TimePair) {
        // The highlight is set and redrawn before the dialog opens. onDismiss clears it again.
        selectedTime = timePair
        notifyDataSetChanged()
        TimePickerDialog(timeFormat, timePair).show(activity, this) { h, min ->
            updateTime(timePair, h, min)
        }
    }

    // Formats hours and minutes as "HH:mm", converting to 12 hour with AM/PM unless the
    // time format is 24 hours. Hours and minutes below 10 are zero-padded.
    private fun formatTime(time: TimePair): String {
        // Builds a zero-padded 24 hour string, for example 9:05 gives "09:05".
        val text: String = "${if (time.hours < 10) {
            "0" + time.hours
        } else {
            time.hours.toString()
        }}:${if (time.minutes < 10) {
            "0" + time.minutes
        } else {
            time.minutes.toString()
        }}"
        if (timeFormat == TimeFormat.TIME_24) {
            return text
        }
        // The "hh:mm" pattern maps 24 hour values onto 12 hours, so 13:30 formats as "01:30" and
        // 00:15 as "12:15".
        val date: Date?
        try {
            date = timeFormatter.parse(text)
        } catch (e: ParseException) {
            // If parsing fails, the unconverted 24 hour text is shown.
            e.printStackTrace()
            return text
        }
        val formatted: String = timeFormatter.format(date!!)
        // AM or PM comes from the stored hours, not the parsed date, so 13:30 shows "01:30 PM" and
        // 00:15 shows "12:15 AM".
        return if (time.hours < 12) {
            "$formatted AM"
        } else {
            "$formatted PM"
        }
    }

    // Row count: the header, the time rows, and the trailing add-time link.
    override fun getItemCount(): Int {
        // The header and the add row are always present, so an empty list still gives 2 rows.
        return 1 + 1 + timeList.size
    }

    // Tells apart the header, regular time rows, and the final add-time row by position.
    override fun getItemViewType(position: Int): Int {
        // 0 is the header and the last position is the add row. Everything between is a time row.
        if (position == 0) {
            return 0
        }
        return if (position == itemCount-1) {
            2
        } else {
            1
        }
    }

    // Builds an empty view for whichever row type the list shows.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            return HeaderViewHolder(LayoutInflater.from(activity).inflate(R.layout.header_time_list, parent, false))
        }
        if (viewType == 1) {
            return TimeViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_time, parent, false))
        }
        return if (viewType == 2) {
            AddViewHolder(LayoutInflater.from(activity).inflate(R.layout.footer_time_list, parent, false))
        } else {
            // Only the three types from getItemViewType are expected. Any other value throws.
            throw IllegalStateException()
        }
    }

    // Fills a row with its data, by row type.
    // Time rows wire the -, time (opens picker), + and X buttons, and highlight the row being edited.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var text: String
        if (holder is TimeViewHolder) {
            // Position 0 is the header, so time rows are shifted by one. The same position gives
            // 1-based numbering in the index text.
            val timePair: TimePair = timeList.get(position-1)
            holder.indexText.text = "$position."
            holder.timeText.text = formatTime(timePair)
            holder.decrementButton.setOnClickListener { decrementTime(timePair) }
            holder.timeText.setOnClickListener { showTimePicker(timePair) }
            holder.incrementButton.setOnClickListener { incrementTime(timePair) }
            holder.removeButton.setOnClickListener { removeTime(timePair) }
            // With no row being edited, every row uses the selected background. While one is
            // edited, only that row keeps it and the rest are dimmed.
            if (selectedTime != null) {
                if (selectedTime == timePair) {
                    holder.rowView.setBackgroundResource(R.drawable.reminder_list_bg_selected)
                } else {
                    holder.rowView.setBackgroundResource(R.drawable.reminder_list_bg_unselected)
                }
            } else {
                holder.rowView.setBackgroundResource(R.drawable.reminder_list_bg_selected)
            }
        } else if (holder is HeaderViewHolder) {
            // The word is singular only for exactly one time. Zero and several times use the
            // plural.
            if (timeList.size == 1) {
                text = activity.getString(R.string.time)
            } else {
                text = activity.getString(R.string.times)
            }
            holder.headerText.text = activity.getString(R.string.currently_m_2, timeList.size.toString(), text)
        } else if (holder is AddViewHolder) {
            // The add row is hidden once 5 times exist, which keeps the list from growing past 5
            // through this row.
            if (timeList.size == 5) {
                holder.view.visibility = View.GONE
            } else {
                holder.view.visibility = View.VISIBLE
            }
            holder.view.setOnClickListener { addTime() }
        }
    }

    // Stores the supplied times and reads the time format for this activity.
    init {
        timeList = notificationTimeArray
        timeFormat = CategoryMapper.timeFormatFor(activity)
        // Lower-case hh makes this a 12 hour pattern. formatTime adds the AM/PM suffix itself.
        timeFormatter = SimpleDateFormat("hh:mm")
    }

    // Trailing row holding the "+ add time" link shown under the list.
    private class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: View

        init {
            this.view = itemView
        }
    }

    // Leading row that shows how many times are currently selected.
    private open class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerText: TextView
        private val rootView: View

        init {
            this.rootView = itemView
            this.headerText = itemView.findViewById<TextView>(R.id.currently_text)
        }
    }

    // One row per chosen time: its index, the time, and the -, + and X controls.
    private class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rowView: View
        val decrementButton: ImageView
        val indexText: TextView
        val timeText: TextView
        val incrementButton: ImageView
        val removeButton: ImageView

        init {
            this.rowView = itemView
            this.indexText = itemView.findViewById<TextView>(R.id.index)
            this.timeText = itemView.findViewById<TextView>(R.id.time)
            this.decrementButton = itemView.findViewById<ImageView>(R.id.time_dec_arrow)
            this.incrementButton = itemView.findViewById<ImageView>(R.id.time_inc_arrow)
            this.removeButton = itemView.findViewById<ImageView>(R.id.remove_button)
        }
    }

    companion object
}
