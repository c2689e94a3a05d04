/*
 * Robolectric tests of the category picker. setUp runs RxJava io work on the calling thread, turns
 * ad fill off and names every network MOBILE so the screen sees a connection; tearDown undoes the
 * Rx and ad settings. Helpers lay the list out to fetch a row, and tap a category by id at its
 * index plus one, since position 0 holds the feed and favourites icons. Other helpers seed
 * favourites straight into the quotes database and read the latest dialog. Tests cover free,
 * locked and favourites choices, the unlock dialog, video success, no fill, being offline, and the
 * paywall path.
 */
package com.solsarix.motivation.quotes.ui.category

import android.app.Activity
import android.app.Dialog
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.CategoryDialog
import app.domain.Category
import app.quotes.db2.QuotesDatabase
import com.appodeal.ads.Appodeal
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.paywall.PaywallActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CategoryScreensTest {

    private val app get() = MQApplication.instance!!

    @Before
    fun setUp() {
        // The trampoline scheduler runs io work synchronously, so database reads finish before an
        // idle call returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // No fill by default; the test that needs a watched video turns fill on itself.
        Appodeal.fillForTest(false)
        // Robolectric's networks carry no type name; the screen counts only WIFI and MOBILE ones.
        connectivity().allNetworkInfo.forEach { ReflectionHelpers.setField(it, "mTypeName", "MOBILE") }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        // Turning fill off again keeps one test's ad setting from carrying into the next.
        Appodeal.fillForTest(false)
    }

    private fun connectivity() = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)

    private fun start(): CategoryActivity {
        val activity = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        idle()
        return activity
    }

    /**
     * Advances the main looper's clock, by one second unless told otherwise, and runs the posts
     * that fall due.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun list(activity: CategoryActivity) = activity.findViewById<RecyclerView>(R.id.all_categories_list)

    /**
     * Scrolling plus an exact measure and layout make RecyclerView bind a holder at the position;
     * without that pass the lookup returns null and the !! throws.
     */
    private fun row(activity: CategoryActivity, position: Int): View {
        val list = list(activity)
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun tap(activity: CategoryActivity, id: Int): Category {
        // indexOfFirst gives -1 for an unknown id, which would tap the header row and then read
        // categories at -1, which throws.
        val index = app.categories.indexOfFirst { it.id == id }
        row(activity, index + 1).performClick()
        idle()
        return app.categories[index]
    }

    private fun favourites(count: Int) {
        // Copies the first count quote hashes into favorites, so the favourites entry has that
        // many rows without going through the UI.
        QuotesDatabase(RuntimeEnvironment.getApplication()).writableDatabase
            .execSQL("INSERT INTO favorites (hash) SELECT hash FROM quotes LIMIT $count")
    }

    /**
     * Returns the most recently shown dialog, so once an error dialog opens over the unlock
     * dialog, this reads the error.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun listsTheCategoriesAndOpensFavouritesOnceTheStoreHoldsSome() {
        favourites(2)
        val activity = start()
        // Three extra items: the header row at position 0 and two spacers at the end.
        assertEquals(app.categories.size + 3, list(activity).adapter!!.itemCount)
        val title = row(activity, 1).findViewById<TextView>(R.id.category_title)
        assertEquals(app.categories[0].name, title.text.toString())

        assertEquals(View.VISIBLE, row(activity, 0).findViewById<View>(R.id.category_icon_feed).visibility)
        val favouritesIcon = row(activity, 0).findViewById<ImageView>(R.id.category_icon_favorites)
        // No colour filter means the favourites icon is shown fully active because favourites are
        // stored; the next test expects a filter when none are.
        assertNull(favouritesIcon.colorFilter)
        favouritesIcon.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Choosing favourites makes category -2 current and also saves it in prefs.
        assertEquals(-2, app.currentCategory!!.id)
        assertEquals(-2, app.prefStore.currentCategoryId)
    }

    @Test
    fun favouritesStayGreyAndShutWithNoFavouriteStored() {
        val activity = start()
        val favouritesIcon = row(activity, 0).findViewById<ImageView>(R.id.category_icon_favorites)
        assertNotNull(favouritesIcon.colorFilter)
        // With no favourites stored the tap does nothing, and the picker stays open.
        favouritesIcon.performClick()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun choosingAFreeCategorySetsItAndReturnsOk() {
        val activity = start()
        // Category 0 is free, so one tap chooses it and finishes with RESULT_OK, with no dialog.
        val love = tap(activity, 0)
        assertTrue(love.isFree)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        assertEquals(0, app.currentCategory!!.id)
        assertEquals(0, app.prefStore.currentCategoryId)
    }

    @Test
    fun theListMarksTheCurrentCategoryLocksTheLockedOnesAndEndsWithTwoSpacers() {
        // Set before start, so the list marks category 0 as the selected one.
        app.currentCategory = app.categories.first { it.id == 0 }
        val activity = start()
        val love = row(activity, app.categories.indexOfFirst { it.id == 0 } + 1)
        assertEquals(View.VISIBLE, love.findViewById<View>(R.id.selected_indicator).visibility)
        assertEquals(View.GONE, love.findViewById<View>(R.id.category_lock_icon).visibility)
        val inspiration = row(activity, app.categories.indexOfFirst { it.id == 1 } + 1)
        assertEquals(View.GONE, inspiration.findViewById<View>(R.id.selected_indicator).visibility)
        assertEquals(View.VISIBLE, inspiration.findViewById<View>(R.id.category_lock_icon).visibility)
        // With category 0 current, the header's feed icon is gone, unlike the default start in the
        // first test.
        assertEquals(View.GONE, row(activity, 0).findViewById<View>(R.id.category_icon_feed).visibility)

        val last = list(activity).adapter!!.itemCount - 1
        val spacer = row(activity, last)
        // Both spacers are 50dp tall in pixels.
        assertEquals((50 * activity.resources.displayMetrics.density).toInt(), spacer.layoutParams.height)
        assertEquals(spacer.layoutParams.height, row(activity, last - 1).layoutParams.height)
    }

    @Test
    fun aLockedCategoryOpensTheUnlockDialogUnlessPremiumIsActive() {
        val activity = start()
        // Category 1 is locked, so a user without premium gets the unlock dialog instead of a
        // choice.
        val inspiration = tap(activity, 1)
        val shown = dialog()
        assertTrue(shown.isShowing)
        assertEquals(inspiration.name, shown.findViewById<TextView>(R.id.text).text.toString())
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.watchVideo).visibility)
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.unlockAll).visibility)
        shown.findViewById<View>(R.id.cancel).performClick()
        assertFalse(shown.isShowing)
        assertFalse(activity.isFinishing)

        // With premium active, the same tap chooses the locked category directly.
        app.setPremiumActive(true)
        tap(activity, 1)
        assertEquals(1, app.currentCategory!!.id)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun watchingAVideoWhenNoAdFillsShowsTheUnlockErrorOnce() {
        val activity = start()
        tap(activity, 1)
        dialog().findViewById<View>(R.id.watchVideo).performClick()
        // No ad fills, so the watch request ends in the unlock error dialog, and the progress
        // overlay is hidden again.
        idle()
        val error = dialog()
        assertEquals(activity.getString(R.string.error_unlock_message), error.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.overlay_progress).visibility)
        // Runs any timers due in the next 31 seconds. The latest dialog must still be the same
        // error, so no later timeout adds a second one, and category 1 stays unpaid.
        idle(31)
        assertEquals(error, dialog())
        assertFalse(app.categories.first { it.id == 1 }.isPaid)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun watchingAVideoOfflineShowsTheErrorAtOnce() {
        // Marks every network as disconnected, so the screen sees no connection.
        connectivity().allNetworkInfo.forEach { shadowOf(it).setConnectionStatus(NetworkInfo.State.DISCONNECTED) }
        val activity = start()
        tap(activity, 1)
        dialog().findViewById<View>(R.id.watchVideo).performClick()
        // There is no idle here: when offline, the error appears during the click itself.
        val error = dialog()
        assertEquals(activity.getString(R.string.error_unlock_message), error.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.overlay_progress).visibility)
    }

    @Test
    fun aWatchedVideoUnlocksTheCategoryAndChoosesIt() {
        // Ads fill in this test, so the video completes and unlocks the category.
        Appodeal.fillForTest(true)
        val activity = start()
        tap(activity, 1)
        dialog().findViewById<View>(R.id.watchVideo).performClick()
        idle(31)
        // The unlock is saved as the id string "1" in the paid ids and also shows on the category
        // object.
        assertTrue(app.prefStore.paidCategoryIds.contains("1"))
        assertTrue(app.categories.first { it.id == 1 }.isPaid)
        assertEquals(1, app.currentCategory!!.id)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Error dialogs carry an android.R.id.message view, and none of them may have been shown.
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<TextView>(android.R.id.message) != null })
    }

    @Test
    fun unlockAllOpensThePaywallFromCategoriesKeepingTheCategory() {
        val activity = start()
        val inspiration = tap(activity, 1)
        dialog().findViewById<View>(R.id.unlockAll).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PaywallActivity::class.java.name, started.component!!.className)
        // The paywall intent names "Categories" as its origin, and the tapped category is kept as
        // pendingCategory while the picker finishes.
        assertEquals("Categories", started.getStringExtra("EXTRA_FROM_ACTIVITY"))
        assertEquals(inspiration, app.pendingCategory)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theDialogHidesTheOptionsItIsNotGiven() {
        val activity = start()
        var cancelled = false
        // The two false arguments turn off the video and unlock-all options, leaving only cancel,
        // and the third callback must run when cancel is tapped.
        CategoryDialog().show(activity, app.categories[1], {}, {}, { cancelled = true }, false, false)
        val shown = dialog()
        assertEquals(View.GONE, shown.findViewById<View>(R.id.watchVideo).visibility)
        assertEquals(View.GONE, shown.findViewById<View>(R.id.unlockAll).visibility)
        shown.findViewById<View>(R.id.cancel).performClick()
        assertTrue(cancelled)
        assertFalse(shown.isShowing)
    }
}
