/*
 * Robolectric tests cover the profile screens: the profile posting a quote notification, its rows
 * opening other screens, the web page viewer, the widgets title, editing notification times,
 * choosing content categories, and rating the app. Where results can arrive late, idleUntil
 * alternates draining the main looper with short real sleeps until a condition holds. Screens that
 * save on leaving are paused and stopped before their stored values are checked. Scheduled alarms
 * are read back by mapping each pending intent to the receiver class it targets.
 */
package com.solsarix.motivation.quotes.ui.profile

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.domain.TimePair
import com.solsarix.motivation.quotes.Launcher
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.main.MainActivity
import com.solsarix.motivation.quotes.ui.profile.content_prefs.ContentPrefsActivity
import com.solsarix.motivation.quotes.ui.profile.notifications.NotificationActivity
import com.solsarix.motivation.quotes.ui.profile.tos_pp.WebViewActivity
import com.solsarix.motivation.quotes.ui.profile.widgets.WidgetsActivity
import com.solsarix.motivation.quotes.ui.rateapp.RateAppActivity
import com.solsarix.motivation.quotes.ui.widget.AlarmWidgetReceiver
import com.solsarix.motivation.quotes.util.push.inapp.AlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import text.TextFormatter

@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    private val app = MQApplication.instance!!
    /**
     * Captured once at construction; every test reads and writes this same store.
     */
    private val prefStore = app.prefStore

    /**
     * Up to 250 rounds of draining the looper, checking, and sleeping 20 ms gives roughly five
     * real seconds; if the condition never holds it returns silently and the following assertions
     * fail instead.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun texts(view: View) = Launcher.visibleTexts(view)

    /**
     * The order follows the shadow's list of scheduled alarms, so both which receivers and how
     * many are compared.
     */
    private fun alarmTargets() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .map { shadowOf(it.operation).savedIntent.component!!.className }

    @Test
    fun profilePostsTheNextQuoteOnTheQuotesChannel() {
        val category = app.preselectedCategories.first()
        prefStore.setPushCategoryIds(hashSetOf(category.id.toString()))
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        idleUntil { notifications.allNotifications.isNotEmpty() }

        assertTrue(texts(profile.window.decorView).contains(profile.getString(R.string.profile_title)))
        // single() also fails if more than one notification was posted.
        val notification = notifications.allNotifications.single()
        assertEquals("motivation.quotes", notification.channelId)
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
        val text = opens.getStringExtra("EXTRA_QUOTE_TEXT")!!
        assertTrue(opens.getStringExtra("EXTRA_QUOTE_TAGS")!!.contains(category.tags[0]))
        // The notification body is the raw quote text run through TextFormatter.format.
        assertEquals(TextFormatter.format(text), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun profileRowsOpenTheirScreens() {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val started = shadowOf(profile)
        // Clicks a row and pops the next start recorded on the profile's shadow, so each row's
        // intent is checked on its own.
        fun open(id: Int): Intent {
            profile.findViewById<View>(id).performClick()
            return started.nextStartedActivity
        }
        assertEquals(NotificationActivity::class.java.name, open(R.id.class_notifications).component!!.className)
        assertEquals(ContentPrefsActivity::class.java.name, open(R.id.btn_prefs).component!!.className)
        assertEquals(WidgetsActivity::class.java.name, open(R.id.class_widgets).component!!.className)
        assertEquals("Settings", open(R.id.btn_rate).getStringExtra("EXTRA_SOURCE"))
        assertEquals(WebViewActivity.extraTos, open(R.id.btn_terms_of_use).getStringExtra(WebViewActivity.extraPage))
        assertEquals(WebViewActivity.extraPp, open(R.id.btn_private_policy).getStringExtra(WebViewActivity.extraPage))
        // Share wraps its intent in a chooser; a second tap straight after starts nothing more.
        assertEquals(Intent.ACTION_CHOOSER, open(R.id.btn_share).action)
        profile.findViewById<View>(R.id.btn_share).performClick()
        assertNull(started.nextStartedActivity)
    }

    @Test
    fun webViewShowsTheRequestedPage() {
        fun open(page: String?): WebViewActivity {
            // A null page is passed as-is to check the viewer loads no URL in that case.
            val intent = Intent(app, WebViewActivity::class.java).putExtra(WebViewActivity.extraPage, page)
            return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        }
        val terms = open(WebViewActivity.extraTos)
        assertEquals(app.getString(R.string.common_tos), shadowOf(terms.webView).lastLoadedUrl)
        assertEquals(app.getString(R.string.info_item_tos), terms.collapsingToolbarLayout.title)
        val privacy = open(WebViewActivity.extraPp)
        assertEquals(app.getString(R.string.common_pp), shadowOf(privacy.webView).lastLoadedUrl)
        assertNull(shadowOf(open(null).webView).lastLoadedUrl)
    }

    @Test
    fun widgetsScreenShowsItsTitle() {
        val widgets = Robolectric.buildActivity(WidgetsActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.title_widget), widgets.collapsingToolbarLayout.title)
    }

    @Test
    fun notificationTimesAreEditedStoredAndScheduled() {
        prefStore.notificationTimes = listOf(TimePair("a", 9, 0))
        val controller = Robolectric.buildActivity(NotificationActivity::class.java).setup()
        val list = controller.get().recyclerView
        idleUntil { list.childCount > 0 }
        // Tapping the last row grows the list to four rows; the second row's time is then set to
        // 7:30 through the time picker.
        list.getChildAt(list.childCount - 1).performClick()
        idleUntil { list.childCount == 4 }
        list.getChildAt(1).findViewById<TextView>(R.id.time).performClick()
        val picker = ShadowDialog.getLatestDialog() as android.app.TimePickerDialog
        picker.updateTime(7, 30)
        picker.getButton(android.app.TimePickerDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Values are asserted only after pause and stop: stored times are exactly 7:30 and 11:00,
        // each scheduled with AlarmReceiver.
        controller.pause().stop()

        assertEquals(setOf(7 to 30, 11 to 0), prefStore.notificationTimes.map { it.hours to it.minutes }.toSet())
        assertEquals(listOf(AlarmReceiver::class.java.name, AlarmReceiver::class.java.name), alarmTargets())
    }

    @Test
    fun contentPrefsStoreTheTappedCategoryAndFallBackToEssential() {
        // Starting from an empty category set makes the first tap the only selection.
        prefStore.setPushCategoryIds(hashSetOf())
        val controller = Robolectric.buildActivity(ContentPrefsActivity::class.java).setup()
        val list = controller.get().recyclerView
        idleUntil { list.childCount > 1 }
        val button = list.getChildAt(1).findViewById<View>(R.id.btnCategory)
        button.performClick()
        // The first tap on row 1 stores the first preselected category at once.
        assertEquals(setOf(app.preselectedCategories[0].id.toString()), prefStore.pushCategoryIds)
        // The second tap clears it, so after stop the store falls back to "-1" and "Essential" and
        // a single AlarmWidgetReceiver alarm is scheduled.
        button.performClick()
        controller.pause().stop()

        assertEquals(setOf("-1"), prefStore.pushCategoryIds)
        assertEquals(setOf("Essential"), prefStore.pushCategoryNames)
        assertEquals(listOf(AlarmWidgetReceiver::class.java.name), alarmTargets())
    }

    @Test
    fun rateAppStoresTheStarsOrTheCloseTime() {
        val rate = Robolectric.buildActivity(RateAppActivity::class.java).setup().get()
        val next = rate.btnNext
        // The next button stays hidden until a star is tapped; two stars label it for feedback,
        // four for a store review.
        assertEquals(View.GONE, next.visibility)
        rate.ivStar2.performClick()
        assertEquals(app.getString(R.string.send_feedback), next.text.toString())
        rate.ivStar4.performClick()
        assertEquals(app.getString(R.string.review_on_google_play), next.text.toString())
        // Next stores the four stars, opens the store page for this package and finishes.
        next.performClick()
        assertEquals(4, prefStore.ratingStars)
        assertEquals("market://details?id=${app.packageName}", shadowOf(rate).nextStartedActivity.data.toString())
        assertTrue(rate.isFinishing)

        // Taken before the second screen opens, so the close time stored in milliseconds must be
        // no earlier.
        val before = System.currentTimeMillis()
        val closed = Robolectric.buildActivity(RateAppActivity::class.java).setup().get()
        closed.ivClose.performClick()
        assertTrue(prefStore.isClickedCloseRateTheApp())
        assertTrue(prefStore.getTimeClickedCloseRateTheApp().toLong() >= before)
    }
}
