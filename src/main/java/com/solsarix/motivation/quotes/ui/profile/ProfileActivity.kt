/*
 * Runs a settings-style screen that shows the app version, sends each row tap to another activity
 * or to a share chooser, and posts system notifications. onCreate sets the order:
 * injectDependencies fills the injected fields, onSetup attaches this activity as the
 * QuoteScheduler's view and asks for a quote, and onLayoutReady binds views and click listeners.
 * When the scheduler calls onCategoryLoaded or onQuoteLoaded, a notification is built whose tap
 * opens MainActivity. The share row is guarded by linkClickGuard, which the share click sets and
 * onResume clears.
 */
package com.solsarix.motivation.quotes.ui.profile

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationCompat
import app.ads.BaseAdActivity
import app.domain.Category
import app.domain.Quote
import font.FontManager
import app.prefs.PreferencesStore
import text.TextFormatter
import analytics.AnalyticsLogger
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.main.MainActivity
import com.solsarix.motivation.quotes.ui.profile.content_prefs.ContentPrefsActivity
import com.solsarix.motivation.quotes.ui.profile.notifications.NotificationActivity
import com.solsarix.motivation.quotes.ui.profile.tos_pp.WebViewActivity
import com.solsarix.motivation.quotes.ui.profile.widgets.WidgetsActivity
import com.solsarix.motivation.quotes.ui.rateapp.RateAppActivity
import com.solsarix.motivation.quotes.util.push.inapp.PushJobService
import java.util.Random
import javax.inject.Inject
import schedule.QuoteScheduler
import schedule.QuoteView

/**
 * Implements QuoteView so it can be passed to presenter.attachView and receive the category and
 * quote callbacks that turn into notifications.
 */
class ProfileActivity : BaseAdActivity(), QuoteView {

    lateinit var collapsingToolbarLayout : CollapsingToolbarLayout

    /**
     * Bound in onLayoutReady; reading any of these lateinit views before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var btnNotifications : View
    lateinit var btnPrefs : View
    lateinit var btnShare : View
    lateinit var btnRateUs : View
    lateinit var btnTerms : View
    lateinit var btnPolicy : View
    lateinit var btnWidgets : View

    lateinit var tvAppVersion: TextView

    /**
     * The push row views are only bound so hideOptionalViews can set them to GONE; btnPushes never
     * gets a click listener.
     */
    lateinit var btnPushes : View
    lateinit var vPushes : View
    lateinit var ivPushes : View
    lateinit var vDiv9 : View
    lateinit var tvPushes : View

    @Inject
    lateinit var prefStore: PreferencesStore

    @Inject
    lateinit var fontManager: FontManager

    /**
     * Attached and asked for a quote in onSetup, disposed in onCleanup.
     */
    @Inject
    lateinit var presenter : QuoteScheduler
    /**
     * True from a share tap until the next onResume, so a double tap opens only one chooser;
     * leaving and returning to the screen re-enables sharing.
     */
    private var linkClickGuard = false
    @Inject
    lateinit var eventLogger: AnalyticsLogger

    /**
     * Each handler receives the activity explicitly and forwards to its private open or share
     * method.
     */
    private fun onBtnNotificationsClick(activity: ProfileActivity, view: View) {
        activity.openNotifications()
    }
    private fun onBtnPrefsClick(activity: ProfileActivity, view: View) {
        activity.openContentPrefs()
    }
    private fun onBtnShareClick(activity: ProfileActivity, view: View) {
        // Ignores the tap while a share is already in progress; see linkClickGuard.
        if (activity.linkClickGuard) return
        activity.linkClickGuard = true
        activity.shareApp("https://play.google.com/store/apps/details?id=com.solsarix.motivation.quotes")
    }
    private fun onBtnRateUsClick(activity: ProfileActivity, view: View) {
        // Logs the tap before starting RateAppActivity, with the source string passed as an extra.
        activity.eventLogger.logRateAppTap("Profile")
        val intent = Intent(activity, RateAppActivity::class.java)
        intent.putExtra("EXTRA_SOURCE", "Settings")
        activity.startActivity(intent)
    }
    private fun onBtnTermsClick(activity: ProfileActivity, view: View) {
        activity.openWebPage(WebViewActivity.extraTos)
    }
    private fun onBtnPolicyClick(activity: ProfileActivity, view: View) {
        activity.openWebPage(WebViewActivity.extraPp)
    }
    private fun onBtnWidgetsClick(activity: ProfileActivity, view: View) {
        activity.openWidgets()
    }
    private fun openContentPrefs() {
        val intent = Intent(this, ContentPrefsActivity::class.java)
        // REORDER_TO_FRONT brings an existing ContentPrefsActivity in this task to the front
        // instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    private fun injectDependencies() {
        // initialize runs before injector() is used; the !! throws NullPointerException if
        // appComponent is null.
        appComponent!!
            .initialize()
        appComponent!!
            .injector()
            .injectProfileActivity(this)
    }

    /**
     * Terms and policy both open WebViewActivity, told which page to show by the extraPage extra.
     */
    private fun openWebPage(page: String?) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra(WebViewActivity.extraPage, page)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    override fun onSetup() {
        super.onSetup()
        // The view is attached before loadQuote is requested, so the scheduler has a view to call
        // back.
        presenter.attachView(this)
        presenter.loadQuote()
    }

    override fun onCleanup() {
        super.onCleanup()
        presenter.dispose()
    }

    override fun onCategoryLoaded(category: Category) {
        showCategoryPush(this, category)
    }

    override fun onQuoteLoaded(quote: Quote, category: Category?) {
        // Logs the loaded quote and category at verbose level before posting the notification.
        Log.v("x1x", "quote $quote $category")
        showQuotePush(this, quote, category)
    }

    /**
     * Uses the category's res drawable as the large icon, or ic_notification when category is
     * null; the !! throws if BitmapFactory cannot decode the resource and returns null.
     */
    private fun loadCategoryIcon(category: Category?, context: Context): Bitmap {
        return if (category == null) {
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification)!!
        } else {
            BitmapFactory.decodeResource(context.resources, category.res)!!
        }
    }

    /**
     * Posts a generic notification with the app name and long description; tapping it opens
     * MainActivity with an extra marking the launch as coming from a push.
     */
    private fun showCategoryPush(context: Context, category: Category?) {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("EXTRA_APP_OPENED", "VAL_APP_OPENED_BY_PUSH")
        // The request code is a time-seeded value in 0..999; with only FLAG_IMMUTABLE, a matching
        // existing PendingIntent with the same request code is reused as it is.
        val pendingIntent = PendingIntent.getActivity(
            context,
            Random(System.currentTimeMillis()).nextInt(1000),
            intent, PendingIntent.FLAG_IMMUTABLE)

        //@step2
        val title = context.getString(R.string.app_name)
        // setSound, setLights and setDefaults take effect only where no channel applies; on API 26
        // and above the channel's settings below decide sound, lights and vibration.
        val builder = NotificationCompat.Builder(context, PushJobService.channelId)
                //building
                .setContentTitle(title)
                .setContentText(context.getString(R.string.app_description_large))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                //building
                .setContentIntent(pendingIntent)
                .setLargeIcon(loadCategoryIcon(category, context))
                .setLights(Color.RED, 1000, 300)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.ic_notification)

        //@step3
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A channel is created with a fixed id on every post; creating it again after the first
        // time does not change its importance, and the user's channel settings stay in force.
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val notificationChannel = NotificationChannel(
            PushJobService.channelId,
            PushJobService.channelName, importance)
        notificationChannel.description = PushJobService.channelDescription
        notificationChannel.setShowBadge(true)
        notificationChannel.canShowBadge()
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.enableVibration(true)
        // Android reads this as alternating off/on durations in ms: wait 100, vibrate 200, wait
        // 300, vibrate 400, wait 500.
        notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500)

        notificationManager.createNotificationChannel(notificationChannel)

        //@step4
        val notificationId = Random(System.currentTimeMillis()).nextInt(1000)
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Same notification path as showCategoryPush, but the tap intent carries the quote's text,
     * hash, tags and author for MainActivity, and the body shows the quote.
     */
    private fun showQuotePush(context: Context, quote: Quote, category: Category?) {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("EXTRA_APP_OPENED", "VAL_APP_OPENED_BY_PUSH")
        intent.putExtra("EXTRA_QUOTE_TEXT", quote.text)
        intent.putExtra("EXTRA_QUOTE_HASH", quote.hash)
        // Tags are joined with commas, e.g. ["life","work"] becomes "life,work"; with null tags
        // the extra is left out entirely.
        if (null != quote.tags) {
            intent.putExtra("EXTRA_QUOTE_TAGS", quote.tags!!.joinToString(separator = ","))
        }
        intent.putExtra("EXTRA_QUOTE_AUTHOR", quote.author)
        // The request code is drawn separately from the notification id, so the two usually
        // differ. FLAG_UPDATE_CURRENT puts this quote's extras on a PendingIntent that matches.
        val pendingIntent = PendingIntent.getActivity(
            context,
            Random(System.currentTimeMillis()).nextInt(1000),
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        //@step2
        val title = context.getString(R.string.app_name)

        // The body uses TextFormatter.format(quote.text), while the intent extra keeps the raw
        // text.
        val builder = NotificationCompat.Builder(context, PushJobService.channelId)
                //building
                .setContentTitle(title)
                .setContentText(TextFormatter.format(quote.text))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                //building
                .setContentIntent(pendingIntent)
                .setLargeIcon(loadCategoryIcon(category, context))
                .setLights(Color.RED, 1000, 300)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.ic_notification)

        //@step3
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val notificationChannel = NotificationChannel(
            PushJobService.channelId,
            PushJobService.channelName, importance)
        notificationChannel.description = PushJobService.channelDescription
        notificationChannel.setShowBadge(true)
        notificationChannel.canShowBadge()
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.enableVibration(true)
        notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500)

        notificationManager.createNotificationChannel(notificationChannel)

        //@step4
        val notificationId = Random(System.currentTimeMillis()).nextInt(1000)
        notificationManager.notify(notificationId, builder.build())
    }

    override fun onLayoutReady() {
        super.onLayoutReady()
        // The title is set on the activity and on the collapsing toolbar, which draws its own
        // expanded and collapsed title styles.
        title = getString(R.string.profile_title)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        collapsingToolbarLayout.title = getString(R.string.profile_title)
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar)
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar)

        btnNotifications = findViewById<View>(R.id.class_notifications)
        btnPrefs = findViewById<View>(R.id.btn_prefs)
        btnShare = findViewById<View>(R.id.btn_share)
        btnRateUs = findViewById<View>(R.id.btn_rate)
        btnTerms = findViewById<View>(R.id.btn_terms_of_use)
        btnPolicy = findViewById<View>(R.id.btn_private_policy)
        btnPushes = findViewById<View>(R.id.class_push)
        tvAppVersion = findViewById<TextView>(R.id.tvAppVersion)

        btnWidgets = findViewById<View>(R.id.class_widgets)

        vPushes = findViewById<View>(R.id.v_pushes)
        ivPushes = findViewById<View>(R.id.iv_ic)
        vDiv9 = findViewById<View>(R.id.divider9)
        tvPushes = findViewById<View>(R.id.tv_ic)

        // versionName of the installed package fills the app_version format string.
        val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, android.content.pm.PackageManager.GET_ACTIVITIES)
        this.tvAppVersion.text = getString(R.string.app_version, pInfo.versionName)

        //подключим клики
        this.btnNotifications.setOnClickListener { this.onBtnNotificationsClick(this@ProfileActivity, it) }
        this.btnPrefs.setOnClickListener { this.onBtnPrefsClick(this@ProfileActivity, it) }
        this.btnShare.setOnClickListener { this.onBtnShareClick(this@ProfileActivity, it) }
        this.btnRateUs.setOnClickListener { this.onBtnRateUsClick(this@ProfileActivity, it) }
        this.btnTerms.setOnClickListener { this.onBtnTermsClick(this@ProfileActivity, it) }
        this.btnPolicy.setOnClickListener { this.onBtnPolicyClick(this@ProfileActivity, it) }

        // The push row is hidden every time the layout is set up, so it never appears on this
        // screen.
        hideOptionalViews()

        this.btnWidgets.setOnClickListener { this.onBtnWidgetsClick(this@ProfileActivity, it) }
    }

    private fun hideOptionalViews() {
        // Five views, the container, divider, icon, button and label, make up the push row and are
        // all set to GONE.
        vPushes.visibility = View.GONE;
        vDiv9. visibility = View.GONE;
        ivPushes. visibility = View.GONE;
        btnPushes. visibility = View.GONE;
        tvPushes. visibility = View.GONE;
    }

    private fun openNotifications() {
        val intent = Intent(this, NotificationActivity::class.java)
        // Same REORDER_TO_FRONT reuse as the other row targets.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    private fun openWidgets() {
        val intent = Intent(this, WidgetsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is requested before super.onCreate so the activity is set up in portrait
        // from the start. The order below matters: injectDependencies injects the lateinit presenter that
        // onSetup attaches, and onLayoutReady needs the views from setContentView.
        requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        injectDependencies()
        onSetup()
        onLayoutReady()
    }

    private fun shareApp(link: String) {
        val msgLink = getString(R.string.share_message)
        val shareBody = msgLink.replace("@link", link)
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        // A plain-text ACTION_SEND sent through a chooser titled share_via, so the user picks the
        // target app each time.
        sharingIntent.type = "text/plain"
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            // The Up arrow shown by setDisplayHomeAsUpEnabled finishes this activity, returning to
            // whatever screen is below it in the stack.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the share chooser lands here, which unlocks the share button again.
        linkClickGuard = false
    }
}
