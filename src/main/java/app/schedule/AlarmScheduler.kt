/*
 * Schedules one daily repeating wake-up broadcast to AlarmReceiver for each configured
 * notification time, and keeps the request codes of those alarms in preferences so they can be
 * cancelled later. Building the scheduler runs dependency injection, which prefStore needs before
 * any public call. rescheduleAll cancels the alarms whose ids were stored last time, schedules new
 * ones numbered from 1, then stores the new ids as a comma-separated string.
 */
package app.schedule

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.prefs.PreferencesStore
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.util.push.inapp.AlarmReceiver
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject

class AlarmScheduler(private val context: Context) {

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    @Inject
    lateinit var prefStore: PreferencesStore

    init {
        // Must run in init, because prefStore is lateinit and reading it before injection throws
        // UninitializedPropertyAccessException.
        injectDependencies()
    }

    /** Initializes the application component and injects this scheduler's dependencies. */
    private fun injectDependencies() {
        MQApplication.instance!!.appComponent!!.initialize()
        MQApplication.instance!!.appComponent!!.injector().injectAlarmScheduler(this)
    }

    /** Cancels all alarms for this application */
    private fun cancelAlarms() {
        // Each stored id is the request code its alarm was created with, so the PendingIntent
        // rebuilt here with the same id and receiver Intent matches the scheduled one for cancel.
        loadAlarmIds().forEach { id ->
            val intent = Intent(context, AlarmReceiver::class.java)
            val alarmIntent =
                PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE)
            alarmManager.cancel(alarmIntent)
        }
    }

    /** Reschedule all application alarms based on the current settings */
    fun rescheduleAll() {
        cancelAlarms()
        val ids = arrayListOf<Int>()

        // Ids are index + 1, so three times give request codes 1, 2 and 3; cancelling first also
        // clears an old id 3 when the list shrinks to two.
        prefStore.notificationTimes.forEachIndexed() { index, time ->
            ids.add(index + 1)
            scheduleAlarm(time.hours, time.minutes, index + 1)
        }

        saveAlarmIds(ids)
    }

    private fun saveAlarmIds(ids: ArrayList<Int>) {
        // For example, [1, 2, 3] is stored as "1,2,3".
        prefStore.scheduleIds = ids.joinToString(",")
    }

    private fun loadAlarmIds(): ArrayList<Int> {
        // When nothing is stored, split returns a single empty element, which the check below
        // skips, so the result is an empty list.
        val ids = prefStore.scheduleIds.split(",")
        val finalList = arrayListOf<Int>()
        ids.forEach {
            if (it != "") {
                // A non-numeric entry makes toInt throw NumberFormatException.
                finalList.add(it.toInt())
            }
        }
        return finalList
    }

    private fun scheduleAlarm(hour: Int, minute: Int, id: Int) {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        // A time already passed today moves to tomorrow: at 09:30, an 08:00 setting first fires
        // tomorrow at 08:00, then every INTERVAL_DAY.
        if (Calendar.getInstance().after(calendar)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        val intent = Intent(context, AlarmReceiver::class.java)
        val alarmIntent =
            PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE)
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            alarmIntent
        )
    }
}
