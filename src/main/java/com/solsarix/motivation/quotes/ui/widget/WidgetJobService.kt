package com.solsarix.motivation.quotes.ui.widget

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.job.JobParameters
import android.app.job.JobService
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.main.MainActivity
import app.domain.Category
import app.domain.Quote
import app.prefs.PreferencesStore
import app.usecase.MarkAsScheduledUseCase
import app.schedule.PushHelperListener
import app.schedule.UnscheduledQuotePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Loads one quote through helper and draws it on every SimpleAppWidget. Results arrive
 * asynchronously through onQuoteReady or onQuoteUnavailable.
 */
@SuppressLint("SpecifyJobSchedulerIdRange")
class WidgetJobService : JobService(), PushHelperListener {
    @Inject lateinit var helper: UnscheduledQuotePresenter
    @Inject lateinit var prefStore: PreferencesStore
    @Inject lateinit var mMarkAsScheduledUseCase: MarkAsScheduledUseCase

    private val compositeDisposable = CompositeDisposable()
    lateinit var disposableMark: Disposable
    private lateinit var jobParams: JobParameters

    companion object {
        /**
         * Shared with AlarmWidgetReceiver and SimpleAppWidget. Scheduling with the same ID
         * replaces a pending job. It differs from PushJobService.jobId, so neither job replaces
         * the other.
         */
        private const val JOB_ID = 778

        fun getJobId(): Int = JOB_ID
    }

    private fun registerHelper() {
        helper.setPushHelperListener(this)
    }

    /**
     * The app component is initialised before it injects. The lateinit fields must be
     * set before registerHelper reads helper.
     */
    private fun injectDependencies() {
        MQApplication.instance!!.appComponent!!.initialize()
        MQApplication.instance!!.appComponent!!.injector().injectWidgetJobService(this)
    }

    /**
     * execute sends the request before observe subscribes, and the job is finished once the mark
     * ends. The disposable sits in compositeDisposable so onDestroy clears it.
     */
    private fun markQuoteAsScheduled(quote: Quote) {
        mMarkAsScheduledUseCase.execute(MarkAsScheduledUseCase.Params(quote.hash))
        disposableMark = mMarkAsScheduledUseCase.buildObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { }
            .subscribe({ jobFinished(jobParams, false) }, { jobFinished(jobParams, false) })

        compositeDisposable.add(disposableMark)
    }

    private fun updateWidget(quote: Quote, category: Category) {
        Log.v("1q1", "updateWidget ")
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("EXTRA_APP_OPENED", "VAL_APP_OPENED_BY_WIDGET")

        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val views = RemoteViews(packageName, R.layout.widget_simple)
        views.setOnClickPendingIntent(R.id.container, pendingIntent)

        views.setTextViewText(R.id.tvAuthor, "- ${quote.author}")

        views.setTextViewText(R.id.tvText, quote.text)

        views.setTextColor(
            R.id.tvAuthor,
            ContextCompat.getColor(this, MQApplication.instance!!.currentTheme!!.textColorRes)
        )
        views.setImageViewResource(R.id.ivBackground, MQApplication.instance!!.currentTheme!!.themeRes)

        val componentName = ComponentName(
            this, SimpleAppWidget::class.java
        )

        // Updating by ComponentName gives every placed widget the same quote.
        AppWidgetManager.getInstance(this).updateAppWidget(componentName, views)
    }

    private fun updateWidgetEmpty() {
        Log.v("1q1", "updateWidgetEmpty ")
        val views = RemoteViews(packageName, R.layout.widget_simple)
        views.setTextViewText(R.id.tvAuthor, "")
        views.setTextViewText(R.id.tvText, this.getString(R.string.widget_no_quotes))

        val componentName = ComponentName(
            this, SimpleAppWidget::class.java
        )

        // A partial update keeps each widget's click handler and theme background.
        val appWidgetManager = AppWidgetManager.getInstance(this)
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), views)
    }

    /**
     * Stores hash, text, author and tags before redrawing. Tags are joined with ", ", so
     * ["life","work"] becomes "life, work". Null tags or a null category throw here.
     */
    override fun onQuoteReady(quote: Quote, category: Category?) {
        Log.v("1q1", "onGetQuote ${quote.text}")
        markQuoteAsScheduled(quote)
        prefStore.widgetHash = quote.hash
        prefStore.widgetText = quote.text
        prefStore.widgetAuthor = quote.author

        prefStore.widgetTags = quote.tags!!.joinToString(", ")
        updateWidget(quote, category!!)
    }

    override fun onQuoteUnavailable(category: Category) {
        updateWidgetEmpty()
        jobFinished(jobParams, false)
    }

    /**
     * Injection must come before registration, because helper is lateinit until inject runs.
     */
    override fun onCreate() {
        super.onCreate()
        injectDependencies()
        registerHelper()
    }

    override fun onDestroy() {
        Log.v("1q1", "onDestroy")
        compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * Returning true tells the system that work continues after this method returns, while quotes
     * load and the listener fires, until jobFinished is called.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        Log.v("1q1", "onStartJob")
        jobParams = params
        helper.loadUnscheduledQuotes()

        return true
    }

    /**
     * Returning true asks the system to reschedule the job if it is stopped early.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        Log.v("1q1", "onStopJob")
        return true
    }
}
