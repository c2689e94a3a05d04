/*
 * Robolectric tests of the main quote screen and the screens it opens. setUp runs RxJava io work
 * synchronously, marks onboarding as done and starts AmplitudeEvents, so events() returns what the
 * screens log. start builds an activity through setup and visible, then idles two seconds.
 * skipTips marks all three tips as shown, so no tip dialog covers the pager. Helpers read the feed
 * quotes, the current page and its text, and the next intent the application started. Tests cover
 * the banner, hearts, double taps, sharing, category and theme results, push and widget opens,
 * tips, the rate prompt, ad pages and the interstitial.
 */
package com.solsarix.motivation.quotes.ui.main

import analytics.AmplitudeEvents
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import app.domain.AdsType
import app.domain.CategoryType
import app.domain.Quote
import app.quotes.db2.QuotesDatabase
import com.appodeal.ads.Appodeal
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.category.CategoryActivity
import com.solsarix.motivation.quotes.ui.rateapp.RateAppActivity
import com.solsarix.motivation.quotes.ui.themes.ThemesActivity
import com.solsarix.motivation.quotes.ui.themes.ThemesScreenTest
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = MQApplication.instance!!
    private val prefs get() = app.prefStore

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        prefs.setOnboardingShown(true)
        AmplitudeEvents.start(app)
    }

    @After
    fun resetIo() = RxJavaPlugins.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().visible().get().also { idle() }

    private fun main(intent: Intent = Intent(app, MainActivity::class.java)) = start(MainActivity::class.java, intent)

    private fun skipTips() {
        prefs.setTip1Shown(true)
        prefs.setTip2Shown(true)
        prefs.setTip3Shown(true)
    }

    private fun quotes() = app.feedQuotes.map { it as Quote }

    /**
     * currentFragment is the page in view; the !! fails if no page is bound yet.
     */
    private fun MainActivity.page() = adapter.currentFragment!!

    private fun MainActivity.shownText() = page().quoteView.quoteView.text.toString()

    private fun events() = AmplitudeEvents.all()

    /**
     * The application's shadow sees starts from every activity. Each call takes one intent, and
     * the call returns null when none are left.
     */
    private fun nextStarted() = shadowOf(app).nextStartedActivity

    @Test
    fun bannerShowsOnceAnAdLoadsAndNeverForPremium() {
        skipTips()
        Appodeal.fillForTest(true)
        // The finally block turns fill and premium off even when an assert fails, so the next test
        // starts with neither.
        try {
            val banner = main().findViewById<View>(R.id.appodeal_banner_view)
            assertEquals(View.VISIBLE, banner.visibility)
            app.setPremiumActive(true)
            // A fresh main screen started while premium is active has no banner.
            assertEquals(View.GONE, main().findViewById<View>(R.id.appodeal_banner_view).visibility)
        } finally {
            Appodeal.fillForTest(false)
            app.setPremiumActive(false)
        }
    }

    @Test
    fun heartMarksAndUnmarksTheShownQuoteInTheStore() {
        skipTips()
        val main = main()
        // The hash of the quote in view is read before tapping, so the store can be checked for it
        // afterwards.
        val hash = quotes()[main.viewPager.currentItem].hash
        main.page().ivHeart.performClick()
        idle()
        assertTrue(app.favoriteHashes.contains(hash))
        main.page().ivHeart.performClick()
        idle()
        assertFalse(app.favoriteHashes.contains(hash))
        // A new main screen loads favourites again, and the unmarked hash must still be absent.
        main()
        assertFalse(app.favoriteHashes.contains(hash))
        assertTrue(events().any { it.startsWith("tap Unlike Quote") && it.contains(hash) })
    }

    @Test
    fun aHeartWhoseWriteFailsKeepsTheStoredStateAndReachesNoGlobalErrorHandler() {
        skipTips()
        val errors = ArrayList<Throwable>()
        // Any RxJava error that escapes a subscription lands in this list, which must stay empty
        // to the end.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        val main = main()
        val hash = quotes()[main.viewPager.currentItem].hash
        val store = QuotesDatabase(app).writableDatabase
        // Creates a trigger that aborts the given write on favorites with an SQLite error, so the
        // next insert or delete fails.
        fun failing(write: String) = store.execSQL("CREATE TRIGGER failing BEFORE $write ON favorites BEGIN SELECT RAISE(ABORT, 'disk full'); END")
        failing("INSERT")
        main.page().ivHeart.performClick()
        idle()
        // The insert failed, so the in-memory favourites must not have gained the hash.
        assertFalse(app.favoriteHashes.contains(hash))
        store.execSQL("DROP TRIGGER failing")
        main.page().ivHeart.performClick()
        idle()
        assertTrue(app.favoriteHashes.contains(hash))
        // Now deletes fail, so trying to unmark must leave the hash stored.
        failing("DELETE")
        main.page().ivHeart.performClick()
        idle()
        assertTrue(app.favoriteHashes.contains(hash))
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun doubleTapMarksOnlyAfterTipTwoAndNeverUnmarks() {
        prefs.setTip1Shown(true)
        prefs.setTip3Shown(true)
        val main = main()
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
        val hash = quotes()[main.viewPager.currentItem].hash
        fun doubleTap() {
            val view = main.page().doubleClickView
            // Two down-and-up pairs 100 ms apart count as a double tap, and each up comes 20 ms
            // after its down.
            val t = SystemClock.uptimeMillis()
            for (at in listOf(t, t + 100)) {
                view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
                view.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 10f, 10f, 0))
            }
            idle()
        }
        // While tip 2 counts as unshown, a double tap must mark nothing.
        prefs.setTip2Shown(false)
        doubleTap()
        assertFalse(app.favoriteHashes.contains(hash))
        prefs.setTip2Shown(true)
        doubleTap()
        assertTrue(app.favoriteHashes.contains(hash))
        // A double tap on a quote that is already marked leaves it marked.
        doubleTap()
        assertTrue(app.favoriteHashes.contains(hash))
    }

    @Test
    fun shareStartsAChooserWithTheQuoteImage() {
        skipTips()
        val main = main()
        main.page().ivShare.performClick()
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", share.type)
        assertEquals("${main.packageName}.share", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.authority)
        // The shared image is written to cache/share/quote.png at the quote view's width.
        val image = BitmapFactory.decodeFile(File(main.cacheDir, "share/quote.png").path)
        assertEquals(main.page().quoteView.width, image.width)
    }

    @Test
    fun categoryResultOkReloadsTheNewCategoryOtherwiseNothing() {
        skipTips()
        val main = main()
        main.tvCategory.performClick()
        val request = nextStarted()
        assertEquals(CategoryActivity::class.java.name, request.component!!.className)
        val before = quotes()
        // Picks a regular category other than the current one and makes it current before the
        // result arrives, as the picker does when choosing.
        val other = app.categories.first { it.categoryType == CategoryType.REGULAR && it != app.currentCategory }
        app.currentCategory = other
        // RESULT_CANCELED must leave the feed unchanged, even though currentCategory has changed.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(before, quotes())
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null)
        idle()
        assertEquals(other.name, main.tvCategory.text.toString())
        // After RESULT_OK the feed is reloaded by the new category's first tag.
        assertTrue(quotes().isNotEmpty() && quotes().all { it.tags!!.contains(other.tags[0]) })
        assertTrue(quotes().any { it.text == main.shownText() })
    }

    @Test
    fun favouritesCategoryShowsTheMarkedQuotes() {
        skipTips()
        val main = main()
        val quote = quotes()[main.viewPager.currentItem]
        main.page().ivHeart.performClick()
        idle()
        // The favourites category may sit in either categories or defaultCategories, so both lists
        // are searched.
        app.currentCategory = (app.categories + app.defaultCategories).first { it.categoryType == CategoryType.FAVORITES }
        main.tvCategory.performClick()
        shadowOf(main).receiveResult(nextStarted(), Activity.RESULT_OK, null)
        idle()
        // The feed then holds only the single marked quote, which is shown.
        assertEquals(listOf(quote.hash), quotes().map { it.hash })
        assertEquals(quote.text, main.shownText())
    }

    @Test
    fun theLastThemeChosenInOneVisitReachesTheShownPageAndIsMarked() {
        skipTips()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        idle()
        val main = controller.get()
        main.findViewById<View>(R.id.tvThemes).performClick()
        // Main is paused and stopped, as it is while the themes screen runs over it.
        controller.pause().stop()
        val themes = start(ThemesActivity::class.java, nextStarted())
        fun cell(id: Int) = ThemesScreenTest.cell(themes, id)
        // Two themes chosen in one visit; only the last, 23, keeps the selected mark.
        cell(4).performClick()
        cell(23).performClick()
        assertEquals(View.VISIBLE, cell(23).findViewById<View>(R.id.theme_selected_indicator).visibility)
        assertEquals(View.GONE, cell(4).findViewById<View>(R.id.theme_selected_indicator).visibility)
        themes.finish()
        // Restarting and resuming lets main apply the saved theme to the page in view.
        controller.restart().resume()
        idle()
        val theme = app.getThemes().first { it.id == 23 }
        assertEquals(23, prefs.getCurrentThemeId())
        val quoteView = main.page().quoteView
        // Theme 23 gives black text. The font is looked up by name and must be the same Typeface
        // instance ResourcesCompat returns, and the background must come from the theme's drawable
        // resource.
        assertEquals(main.getColor(R.color.colorBlack), quoteView.quoteView.currentTextColor)
        val font = main.resources.getIdentifier(theme.font.name, "font", main.packageName)
        assertSame(ResourcesCompat.getFont(main, font), quoteView.quoteView.typeface)
        assertEquals(theme.themeRes, shadowOf(quoteView.backImageView.drawable).createdFromResId)
    }

    @Test
    fun openedByPushShowsThatQuoteFirstLogsItAndAsksForAnInterstitial() {
        skipTips()
        val main = main(Intent(app, MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_APP_OPENED, MainActivity.VAL_APP_OPENED_BY_PUSH)
            .putExtra(MainActivity.EXTRA_QUOTE_TEXT, "Pushed words")
            .putExtra(MainActivity.EXTRA_QUOTE_AUTHOR, "Someone")
            .putExtra(MainActivity.EXTRA_QUOTE_HASH, "h-push")
            .putExtra(MainActivity.EXTRA_QUOTE_TAGS, "love,life"))
        // The pushed quote is put at position 0 and shown first, and its comma-separated tags
        // become a set.
        assertEquals(0, main.viewPager.currentItem)
        assertEquals("Pushed words", main.shownText())
        assertEquals(setOf("love", "life"), quotes()[0].tags)
        assertTrue(events().any { it.startsWith("event App opened by push") && it.contains("h-push") })
        // Opening from a push also asks for an interstitial by starting InterActivity.
        assertEquals(InterActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun openedByWidgetShowsTheWidgetQuoteFirst() {
        skipTips()
        // The widget's quote comes from prefs, not from intent extras.
        prefs.widgetText = "Widget words"
        prefs.widgetAuthor = "Author"
        prefs.widgetHash = "h-widget"
        prefs.widgetTags = "love"
        val main = main(Intent(app, MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_APP_OPENED, MainActivity.VAL_APP_OPENED_BY_WIDGET))
        assertEquals("Widget words", main.shownText())
        assertTrue(events().any { it.startsWith("event App opened by widget") && it.contains("h-widget") })
        assertEquals(InterActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun eachTipIsShownOnceAndTheLastOffersTheCategories() {
        main()
        fun tip() = ShadowDialog.getLatestDialog() as AlertDialog
        val texts = mutableListOf<String>()
        // The first two tips are closed with their positive buttons, and after each idle the next
        // tip is the latest dialog.
        repeat(2) {
            texts.add(tip().findViewById<TextView>(android.R.id.message)!!.text.toString())
            tip().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
        }
        texts.add(tip().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Tips come in the order swipe, double tap, category.
        assertEquals(listOf(R.string.main_tip_swipe, R.string.main_tip_double_tap, R.string.main_tip_category).map { app.getString(it) }, texts)
        tip().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The last tip's positive button opens the category picker.
        assertEquals(CategoryActivity::class.java.name, nextStarted().component!!.className)
        val last = tip()
        main()
        // A new main screen shows no tip again, so the latest dialog is unchanged.
        assertSame(last, ShadowDialog.getLatestDialog())
    }

    @Test
    fun ratePromptOpensForANewUserAndNotAgainWithinTheDelayAfterAClose() {
        skipTips()
        idle()
        main()
        val prompt = nextStarted()
        assertEquals(RateAppActivity::class.java.name, prompt.component!!.className)
        // Closing the prompt saves the close time, and the next main screen must not open it.
        start(RateAppActivity::class.java, prompt).ivClose.performClick()
        main()
        assertNull(nextStarted())
        // Backdating the close time by four hours, stored as a millisecond string, passes the
        // delay, so the prompt opens again.
        prefs.setTimeClickedCloseRateTheApp((System.currentTimeMillis() - 4 * 3600 * 1000).toString())
        main()
        assertEquals(RateAppActivity::class.java.name, nextStarted().component!!.className)
        // Once five stars are saved, main opens no prompt.
        prefs.setRatingStars(5)
        main()
        assertNull(nextStarted())
    }

    @Test
    fun anAdPageShowsThePromoWithoutActionsAndItsSwipeHintOnce() {
        skipTips()
        val main = main()
        // Replaces the quote in view with an empty quote of AdsType.NONE, which the page shows as
        // a promo.
        app.feedQuotes[main.viewPager.currentItem] = Quote("", "", "", null, AdsType.NONE)
        // Reload mode plus notifying the adapter rebinds the current page with the replaced item.
        main.adapter.mode = main.adapter.modeReload
        repeat(2) { main.adapter.notifyDataSetChanged() }
        val page = main.page()
        assertTrue(page.quoteAdsView.isShown)
        assertFalse(page.quoteView.isShown || page.ivHeart.isShown || page.ivShare.isShown)
        assertTrue(page.quoteAdsView.tvSwipe!!.isShown)
        // The first time the hint is shown it sets the saved hint flag.
        assertTrue(prefs.isNativeAdsHintShown())
        page.quoteAdsView.ptButton!!.performClick()
        // The promo's button opens an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, nextStarted().action)
        main.adapter.notifyDataSetChanged()
        // After the next rebind, with the flag now set, the swipe hint stays hidden.
        assertFalse(page.quoteAdsView.tvSwipe!!.isShown)
    }

    @Test
    fun interstitialThatDoesNotLoadClosesTheScreen() {
        // With no ad filling, InterActivity finishes itself and hides its dark overlay.
        val inter = start(InterActivity::class.java)
        assertTrue(inter.isFinishing)
        assertEquals(View.GONE, inter.vProgressOverlayDark.visibility)
    }
}
