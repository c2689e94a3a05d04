/*
 * Restores schedules after the device boots: on ACTION_BOOT_COMPLETED it has AlarmScheduler
 * reschedule its alarms and then has ScheduleWidgetManager reschedule the widgets.
 */
package com.solsarix.motivation.quotes.util.push.inapp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.schedule.AlarmScheduler
import widget.ScheduleWidgetManager
import com.solsarix.motivation.quotes.MQApplication
import javax.inject.Inject

class WakeUpAlarmReceiver : BroadcastReceiver() {
    @Inject
    lateinit var scheduleManager: AlarmScheduler
    @Inject
    lateinit var scheduleWidgetManager: ScheduleWidgetManager

    private fun injectDependencies() {
        MQApplication.instance!!.appComponent!!.initialize()
        MQApplication.instance!!.appComponent!!.injector().injectWakeUpAlarmReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Injection runs on every broadcast before the action is checked, because the fields stay
        // unset until it does; any other action does nothing.
        injectDependencies()
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            scheduleManager.rescheduleAll()
            scheduleWidgetManager.rescheduleWidgets()
        }
    }
}
