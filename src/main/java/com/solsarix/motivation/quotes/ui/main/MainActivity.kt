/*
 * Runs the quote feed. onCreate injects the dependencies, builds the pager, starts ads unless the
 * user is premium, reads how the app was opened, and asks FavoriteQuotePresenter for the current
 * category's quotes. The presenter answers through callbacks. showQuote appends to the shared feed
 * list. showLoading puts any opened quote first and reattaches the adapter. The favourite
 * callbacks edit the shared hash set and redraw the pages.
 */
package com.solsarix.motivation.quotes.ui.main

import analytics.AnalyticsLogger
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import app.ads.BaseAdActivity
import app.domain.AdsType
import app.domain.Category
import app.domain.CategoryType
import app.domain.Quote
import app.paywall2.PaywallManager
import app.prefs.PreferencesStore
import app.rating.RatingRules
import banner.BannerListener
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.initializing.ApdInitializationError
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.category.CategoryActivity
import com.solsarix.motivation.quotes.ui.customview.VerticalViewPager
import com.solsarix.motivation.quotes.ui.profile.ProfileActivity
import com.solsarix.motivation.quotes.ui.rateapp.RateAppActivity
import com.solsarix.motivation.quotes.ui.themes.ThemesActivity
import java.io.File
import javax.inject.Inject
import listeners.ThemeChangedListener
import presenter.FavoriteListener
import presenter.FavoriteQuotePresenter
import quotes.QuotePagerAdapter
import remoteconfig.RemoteConfigCallback
import remoteconfig.RemoteConfigManager

/**
 * The quote feed: one page per quote of the current category in MQApplication.feedQuotes,
 * with the hashes of the favourites in MQApplication.favoriteHashes.
 */
class MainActivity : BaseAdActivity(), FavoriteListener, ThemeChangedListener, BannerListener {

    /**
     * This and the other injected fields are set by injectMainActivity in onCreate; reading any of
     * them earlier throws.
     */
    @Inject
    lateinit var presenter: FavoriteQuotePresenter

    @Inject
    lateinit var prefStore: PreferencesStore

    @Inject
    lateinit var eventLogger: AnalyticsLogger

    @Inject
    lateinit var paywallManager: PaywallManager

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    /**
     * These are assigned in onLayoutReady, so onResume, loadQuotes and the presenter callbacks all
     * rely on onCreate having run it.
     */
    lateinit var viewPager: VerticalViewPager
    lateinit var adapter: QuotePagerAdapter
    lateinit var tvCategory: TextView
    lateinit var vProgressOverlay: View

    /** The quote a push or the widget opened the screen with; the next load puts it first. */
    private var openedQuote: Quote? = null

    /**
     * The launcher is registered as a field because activity-result launchers must exist before
     * the activity starts. Only RESULT_OK reloads the feed; backing out keeps the current one.
     */
    private val categoryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The category is read again from MQApplication, not from the result intent.
                eventLogger.logCategoryChanged(currentCategory().name)
                loadQuotes()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // initialize does nothing if the graph already exists; injection must come before
        // attachView and before any field is used.
        appComponent!!.initialize()
        appComponent!!.injector().injectMainActivity(this)
        presenter.attachView(this)
        // This must run before loadQuotes, which writes to tvCategory and vProgressOverlay.
        onLayoutReady()
        val monetization = remoteConfigManager.monetizationConfig
        // Premium users get no ads. For everyone else, a missing config or section counts as
        // enabled, because only an explicit false turns a format off.
        if (!MQApplication.instance!!.isPremiumActive()) {
            if (monetization?.banner?.enabled != false) {
                initBanner(this, object : ApdInitializationCallback {
                    override fun onInitializationFinished(errors: List<ApdInitializationError>?) = Unit
                })
            }
            if (monetization?.nativeAd?.enabled != false) cacheNativeAds()
        }
        // This runs before loadQuotes, so openedQuote is already set when showLoading inserts it.
        readOpenedQuote()
        presenter.loadFavHashes()
        loadQuotes()
        // The rating screen can open only on launches without EXTRA_APP_OPENED, and only if
        // RatingRules allow it.
        if (intent.getStringExtra(EXTRA_APP_OPENED) == null && isRatingAllowed()) {
            startActivity(Intent(this, RateAppActivity::class.java).putExtra("EXTRA_SOURCE", "Main"))
        }
    }

    /** Themes tells only its first change, so each return here shows the current theme again. */
    override fun onResume() {
        super.onResume()
        // This also runs on the first resume, right after onCreate has built the adapter.
        refreshPages(adapter.modeAll)
    }

    override fun onBannerLoaded() = showBanner()

    override fun onBannerFailed() = Unit

    override fun onDestroy() {
        presenter.detachView()
        presenter.dispose()
        // The shared listener is cleared only if it still points here, so a newer activity that
        // took it over keeps it.
        if (MQApplication.instance!!.themeChangedListener === this) {
            MQApplication.instance!!.themeChangedListener = null
        }
        super.onDestroy()
    }

    override fun onLayoutReady() {
        super.onLayoutReady()
        tvCategory = findViewById(R.id.tvCategory)
        vProgressOverlay = findViewById(R.id.vProgressOverlay)
        viewPager = findViewById(R.id.viewPager)
        adapter = QuotePagerAdapter(supportFragmentManager)
        viewPager.adapter = adapter
        // Selecting a page counts as viewing that quote and stores it as the current one.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = onQuoteShown(position)
        })
        tvCategory.setOnClickListener {
            eventLogger.logChangeCategoryTap(currentCategory().name)
            openCategories()
        }
        findViewById<View>(R.id.tvThemes).setOnClickListener {
            eventLogger.logChangeThemeTap(currentThemeName())
            // The activity registers itself before opening themes, so a theme change reaches
            // onThemeChanged.
            MQApplication.instance!!.themeChangedListener = this
            startActivity(Intent(this, ThemesActivity::class.java))
        }
        findViewById<View>(R.id.tvProfile).setOnClickListener {
            eventLogger.logProfileTap()
            startActivity(Intent(this, ProfileActivity::class.java))
        }
    }

    /**
     * With no chosen category, the first default category is used; this throws if that list is
     * empty.
     */
    private fun currentCategory(): Category =
        MQApplication.instance!!.currentCategory ?: MQApplication.instance!!.defaultCategories[0]

    /**
     * A null theme gives the string "null", because toString also runs on a null id.
     */
    private fun currentThemeName() = MQApplication.instance!!.currentTheme?.id.toString()

    /**
     * Returns null when the pager index is past the end of the list, such as page 0 of an empty
     * feed.
     */
    private fun currentQuote() =
        MQApplication.instance!!.feedQuotes.getOrNull(viewPager.currentItem) as Quote?

    private fun openCategories() {
        categoryLauncher.launch(Intent(this, CategoryActivity::class.java))
    }

    private fun loadQuotes() {
        val category = currentCategory()
        tvCategory.text = category.name
        vProgressOverlay.visibility = View.VISIBLE
        // Any category other than favourites is queried by its first tag only.
        if (category.categoryType == CategoryType.FAVORITES) {
            presenter.loadFavorites()
        } else {
            presenter.loadQuotesByTag(category.tags[0])
        }
    }

    /** Handles EXTRA_APP_OPENED: keeps the quote to show first, logs it, asks for InterActivity. */
    private fun readOpenedQuote() {
        when (intent.getStringExtra(EXTRA_APP_OPENED)) {
            VAL_APP_OPENED_BY_PUSH -> {
                val text = intent.getStringExtra(EXTRA_QUOTE_TEXT)
                // A missing hash becomes an empty string, so the push log always gets a value.
                val hash = intent.getStringExtra(EXTRA_QUOTE_HASH).orEmpty()
                // Without text, no quote is inserted, but the open is still logged.
                if (!text.isNullOrEmpty()) {
                    // Push tags are split on a bare comma, unlike the widget's ", "; a missing
                    // extra leaves the tags null.
                    openedQuote = Quote(text, intent.getStringExtra(EXTRA_QUOTE_AUTHOR).orEmpty(), hash,
                        intent.getStringExtra(EXTRA_QUOTE_TAGS)?.split(",")?.toSet(), AdsType.NONE)
                }
                eventLogger.logAppOpenedByPush(text.orEmpty(), hash)
            }
            VAL_APP_OPENED_BY_WIDGET -> {
                // An empty stored widget text means there is no quote to insert.
                if (prefStore.widgetText != "") {
                    // For example, the stored tags "life, love" become the set {life, love}.
                    openedQuote = Quote(prefStore.widgetText, prefStore.widgetAuthor, prefStore.widgetHash,
                        prefStore.widgetTags.split(", ").toSet(), AdsType.NONE)
                }
                eventLogger.logAppOpenedByWidget(prefStore.widgetText, prefStore.widgetHash)
            }
        }
        // On a cold start the remote config may still be on its way; the choice waits for it.
        if (intent.getStringExtra(EXTRA_APP_OPENED) == null) return
        // If the config is already loaded, the decision is made now; otherwise only a successful
        // load decides, and a failed load shows nothing.
        if (remoteConfigManager.isLoaded) {
            openInterIfEnabled()
        } else {
            remoteConfigManager.setListener(object : RemoteConfigCallback {
                override fun onLoadSuccess() = openInterIfEnabled()
                override fun onLoadFail() = Unit
            })
        }
    }

    private fun openInterIfEnabled() {
        val interstitial = remoteConfigManager.monetizationConfig?.interstitial
        // The global interstitial switch and the switch for this source must both be true; a null
        // value counts as off, so enable true with enableOnPushClick null shows nothing.
        val showInter = interstitial?.enable == true && when (intent.getStringExtra(EXTRA_APP_OPENED)) {
            VAL_APP_OPENED_BY_PUSH -> interstitial?.enableOnPushClick == true
            VAL_APP_OPENED_BY_WIDGET -> interstitial?.enableOnWidgetClick == true
            else -> false
        }
        // isFinishing matters on the delayed config path, where the activity may already be
        // closing.
        if (showInter && !isFinishing) {
            startActivity(Intent(this, InterActivity::class.java))
        }
    }

    /**
     * All three checks must pass; a user who closed the rate prompt also needs the delay to have
     * elapsed.
     */
    private fun isRatingAllowed() = RatingRules.canShowRatingPrompt(prefStore)
            && RatingRules.isBelowRateLimit(prefStore)
            && (!prefStore.isClickedCloseRateTheApp() || RatingRules.isRatingDelayElapsed(prefStore))

    private fun onQuoteShown(position: Int) {
        // Positions past the end, such as the placeholder page, are skipped.
        val quote = MQApplication.instance!!.feedQuotes.getOrNull(position) as Quote? ?: return
        // Empty text means nothing is counted or stored.
        if (quote.text == "") return
        eventLogger.logQuoteViewed(quote.text, quote.hash)
        // The total is the stored count plus one, saved before it is logged; for example, 41
        // becomes 42.
        val total = prefStore.getTotalQuotesViewed() + 1
        prefStore.setTotalQuotesViewed(total)
        eventLogger.logTotalQuotesViewed(total)
        // The shown quote is persisted as the current one; its tags are joined with ", ", and null
        // tags are saved as empty.
        prefStore.setCurrentQuoteText(quote.text)
        prefStore.setCurrentQuoteAuthor(quote.author)
        prefStore.setCurrentQuoteHash(quote.hash)
        prefStore.setCurrentQuoteTags(quote.tags.orEmpty().joinToString(", "))
    }

    private fun refreshPages(mode: Int) {
        // The mode is set before the notify call, so the adapter sees it while the pager
        // refreshes.
        adapter.mode = mode
        adapter.notifyDataSetChanged()
    }

    /** Shows the first tip not shown yet; closing it shows the next. */
    private fun showNextTip() {
        // The dialog is not cancelable, so a tip closes only through its buttons.
        val builder = AlertDialog.Builder(this, R.style.DarkAlertDialog).setCancelable(false)
        // Tips go in order 1, 2, 3. Each is marked shown before it is displayed, so a tip
        // interrupted by closing the app is not repeated.
        when {
            !prefStore.isTip1Shown() -> {
                prefStore.setTip1Shown(true)
                eventLogger.logTipsViewed("1")
                builder.setMessage(R.string.main_tip_swipe)
                    .setPositiveButton(R.string.main_tip_ok) { _, _ -> showNextTip() }
            }
            !prefStore.isTip2Shown() -> {
                prefStore.setTip2Shown(true)
                eventLogger.logTipsViewed("2")
                builder.setMessage(R.string.main_tip_double_tap)
                    .setPositiveButton(R.string.main_tip_ok) { _, _ -> showNextTip() }
            }
            // The third tip ends the chain: its positive button opens categories, and cancel only
            // logs.
            !prefStore.isTip3Shown() -> {
                prefStore.setTip3Shown(true)
                eventLogger.logTipsViewed("3")
                builder.setMessage(R.string.main_tip_category)
                    .setPositiveButton(R.string.main_tip_change) { _, _ ->
                        eventLogger.logChangeCategoryTipTap()
                        openCategories()
                    }
                    .setNegativeButton(R.string.main_tip_cancel) { _, _ ->
                        eventLogger.logCancelChangeCategoryTipTap()
                    }
            }
            else -> return
        }
        builder.show()
    }

    /** Toggles the shown quote's favourite; action says how ("tap" or "double tap"). */
    fun toggleFavorite(action: String) {
        // The presenter's quote is set before the toggle, and setFavorite reads it later; with no
        // quote on screen, nothing happens.
        presenter.quote = currentQuote() ?: return
        presenter.toggleFav(action)
    }

    /** Shares the shown quote as an image. */
    fun shareQuote() {
        val quote = currentQuote() ?: return
        // With no bitmap, there is no share and no log.
        val bitmap = adapter.currentFragment?.quoteView?.getImageForShare() ?: return
        // The same cache file is overwritten each time, so shared images do not pile up.
        val file = File(cacheDir, "share/quote.png")
        // The folder is created on first use; the mkdirs result is ignored because the folder may
        // already exist.
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // getUriForFile throws unless a FileProvider with the authority package name plus ".share"
        // covers this path.
        val uri = FileProvider.getUriForFile(this, "$packageName.share", file)
        // The read-grant flag lets the chosen app open the content URI.
        val share = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        eventLogger.logShareQuote(quote.text, quote.hash)
        startActivity(Intent.createChooser(share, getString(R.string.main_share)))
    }

    override fun showQuote(quote: Quote) {
        // The quote goes into the application-wide list; the adapter sees it only when showLoading
        // sets the count.
        MQApplication.instance!!.feedQuotes.add(quote)
    }

    override fun showLoading() {
        val quotes = MQApplication.instance!!.feedQuotes
        // The opened quote is put first and then cleared, so later reloads, such as after a
        // category change, do not insert it again.
        openedQuote?.let { quotes.add(0, it) }
        openedQuote = null
        vProgressOverlay.visibility = View.GONE
        // With no quotes, page 0 shows MQApplication.settings.
        adapter.setCount(maxOf(quotes.size, 1))
        // Setting the adapter again rebuilds the live pages from the new list.
        viewPager.adapter = adapter
        // Page 0 is counted here because selecting pages does not fire for the initial page.
        onQuoteShown(0)
        // Each finished load offers the next tip; once all three have been shown, showNextTip
        // returns at once.
        showNextTip()
    }

    override fun setFavHash(hash: String) {
        // Hashes are only added here; nothing in this method clears older ones.
        MQApplication.instance!!.favoriteHashes.add(hash)
    }

    override fun showUnmarkLoading() {
        refreshPages(adapter.modeHeart)
    }

    override fun setFavorite(isFavorite: Boolean) {
        // presenter.quote was set by toggleFavorite; this throws if it is null.
        val hash = presenter.quote!!.hash
        if (isFavorite) {
            MQApplication.instance!!.favoriteHashes.add(hash)
        } else {
            MQApplication.instance!!.favoriteHashes.remove(hash)
        }
        refreshPages(adapter.modeHeart)
    }

    override fun onThemeChanged() {
        // The name is read now, so it reflects the theme that MQApplication currently holds.
        eventLogger.logThemeChanged(currentThemeName())
    }

    /**
     * readOpenedQuote compares against these exact strings, so the intent's senders must use the
     * same ones.
     */
    companion object {
        const val EXTRA_APP_OPENED = "EXTRA_APP_OPENED"
        const val VAL_APP_OPENED_BY_PUSH = "VAL_APP_OPENED_BY_PUSH"
        const val VAL_APP_OPENED_BY_WIDGET = "VAL_APP_OPENED_BY_WIDGET"
        const val EXTRA_QUOTE_TEXT = "EXTRA_QUOTE_TEXT"
        const val EXTRA_QUOTE_HASH = "EXTRA_QUOTE_HASH"
        const val EXTRA_QUOTE_TAGS = "EXTRA_QUOTE_TAGS"
        const val EXTRA_QUOTE_AUTHOR = "EXTRA_QUOTE_AUTHOR"
    }
}
