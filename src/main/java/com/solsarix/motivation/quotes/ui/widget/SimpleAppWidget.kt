/*
 * Supplies the home-screen widget. Each update reloads the app's themes and schedules
 * WidgetJobService with the same ID and timing that AlarmWidgetReceiver uses. It then gives every
 * widget ID a layout that opens MainActivity on tap and carries the current theme's author colour
 * and background. Every broadcast also reloads themes through onReceive.
 */
package com.solsarix.motivation.quotes.ui.widget

import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.main.MainActivity

class SimpleAppWidget : AppWidgetProvider() {
    private val updateIntervalMs: Long = 10 * 1000

    private val updateAction = "com.solsarix.motivation.quotes.ui.widget.action.UPDATE"

    /**
     * The !! throws a NullPointerException if the application instance is not set yet.
     */
    private fun refreshApp() {
        MQApplication.instance!!.loadThemes()
    }

    /**
     * The job is built exactly as in AlarmWidgetReceiver, so both triggers start the same
     * immediate refresh.
     */
    private fun scheduleUpdateJob(context: Context) {
        val componentName = ComponentName(context, WidgetJobService::class.java)

        val info = JobInfo.Builder(
            WidgetJobService.getJobId(),
            componentName
        )
            .setMinimumLatency(1)
            .setOverrideDeadline(1)
            .build()

        val jobScheduler: JobScheduler = context.getSystemService(JobScheduler::class.java)
        jobScheduler.schedule(info)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // This runs after super.onReceive, which passes update broadcasts to onUpdate, so an
        // update broadcast reloads themes twice.
        refreshApp()

        Log.v("1q1", "onReceive ${intent.action}")
    }

    /**
     * Themes load first because currentTheme supplies the colour and background below. The job
     * fills in the quote text, which this method never sets.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Log.v("1q1", "onUpdate")
        refreshApp()
        scheduleUpdateJob(context)
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            // Request code 0 with FLAG_UPDATE_CURRENT gives every widget the same PendingIntent,
            // with its extras refreshed each time. FLAG_IMMUTABLE stops the launcher from changing
            // the intent.
            val pendingIntent: PendingIntent = Intent(context, MainActivity::class.java).let { intent ->
                intent.putExtra("EXTRA_APP_OPENED", "VAL_APP_OPENED_BY_WIDGET")
                PendingIntent.getActivity(
                    context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }

            val views = RemoteViews(context.packageName, R.layout.widget_simple)
            views.setOnClickPendingIntent(R.id.container, pendingIntent)

            // currentTheme!! throws if loadThemes left it null.
            views.setTextColor(
                R.id.tvAuthor,
                ContextCompat.getColor(context, MQApplication.instance!!.currentTheme!!.textColorRes)
            )
            views.setImageViewResource(R.id.ivBackground, MQApplication.instance!!.currentTheme!!.themeRes)

            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
