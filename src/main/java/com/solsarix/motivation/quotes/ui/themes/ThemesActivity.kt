/*
 * Lists themes in a two-column grid and applies a tapped theme straight away when it is free,
 * already paid or covered by premium. A locked theme opens a dialog that can either play a
 * rewarded video or open the paywall. The activity registers itself as the application's ad
 * callback, so the ad callbacks onLoaded, onFail, onError and onReward drive the progress overlay
 * and the error dialog. A reward marks the theme paid, persists its id and reapplies it. A
 * 20-second timeout on the handler and the loadFailed flag together keep the load-error dialog
 * from showing twice.
 */
package com.solsarix.motivation.quotes.ui.themes

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ThemeAdapter
import adapter.ThemeClickListener
import app.ads.BaseAdActivity
import ads.AdCallback
import app.dialogs.CategoryCallback
import app.dialogs.EntryPoint
import app.dialogs.ThemedDialog
import font.FontManager
import app.paywall2.PaywallManager
import app.prefs.PreferencesStore
import analytics.AnalyticsLogger
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.paywall.PaywallActivity
import javax.inject.Inject
import remoteconfig.RemoteConfigManager
import theme.Theme

class ThemesActivity : BaseAdActivity(), CategoryCallback, AdCallback {

    // Views
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var recyclerView: RecyclerView
    lateinit var vProgressOverlay: View

    @Inject
    lateinit var prefStore: PreferencesStore

    @Inject
    lateinit var fontManager: FontManager

    @Inject
    lateinit var paywallManager: PaywallManager

    @Inject
    lateinit var eventLogger: AnalyticsLogger

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    /**
     * Set by onError and cleared at each watch-video tap; showLoadError reads it to skip a second
     * copy of the failure dialog.
     */
    private var loadFailed: Boolean = false
    /**
     * Holds only the video timeout, so clearing all its messages with a null token cancels just
     * that timeout.
     */
    private val handler = Handler()
    /**
     * 20000 ms: the rewarded video has 20 seconds to load before the load error is
     * shown.
     */
    private val timeoutMillis = 20000L

    private fun injectDependencies() {
        appComponent!!.initialize()
        appComponent!!.injector().injectThemesActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)

        // Cleared again in onDestroy, so the application does not keep calling into a destroyed
        // activity.
        MQApplication.getInstance()!!.adCallback = this

        setContentView(R.layout.activity_themes)
        injectDependencies()
        onSetup()
        // Runs after injection because loadThemes builds the adapter with fontManager and
        // paywallManager.
        onLayoutReady()
        initRewardedVideo()
    }

    override fun onDestroy() {
        destroyRewardedVideo()
        MQApplication.getInstance()!!.adCallback = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Drops any pending timeout so showLoadError cannot show a dialog after the activity has
        // stopped.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDismiss() {
        finish()
    }

    override fun onLoaded(id: Int, name: String) {
        eventLogger.logRewardedVideoStarted("Theme", name)
        hideProgress()
        // The video has loaded, so the pending timeout must not show the load error.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * An interrupted video only hides the overlay and logs the event; no dialog is shown here.
     */
    override fun onFail(name: String) {
        hideProgress()
        Log.v("q1q", "onFail")
        eventLogger.logRewardedVideoInterrupted("Theme", name)
    }

    override fun onError(name: String) {
        hideProgress()
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.failedtoloadvideo))
            .setPositiveButton(Html.fromHtml("<font color='#E29657'>OK</font>"), null)
            .show()
        // Marks the failure so that, if the timeout fires later, showLoadError hides the overlay
        // without repeating this dialog.
        loadFailed = true
        Log.v("q1q", "onFailToLoad")
        eventLogger.logRewardedVideoInterrupted("Theme", name)
    }

    /**
     * Rebuilds the application's theme list with the rewarded theme flagged as paid. For example,
     * id 7 sets isPaid on theme 7 and adds "7" to the stored paid ids. The list is then reloaded
     * into the grid and the theme is applied.
     */
    override fun onReward(id: Int, name: String) {
        eventLogger.logRewardedVideoFinished("Theme", name)
        hideProgress()
        // Update paid themes
        val themes = ArrayList<Theme>()
        val paidThemeIds = prefStore.paidThemeIds
        for (theme in MQApplication.getInstance()!!.getThemes()) {
            if (theme.id == id) {
                theme.isPaid = true
                paidThemeIds.add(id.toString())
            }
            themes.add(theme)
        }
        // Writing the set back persists the unlock, and setThemes publishes the updated list so
        // later loads see isPaid.
        prefStore.paidThemeIds = paidThemeIds
        MQApplication.getInstance()!!.setThemes(themes)
        loadThemes()
        // Apply the newly unlocked theme
        val theme = MQApplication.getInstance()!!.getThemes().find { it.id == id }
        theme?.let { applyTheme(it) }
    }

    override fun onLayoutReady() {
        super.onLayoutReady()
        title = getString(R.string.themes)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)
        collapsingToolbarLayout.title = getString(R.string.select_theme)
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.AppBar_TextAppearance_ExpandedTitleTextAppearance)
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.AppBar_TextAppearance_CollapsingToolbarLayoutTitleTextAppearance)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        vProgressOverlay = findViewById<View>(R.id.vProgressOverlay)
        val layoutManager = GridLayoutManager(this, 2)
        recyclerView.setLayoutManager(layoutManager)
        loadThemes()
    }

    private fun loadThemes() {
        // A theme is locked only when it is not free, not paid and premium is off. For example,
        // free=false, paid=false and premium=false logs true and opens the purchase options
        // instead of applying the theme.
        val themeClickListener = object : ThemeClickListener {
            override fun onThemeClick(theme: Theme) {
                eventLogger.logThemeTap(theme.id.toString(), !theme.isFree && !theme.isPaid && !MQApplication.getInstance()!!.isPremiumActive())
                if (theme.isFree || theme.isPaid || MQApplication.getInstance()!!.isPremiumActive()) {
                    applyTheme(theme)
                } else {
                    eventLogger.logUnlockAlertViewed("Theme", theme.id.toString())
                    showPurchaseOptions(theme)
                }
            }
        }

        // A new adapter is built on every call. Both currentTheme and getSettings() must be
        // non-null here, or the !! operators throw.
        val themeAdapter = ThemeAdapter(
            this,
            MQApplication.getInstance()!!.getThemes(),
            themeClickListener,
            MQApplication.getInstance()!!.currentTheme!!,
            MQApplication.getInstance()!!.getSettings()!!,
            fontManager,
            paywallManager
        )
        recyclerView.setAdapter(themeAdapter)
    }

    private fun showPurchaseOptions(theme: Theme) {
        val dialog = ThemedDialog()
        val quote = MQApplication.getInstance()!!.getSettings()!!
        val text = quote.text
        // The settings' text is passed to the dialog along with the theme and fontManager.
        dialog.show(
            this,
            theme,
            text,
            fontManager,
            {
                eventLogger.logWatchVideoTap("Theme", theme.id.toString())
                loadFailed = false
                if (isRewardedVideoLoaded()) {
                    showProgress()
                    showRewardedVideo(EntryPoint.THEME, theme.id, this, theme.id.toString())
                    // Give up waiting for the video after the timeout
                    handler.postDelayed({ showLoadError() }, timeoutMillis)
                } else {
                    showLoadError()
                }
            },
            {
                eventLogger.logUnlockAllTap("Theme")
                val intent = Intent(this, PaywallActivity::class.java)
                intent.putExtra("EXTRA_FROM_ACTIVITY", "Themes")
                MQApplication.getInstance()!!.pendingTheme = theme
                startActivity(intent)
                finish()
            },
            { eventLogger.logCancelUnlockAlertTap("Theme", theme.id.toString()) },
            remoteConfigManager.monetizationConfig?.rewardedVideo?.enabled ?: false,
            remoteConfigManager.monetizationConfig?.paywall?.enableInternal ?: false
        )
    }

    /**
     * Updates the in-memory current theme, persists its id and updates the adapter's selection. A
     * registered themeChangedListener is called once and then cleared, so later applies do not
     * notify it until it is set again.
     */
    private fun applyTheme(theme: Theme) {
        MQApplication.getInstance()!!.currentTheme = theme
        prefStore.setCurrentThemeId(theme.id)
        (recyclerView.adapter as ThemeAdapter).currentTheme = theme
        if (MQApplication.getInstance()!!.themeChangedListener != null) {
            MQApplication.getInstance()!!.themeChangedListener!!.onThemeChanged()
            MQApplication.getInstance()!!.themeChangedListener = null
        }
    }

    private fun showLoadError() {
        hideProgress()
        // Skipped when onError has already shown the same dialog. The progress overlay is
        // hidden either way.
        if (!loadFailed) {
            eventLogger.logUnlockAlertErrorViewed()
            AlertDialog.Builder(this)
                .setMessage(getString(R.string.failedtoloadvideo))
                .setPositiveButton(Html.fromHtml("<font color='#E29657'>OK</font>"), null)
                .show()
        }
    }

    private fun showProgress() {
        // The overlay stays visible until a callback, the timeout or showLoadError hides it.
        vProgressOverlay.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        vProgressOverlay.visibility = View.GONE
    }
}
