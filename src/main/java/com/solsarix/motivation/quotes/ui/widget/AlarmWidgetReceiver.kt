/*
 * Turns a broadcast into an immediate run of WidgetJobService, which loads a quote and redraws the
 * widgets, so this receiver does no widget work itself.
 */
package com.solsarix.motivation.quotes.ui.widget

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log

class AlarmWidgetReceiver : BroadcastReceiver() {

    private fun scheduleWidgetJob(context: Context) {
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

    override fun onReceive(context: Context?, intent: Intent?) {
        // With no context the job cannot be scheduled, so the broadcast is ignored.
        if (context == null) return
        Log.v("xxx3", "onReceive")
        scheduleWidgetJob(context)
    }
}
