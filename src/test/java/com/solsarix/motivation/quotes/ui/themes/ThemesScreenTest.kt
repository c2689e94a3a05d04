/*
 * Robolectric tests of the theme picker. start fully sets up ThemesActivity and idles the paused
 * main looper, and tap clicks a grid cell and idles again so dialogs and theme changes land before
 * the asserts. dialog and message read whichever dialog was shown last. Appodeal.fillForTest is
 * global state, so it is reset to false around every test, and only the watched-video test turns
 * ad fill on. Every test relies on theme 28 being current at start and theme 1 being locked.
 */
package com.solsarix.motivation.quotes.ui.themes

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.appodeal.ads.Appodeal
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.paywall.PaywallActivity
import listeners.ThemeChangedListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ThemesScreenTest {

    /**
     * A getter, so each use reads MQApplication.instance afresh for the running test's
     * application, and !! fails at once if it is unset.
     */
    private val app get() = MQApplication.instance!!

    @Before
    fun setUp() = Appodeal.fillForTest(false)

    @After
    fun tearDown() = Appodeal.fillForTest(false)

    private fun start(): ThemesActivity {
        val activity = Robolectric.buildActivity(ThemesActivity::class.java).setup().get()
        idle()
        return activity
    }

    /**
     * Advances the paused main looper's clock by the given seconds and runs every task due in that
     * span; the default is one second.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun tap(activity: ThemesActivity, id: Int) {
        cell(activity, id).performClick()
        idle()
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Null when the latest dialog has no platform message view, as with the custom unlock dialog,
     * so null means no standard alert became the latest dialog.
     */
    private fun message() = dialog().findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Counts calls to mainScreen, which the video test installs as app.themeChangedListener to
     * prove the listener is told exactly once.
     */
    private var themeChanges = 0

    private val mainScreen = object : ThemeChangedListener {
        override fun onThemeChanged() {
            themeChanges++
        }
    }

    @Test
    fun theGridShowsEveryThemeWithTheCurrentOneMarkedAndTheLockedOnesLocked() {
        val activity = start()
        assertEquals(app.getThemes().size, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        val current = cell(activity, 28)
        assertEquals(app.getSettings()!!.text, current.findViewById<TextView>(R.id.theme_text).text.toString())
        assertEquals(View.VISIBLE, current.findViewById<View>(R.id.theme_selected_indicator).visibility)
        assertEquals(View.GONE, current.findViewById<View>(R.id.theme_lock_icon).visibility)
        val locked = cell(activity, 1)
        assertEquals(View.GONE, locked.findViewById<View>(R.id.theme_selected_indicator).visibility)
        assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.theme_lock_icon).visibility)
    }

    @Test
    fun aLockedThemeOpensTheUnlockDialogUnlessPremiumIsActive() {
        val activity = start()
        tap(activity, 1)
        val shown = dialog()
        assertTrue(shown.isShowing)
        assertEquals(app.getSettings()!!.text, shown.findViewById<TextView>(R.id.text).text.toString())
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.watchVideo).visibility)
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.unlockAll).visibility)
        shown.findViewById<View>(R.id.cancel).performClick()
        assertFalse(shown.isShowing)
        // Cancel must not apply the locked theme, but once premium is active the same tap applies
        // theme 1 with no dialog.
        assertEquals(28, app.currentTheme!!.id)

        app.setPremiumActive(true)
        tap(activity, 1)
        assertEquals(1, app.currentTheme!!.id)
    }

    @Test
    fun watchingAVideoWhenNoAdFillsShowsTheLoadErrorOnce() {
        val activity = start()
        tap(activity, 1)
        dialog().findViewById<View>(R.id.watchVideo).performClick()
        idle()
        assertEquals(activity.getString(R.string.failedtoloadvideo), message())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.vProgressOverlay).visibility)
        // Keeps the error dialog, then advances 21 seconds so any later posted work runs. The
        // latest dialog must still be this one, so the error is not shown twice and no unlock is
        // stored.
        val error = dialog()
        idle(21)
        assertEquals(error, dialog())
        assertFalse(app.prefStore.paidThemeIds.contains("1"))
    }

    @Test
    fun aWatchedVideoUnlocksTheThemeAndAppliesIt() {
        // Fill is turned on and the listener is set before start, so both are in place when the
        // activity is created.
        Appodeal.fillForTest(true)
        app.themeChangedListener = mainScreen
        val activity = start()
        tap(activity, 1)
        dialog().findViewById<View>(R.id.watchVideo).performClick()
        idle(21)
        assertTrue(app.prefStore.paidThemeIds.contains("1"))
        assertEquals(1, app.currentTheme!!.id)
        assertEquals(1, app.prefStore.getCurrentThemeId())
        assertEquals(1, themeChanges)
        assertEquals(View.GONE, cell(activity, 1).findViewById<View>(R.id.theme_lock_icon).visibility)
        assertNull(message())
    }

    @Test
    fun unlockAllOpensThePaywallFromThemesKeepingTheTheme() {
        val activity = start()
        tap(activity, 1)
        dialog().findViewById<View>(R.id.unlockAll).performClick()
        // No idle is needed here, because the shadow records the started activity during the click
        // itself.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PaywallActivity::class.java.name, started.component!!.className)
        assertEquals("Themes", started.getStringExtra("EXTRA_FROM_ACTIVITY"))
        assertEquals(1, app.pendingTheme!!.id)
        assertTrue(activity.isFinishing)
    }

    companion object {
        /** The grid cell of theme [id], laid out at 1080x1920. */
        fun cell(activity: ThemesActivity, id: Int): View {
            // indexOfFirst gives -1 for an unknown id, which leaves no view holder and makes the
            // !! below throw.
            val position = MQApplication.instance!!.getThemes().indexOfFirst { it.id == id }
            val grid = activity.findViewById<RecyclerView>(R.id.recyclerView)
            // Scrolls, then measures and lays out at a fixed 1080x1920 so the target cell is
            // bound; without this layout pass, findViewHolderForAdapterPosition can return null
            // for a position not yet laid out.
            grid.scrollToPosition(position)
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            grid.layout(0, 0, 1080, 1920)
            return grid.findViewHolderForAdapterPosition(position)!!.itemView
        }
    }
}
