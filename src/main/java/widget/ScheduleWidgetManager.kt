/*
 * rescheduleWidgets does two independent things in order: it resets the daily alarm, then
 * broadcasts an update for the current widget ids.
 */
package widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.prefs.PreferencesStore
import com.solsarix.motivation.quotes.ui.widget.AlarmWidgetReceiver
import com.solsarix.motivation.quotes.ui.widget.SimpleAppWidget
import javax.inject.Inject

/**
 * Keeps the home-screen widget's quote fresh: a daily alarm to AlarmWidgetReceiver loads the
 * next quote, and every placed SimpleAppWidget is updated at once.
 */
class ScheduleWidgetManager(private val context: Context) {

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    @Inject
    lateinit var prefStore: PreferencesStore

    /** Replaces the widget's refresh alarm and updates the placed widgets now. */
    fun rescheduleWidgets() {
        // Request code 0 and the same explicit intent give the same PendingIntent on every call.
        // So cancel below removes the alarm an earlier call set, and repeated calls never stack
        // alarms.
        val alarmIntent = PendingIntent.getBroadcast(
            context, 0, Intent(context, AlarmWidgetReceiver::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(alarmIntent)
        // RTC uses wall-clock time and does not wake the device. The first run is one day from
        // now, while the update for now comes from the broadcast below.
        alarmManager.setRepeating(
            AlarmManager.RTC,
            System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
            AlarmManager.INTERVAL_DAY,
            alarmIntent
        )

        val ids = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, SimpleAppWidget::class.java))
        val update = Intent(context, SimpleAppWidget::class.java)
        update.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        context.sendBroadcast(update)
    }
}
