/*
 * Turns a received broadcast into a one-off JobScheduler job for PushJobService, so loading the
 * quote and posting the notification happen in that service's job rather than in onReceive.
 */
package com.solsarix.motivation.quotes.util.push.inapp

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log

class AlarmReceiver : BroadcastReceiver() {
    // Runs PushJobService right away through the JobScheduler
    private fun scheduleJob(context: Context) {
        val componentName = ComponentName(context, PushJobService::class.java)
        val builder = JobInfo.Builder(PushJobService.jobId, componentName)
        // A 1 ms minimum latency and a 1 ms override deadline make the job due almost at once,
        // whatever other conditions hold.
        builder.setMinimumLatency(1)
        builder.setOverrideDeadline(1)
        val jobScheduler: JobScheduler = context.getSystemService(JobScheduler::class.java)
        jobScheduler.schedule(builder.build())
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Context is nullable in this signature, and without it neither the ComponentName nor the
        // JobScheduler can be obtained, so nothing is scheduled.
        if(context == null) { return }
        Log.v("xxx3", "onReceive")
        scheduleJob(context)
    }
}
