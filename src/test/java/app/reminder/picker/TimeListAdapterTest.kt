/*
 * Binds TimeListAdapter rows inside a NotificationActivity to check the quarter-hour steps, the
 * header count, the add row and time formatting. The rows are a header at position 0, one row per
 * time, then the add row after the last time.
 */
package app.reminder.picker

import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.domain.TimePair
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.profile.notifications.NotificationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeListAdapterTest {
    private val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()

    private fun adapter(vararg times: Pair<Int, Int>) =
        TimeListAdapter(activity, ArrayList(times.map { TimePair(it.toString(), it.first, it.second) }))

    private fun row(adapter: TimeListAdapter, position: Int): View {
        // Creates the holder for the view type at that position and binds it, as the RecyclerView
        // would.
        val holder = adapter.onCreateViewHolder(activity.recyclerView, adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder.itemView
    }

    @Test
    fun stepsMoveToTheNextQuarterAndWrapPastMidnight() {
        val adapter = adapter()
        fun step(h: Int, m: Int, up: Boolean) = TimePair("t", h, m).also {
            if (up) adapter.incrementTime(it) else adapter.decrementTime(it)
        }.let { it.hours to it.minutes }
        // Steps snap to quarter hours: 10:07 down goes to 10:00, 10:50 down to 10:45 and 10:16 up
        // to 10:30. From 0:00 down wraps to 23:45, and from 23:50 up wraps to 0:00.
        assertEquals(23 to 45, step(0, 0, false))
        assertEquals(9 to 45, step(10, 0, false))
        assertEquals(10 to 15, step(10, 30, false))
        assertEquals(10 to 0, step(10, 7, false))
        assertEquals(10 to 45, step(10, 50, false))
        assertEquals(0 to 0, step(23, 45, true))
        assertEquals(11 to 0, step(10, 45, true))
        assertEquals(10 to 15, step(10, 0, true))
        assertEquals(10 to 30, step(10, 16, true))
        assertEquals(0 to 0, step(23, 50, true))
    }

    @Test
    fun headerCountsTimesAndTheAddRowHidesAtFive() {
        val one = adapter(8 to 0)
        assertEquals("Currently: 1 time a day", row(one, 0).findViewById<TextView>(R.id.currently_text).text.toString())
        // With one time the add row is position 2; with five times it is position 6 and is hidden.
        assertEquals(View.VISIBLE, row(one, 2).visibility)
        one.addTime()
        // With 8:00 as the only time, the added time is 11:00.
        assertEquals(11 to 0, one.timeList[1].let { it.hours to it.minutes })
        val five = adapter(1 to 0, 2 to 0, 3 to 0, 4 to 0, 5 to 0)
        assertEquals("Currently: 5 times a day", row(five, 0).findViewById<TextView>(R.id.currently_text).text.toString())
        assertEquals(View.GONE, row(five, 6).visibility)
    }

    @Test
    fun timesShowOnTheDevicesClock() {
        Settings.System.putString(activity.contentResolver, Settings.System.TIME_12_24, "12")
        val twelve = adapter(13 to 30, 0 to 15)
        // With the 12-hour setting, 13:30 shows as 01:30 PM and 0:15 as 12:15 AM. The 24-hour
        // setting zero-pads 9:05 to 09:05.
        assertEquals("01:30 PM", row(twelve, 1).findViewById<TextView>(R.id.time).text.toString())
        assertEquals("12:15 AM", row(twelve, 2).findViewById<TextView>(R.id.time).text.toString())
        Settings.System.putString(activity.contentResolver, Settings.System.TIME_12_24, "24")
        assertEquals("09:05", row(adapter(9 to 5), 1).findViewById<TextView>(R.id.time).text.toString())
    }
}
