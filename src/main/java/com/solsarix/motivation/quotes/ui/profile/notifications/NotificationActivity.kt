/*
 * Lists the daily reminder times from PreferencesStore in a vertical RecyclerView and saves the
 * edits when the screen stops. onCreate locks portrait, inflates the layout, injects the
 * dependencies and builds the toolbar and list in onLayoutReady. The stored times pass through
 * CategoryMapper.mapTimes into TimeListAdapter, which holds the working list while the screen is
 * open. In onStop the adapter's timeList is written back to the store, the number of times is
 * logged and AlarmScheduler.rescheduleAll is called.
 */
package com.solsarix.motivation.quotes.ui.profile.notifications

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsLogger
import app.ads.BaseAdActivity
import app.util.CategoryMapper
import app.prefs.PreferencesStore
import app.reminder.picker.TimeListAdapter
import app.schedule.AlarmScheduler
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solsarix.motivation.quotes.R
import javax.inject.Inject

class NotificationActivity : BaseAdActivity() {

    internal lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    internal lateinit var recyclerView: RecyclerView

    /**
     * Set in onLayoutReady; onStop reads its timeList, so onLayoutReady must have run before the
     * activity is stopped.
     */
    internal lateinit var adapter: TimeListAdapter

    @Inject
    internal lateinit var prefStore: PreferencesStore

    @Inject
    internal lateinit var eventLogger: AnalyticsLogger

    @Inject
    internal lateinit var scheduleManager: AlarmScheduler

    private fun injectDependencies() {
        // Inject dependencies through the app component
        appComponent!!.initialize()
        // Fills prefStore, eventLogger and scheduleManager.
        appComponent!!.injector().injectNotificationActivity(this)
    }

    override fun onLayoutReady() {
        super.onLayoutReady()
        title = getString(R.string.schedule_notification_daily_reminder_title)

        val toolbar: Toolbar =
            findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout)
        collapsingToolbarLayout.title = getString(R.string.schedule_notification_daily_reminder_title)
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.TextAppearance_Toolbar_Expanded)
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.TextAppearance_Toolbar_Collapsed)

        recyclerView = findViewById(R.id.recyclerView)
        // LinearLayoutManager defaults to a single vertical column.
        var layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        // mapTimes converts the stored notificationTimes into the adapter's list; edits stay in
        // the adapter until onStop saves them.
        adapter = TimeListAdapter(
            this,
            CategoryMapper.mapTimes(
                prefStore.notificationTimes
            )
        )
        recyclerView.adapter = adapter
    }

    /**
     * injectDependencies must run before onLayoutReady, which reads the injected prefStore; lateinit
     * fields throw if read earlier.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested before super.onCreate.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)

        // Initialize injections
        injectDependencies()

        // Get ready for drawing
        onLayoutReady()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen, and onStop then saves the times.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Order matters here: the save comes first, then the count is read back from the store, then
     * alarms are rescheduled. Example: an adapter holding three times logs 3.
     */
    override fun onStop() {
        // Store the notification times from the adapter
        var times = adapter.timeList

        // Replaces the stored times as a whole, an empty list included.
        prefStore.notificationTimes = times

        // Log the notification times
        eventLogger.logPushSetupCompleted(
            "Preferences",
            prefStore.notificationTimes.count()
        )

        // Reschedule notifications
        scheduleManager.rescheduleAll()

        // super.onStop runs after the save and the reschedule.
        super.onStop()
    }
}
