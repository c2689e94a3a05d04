/*
 * Runs one push job. onCreate injects the use case and presenter and registers the service as the
 * presenter's listener. onStartJob stores the job parameters and asks the presenter for
 * unscheduled quotes, and the presenter answers through onQuoteReady or onQuoteUnavailable. A
 * ready quote is marked as scheduled in the background and shown in a notification that sends its
 * text, hash, tags and author to MainActivity, while a missing quote gives a generic notification
 * with the category's icon. jobParams is shared between onStartJob and both callbacks, which end
 * the job through jobFinished.
 */
package com.solsarix.motivation.quotes.util.push.inapp

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationCompat
import app.domain.Category
import app.usecase.MarkAsScheduledUseCase
import app.domain.Quote
import app.schedule.UnscheduledQuotePresenter
import app.schedule.PushHelperListener
import text.TextFormatter
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.main.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Random
import javax.inject.Inject

@SuppressLint("SpecifyJobSchedulerIdRange")
class PushJobService : JobService(), PushHelperListener {
    @Inject
    lateinit var mMarkAsScheduledUseCase: MarkAsScheduledUseCase
    @Inject
    lateinit var helper: UnscheduledQuotePresenter
    // Subscriptions released when the service is destroyed
    private val disposables = CompositeDisposable()
    /**
     * Holds only the latest mark subscription and is overwritten on each mark; the copy added to
     * disposables is what onDestroy releases.
     */
    lateinit var disposableMark: Disposable
    /**
     * Set in onStartJob; a callback arriving before that would throw
     * UninitializedPropertyAccessException when jobFinished reads it.
     */
    private lateinit var jobParams: JobParameters

    /**
     * AlarmReceiver schedules under jobId, so scheduling again replaces a pending job.
     */
    companion object {
        val jobId = 777
        val channelName = "Motivation Quotes"
        val channelDescription = "Motivation Quotes InApp Messaging"
        /**
         * The notification builders and the channel both use this id, so notifications are posted
         * into the channel created here.
         */
        val channelId = "motivation.quotes"
    }

    /**
     * A null category falls back to the notification icon. decodeResource returns null when it
     * cannot decode a resource, and the !! then throws.
     */
    private fun loadCategoryBitmap(category: Category?, context: Context): Bitmap {
        if(category == null) {
            return BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification)!!
        }
        return BitmapFactory.decodeResource(context.resources, category.res)!!
    }

    /**
     * Must run before onStartJob calls loadUnscheduledQuotes, or the presenter's answers would not
     * reach this service.
     */
    private fun attachHelper() = helper.setPushHelperListener(this)

    /**
     * The app component is initialized before it is asked to inject this service.
     */
    private fun injectDependencies() {
        MQApplication.instance!!.appComponent!!.initialize()
        MQApplication.instance!!.appComponent!!.injector().injectPushJobService(this)
    }

    /**
     * Marking runs asynchronously, and the job is finished once it ends. The subscription is kept
     * in disposables so onDestroy disposes it, which drops any mark still pending.
     */
    private fun markQuoteScheduled(quote: Quote) {
        // Params carry the quote's hash and are passed to execute before buildObservable, and the
        // observable built afterwards is the one subscribed to.
        mMarkAsScheduledUseCase.execute(MarkAsScheduledUseCase.Params(quote.hash))
        disposableMark = mMarkAsScheduledUseCase.buildObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete({ doNothing() })
                .subscribe({ jobFinished(jobParams, false) }, { jobFinished(jobParams, false) })
        disposables.add(disposableMark)

    }

    private fun doNothing() {}

    private fun showCategoryNotification(context: Context, category: Category?) {
        val resultIntent = Intent(context, MainActivity::class.java)
        resultIntent.putExtra("EXTRA_APP_OPENED", "VAL_APP_OPENED_BY_PUSH")
        // Seeding with the clock and drawing nextInt(1000) gives a request code from 0 to 999, so
        // two PendingIntents for MainActivity differ only when their codes differ.
        val requestCodeRandom = Random(System.currentTimeMillis())
        val uniqueId = requestCodeRandom.nextInt(1000)
        val resultPendingIntent = PendingIntent.getActivity(context, uniqueId,
                                                            resultIntent, PendingIntent.FLAG_IMMUTABLE)
        val title = context.getString(R.string.your_daily_motivation)
        val mBuilder = NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.tap_to_see_daily_quote))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(resultPendingIntent)
                .setLargeIcon(loadCategoryBitmap(category, context))
                .setLights(Color.RED, 1000, 300)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.ic_notification)
        // The cast allows null, and the !! below throws if the notification service is missing.
        val mNotifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // The channel is rebuilt on every call, but creating one with an id that already exists
        // does not add a second channel.
        val notificationChannel = NotificationChannel(channelId, channelName, importance)
        notificationChannel.description = channelDescription
        notificationChannel.setShowBadge(true)
        notificationChannel.canShowBadge()
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.enableVibration(true)
        notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500)
        mNotifyMgr!!.createNotificationChannel(notificationChannel)
        // A second Random seeded in the same millisecond draws the same first number, so the
        // notification id usually equals the request code. Ids run from 0 to 999, and notify with
        // an id that is already showing replaces that notification.
        val notificationIdRandom = Random(System.currentTimeMillis())
        val notificationId = notificationIdRandom.nextInt(1000)
        mNotifyMgr!!.notify(notificationId, mBuilder.build())
    }

    private fun showQuoteNotification(context: Context, quote: Quote, category: Category?) {
        val resultIntent = Intent(context, MainActivity::class.java)
        resultIntent.putExtra("EXTRA_APP_OPENED", "VAL_APP_OPENED_BY_PUSH")
        resultIntent.putExtra("EXTRA_QUOTE_TEXT", quote.text)
        resultIntent.putExtra("EXTRA_QUOTE_HASH", quote.hash)
        // Tags are joined without spaces, so ["life", "work"] becomes "life,work"; when tags is
        // null the extra is left out.
        if (quote.tags != null) {
            resultIntent.putExtra("EXTRA_QUOTE_TAGS", quote.tags!!.joinToString(","))
        }
        resultIntent.putExtra("EXTRA_QUOTE_AUTHOR", quote.author)
        val requestCodeRandom = Random(System.currentTimeMillis())
        val uniqueId = requestCodeRandom.nextInt(1000)
        // FLAG_UPDATE_CURRENT puts this quote's extras into any matching PendingIntent with the
        // same request code, so the tap opens the quote just shown.
        val resultPendingIntent = PendingIntent.getActivity(context, uniqueId,
                                                            resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val title = context.getString(R.string.your_daily_motivation)
        val mBuilder = NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(TextFormatter.format(quote.text))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(resultPendingIntent)
                .setLargeIcon(loadCategoryBitmap(category, context))
                .setLights(Color.RED, 1000, 300)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.ic_notification)
        val mNotifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val notificationChannel = NotificationChannel(channelId, channelName, importance)
        notificationChannel.description = channelDescription
        notificationChannel.setShowBadge(true)
        notificationChannel.canShowBadge()
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.enableVibration(true)
        notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500)
        mNotifyMgr!!.createNotificationChannel(notificationChannel)
        val notificationIdRandom = Random(System.currentTimeMillis())
        val notificationId = notificationIdRandom.nextInt(1000)
        mNotifyMgr!!.notify(notificationId, mBuilder.build())
    }

    /**
     * The mark is subscribed before the notification is posted, and the job ends only when the
     * mark emits or fails, so the notification can appear while the mark is still pending.
     */
    override fun onQuoteReady(quote: Quote, category: Category?) {
        Log.v("xxx3", "onGetQuote " + quote.text)
        markQuoteScheduled(quote)
        showQuoteNotification(this, quote, category)
    }

    /**
     * Nothing needs marking here, so the job ends right after the notification is posted, with no
     * reschedule requested.
     */
    override fun onQuoteUnavailable(category: Category) = showCategoryNotification(this, category).also { jobFinished(jobParams, false) }

    /**
     * Injection and listener registration happen once per service instance, before the scheduler
     * calls onStartJob.
     */
    override fun onCreate() {
        super.onCreate()
        injectDependencies()
        attachHelper()
    }

    /**
     * After a CompositeDisposable is disposed, any subscription added to it later is disposed at
     * once, so a mark started after this does not run on.
     */
    override fun onDestroy() {
        Log.v("xxx3", "onDestroy")
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Quotes arrive later through onQuoteReady or onQuoteUnavailable. Returning true tells the
     * scheduler the work goes on after this method returns, until jobFinished is called.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        Log.v("xxx3", "onStartJob")
        jobParams = params
        helper.loadUnscheduledQuotes()
        return true
    }

    /**
     * Returning true asks the scheduler to run the job again when it is stopped before
     * jobFinished; the pending mark and the listener are left as they are.
     */
    override fun onStopJob(params: JobParameters) = true.also { Log.v("xxx3", "onStopJob") }


}
