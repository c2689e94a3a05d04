/*
 * Robolectric tests of the reminder chain. AlarmScheduler turns prefStore.notificationTimes into
 * daily RTC_WAKEUP alarms, and firing an alarm's PendingIntent leaves PushJobService pending. The
 * test then starts the job itself and waits for its notification and the quote hash it records in
 * the scheduled table. The widget path works the same way through ScheduleWidgetManager and
 * WidgetJobService, storing its quote in prefStore, and boot reschedules both kinds of alarm.
 * idleUntil polls because the job results do not arrive within one looper idle.
 */
package com.solsarix.motivation.quotes.util.push.inapp

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import app.domain.TimePair
import app.quotes.db2.QuotesDatabase
import app.schedule.AlarmScheduler
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.main.MainActivity
import com.solsarix.motivation.quotes.ui.widget.AlarmWidgetReceiver
import com.solsarix.motivation.quotes.ui.widget.SimpleAppWidget
import com.solsarix.motivation.quotes.ui.widget.WidgetJobService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import widget.ScheduleWidgetManager

@RunWith(RobolectricTestRunner::class)
class ReminderJobsTest {
    private val app = MQApplication.instance!!
    private val prefStore = app.prefStore
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val jobs = app.getSystemService(JobScheduler::class.java)

    /**
     * Idles the main looper and checks done up to 250 times, sleeping 20 ms in between, about 5
     * seconds in all. On timeout it returns quietly and leaves the caller's assertions to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun pendingJobs() = jobs.allPendingJobs.map { it.id to it.service.className }.toSet()

    /**
     * Class names of the components each alarm's PendingIntent targets; !! throws for an alarm
     * whose intent names no component.
     */
    private fun alarmTargets() = alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent.component!!.className }

    private fun startJob(service: Class<out JobService>, id: Int): JobService {
        // Parameters that carry only the job id, with every other argument empty. The test then
        // calls onStartJob itself on a freshly created service instead of waiting for the
        // scheduler.
        val params = JobParameters(null, null, id, null, null, null, 0, false, false, false, null, null, null)
        return Robolectric.buildService(service).create().get().also { it.onStartJob(params) }
    }

    /** A running job stays scheduled while its quote loads, and tells the scheduler once it is done. */
    private fun assertRunsUntilDone(job: JobService, id: Int, done: () -> Boolean) {
        assertTrue(jobs.getPendingJob(id) != null)
        assertFalse(shadowOf(job).isJobFinished)
        // Waits for both the job's own effect and its jobFinished call, which may come in either
        // order.
        idleUntil { done() && shadowOf(job).isJobFinished }
        assertTrue(shadowOf(job).isJobFinished)
        // The job must call jobFinished without asking to be rescheduled.
        assertFalse(shadowOf(job).isRescheduleNeeded)
    }

    /**
     * Collects every hash row of the scheduled table; the sequence ends when the cursor runs out,
     * and use closes the cursor.
     */
    private fun scheduledHashes(): Set<String> =
        QuotesDatabase(app).readableDatabase.rawQuery("SELECT hash FROM scheduled", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
        }

    @Test
    fun dailyAlarmStartsThePushJobWhoseNotificationOpensTheQuote() {
        prefStore.setPushCategoryIds(hashSetOf(app.preselectedCategories.first().id.toString()))
        // One daily time at 08:00 gives exactly one alarm; single enforces this before send fires
        // the alarm as the system would.
        prefStore.notificationTimes = listOf(TimePair("a", 8, 0))
        AlarmScheduler(app).rescheduleAll()
        alarms.scheduledAlarms.single().operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf(PushJobService.jobId to PushJobService::class.java.name), pendingJobs())

        val job = startJob(PushJobService::class.java, PushJobService.jobId)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Done once a notification is posted and the job has recorded its quote hash.
        assertRunsUntilDone(job, PushJobService.jobId) { notifications.allNotifications.isNotEmpty() && scheduledHashes().isNotEmpty() }
        val notification = notifications.allNotifications.single()
        assertEquals("motivation.quotes", notification.channelId)
        assertEquals(app.getString(R.string.your_daily_motivation), notification.extras.getString("android.title"))
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
        assertEquals("VAL_APP_OPENED_BY_PUSH", opens.getStringExtra("EXTRA_APP_OPENED"))
        // The opened quote must be the only hash recorded as scheduled.
        assertEquals(setOf(opens.getStringExtra("EXTRA_QUOTE_HASH")), scheduledHashes())
    }

    @Test
    fun withEveryQuoteScheduledThePushInvitesToTheCategory() {
        prefStore.setPushCategoryIds(hashSetOf(app.preselectedCategories.first().id.toString()))
        QuotesDatabase(app).writableDatabase.execSQL("INSERT INTO scheduled (hash) SELECT hash FROM quotes")
        startJob(PushJobService::class.java, PushJobService.jobId)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        idleUntil { notifications.allNotifications.isNotEmpty() }
        val notification = notifications.allNotifications.single()
        // With every quote already scheduled, the push shows the invitation text and its intent
        // carries no quote text.
        assertEquals(app.getString(R.string.tap_to_see_daily_quote), notification.extras.getString("android.text"))
        assertEquals(null, shadowOf(notification.contentIntent).savedIntent.getStringExtra("EXTRA_QUOTE_TEXT"))
    }

    @Test
    fun alarmsFollowTheStoredTimesAndFireNextAtEachTime() {
        prefStore.notificationTimes = listOf(TimePair("a", 0, 5), TimePair("b", 12, 0), TimePair("c", 23, 55))
        val scheduler = AlarmScheduler(app)
        scheduler.rescheduleAll()
        prefStore.notificationTimes = listOf(TimePair("a", 0, 5), TimePair("c", 23, 55))
        // The second call drops the 12:00 time, so rescheduleAll must cancel that alarm as well as
        // set the others, which leaves two.
        scheduler.rescheduleAll()

        val now = System.currentTimeMillis()
        assertEquals(2, alarms.scheduledAlarms.size)
        val fired = alarms.scheduledAlarms.map { alarm ->
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
            // Each alarm is the next occurrence of its time. If it is 13:00 now, 00:05 falls
            // tomorrow and 23:55 today, both within one day ahead.
            assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY)
            val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
            at[Calendar.HOUR_OF_DAY] to at[Calendar.MINUTE]
        }
        assertEquals(setOf(0 to 5, 23 to 55), fired.toSet())
    }

    @Test
    fun bootReschedulesTheRemindersAndTheWidget() {
        prefStore.notificationTimes = listOf(TimePair("a", 9, 0))
        // A screen-on wake-up alone schedules nothing, as the empty alarm list shows.
        WakeUpAlarmReceiver().onReceive(app, Intent(Intent.ACTION_SCREEN_ON))
        assertTrue(alarms.scheduledAlarms.isEmpty())
        // Sent through the application so the app's BOOT_COMPLETED handling gets it after the
        // idle; both the reminder alarm and the widget alarm must then be set.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf(AlarmReceiver::class.java.name, AlarmWidgetReceiver::class.java.name), alarmTargets().toSet())
    }

    @Test
    fun widgetJobStoresTheQuoteForTheWidgetBesideThePushJob() {
        prefStore.setPushCategoryIds(hashSetOf(app.preselectedCategories.first().id.toString()))
        ScheduleWidgetManager(app).rescheduleWidgets()
        // Fires the single widget alarm and sends an explicit AlarmReceiver broadcast, so both the
        // widget job and the push job end up pending.
        alarms.scheduledAlarms.single().operation!!.send()
        app.sendBroadcast(Intent(app, AlarmReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            setOf(PushJobService.jobId to PushJobService::class.java.name,
                WidgetJobService.getJobId() to WidgetJobService::class.java.name),
            pendingJobs())

        val job = startJob(WidgetJobService::class.java, WidgetJobService.getJobId())
        assertRunsUntilDone(job, WidgetJobService.getJobId()) { prefStore.widgetHash.isNotEmpty() && scheduledHashes().isNotEmpty() }
        assertTrue(prefStore.widgetText.isNotEmpty())
        assertTrue(prefStore.widgetTags.contains(app.preselectedCategories.first().tags[0]))
        assertEquals(setOf(prefStore.widgetHash), scheduledHashes())
    }

    @Test
    fun placedWidgetOpensTheAppAndStartsTheWidgetJob() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Creating the widget runs its provider update, which already leaves the widget job
        // pending before any click.
        val view = widgets.getViewFor(widgets.createWidget(SimpleAppWidget::class.java, R.layout.widget_simple))
        assertEquals(setOf(WidgetJobService.getJobId() to WidgetJobService::class.java.name), pendingJobs())
        view.findViewById<android.view.View>(R.id.container).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("VAL_APP_OPENED_BY_WIDGET", opened.getStringExtra("EXTRA_APP_OPENED"))
    }
}
