/*
 * Checks the Application's start under Robolectric, which has run onCreate once before each test.
 * The first test drains the main looper, then checks the results of that start: the event logger,
 * the network receiver, analytics, loaded remote config, billing products, the attribution
 * attempt, and the seeded defaults. The second test changes saved preferences and calls onCreate
 * again to see how a returning user is seeded. Both calls read and write the same prefStore.
 */
package com.solsarix.motivation.quotes

import android.content.Context
import android.os.Looper
import com.solsarix.motivation.quotes.util.connection.NetworkChangeReceiver
import model.PaywallType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MQApplicationTest {
    private val app = MQApplication.instance!!

    @Test
    fun startInjectsRegistersStartsSdksAndLoadsContent() {
        // Lets the callbacks posted during onCreate run before their effects are checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(app.eventLogger)
        assertTrue(shadowOf(app).registeredReceivers.any {
            it.broadcastReceiver is NetworkChangeReceiver && it.intentFilter.hasAction("android.net.conn.CONNECTIVITY_CHANGE")
        })
        assertNotNull(app.getFirebaseAnalytics())
        assertTrue(app.remoteConfigManager.isLoaded)
        // The consent answer (a failure here) starts billing and attribution.
        assertTrue(app.paywallManager.getProducts(PaywallType.ONBOARDING).isNotEmpty())
        // A "Launch failed" log line under the AppsFlyer tag is the evidence that attribution was
        // started.
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").any { it.msg.startsWith("Launch failed") })

        assertEquals(-1, app.currentCategory!!.id)
        assertEquals(28, app.currentTheme!!.id)
        // Five default push hours, three apart, from 8 to 20.
        assertEquals(listOf(8, 11, 14, 17, 20), app.getDefaultPushTimes().map { it.hours })
        // The first onCreate counts as launch 1; the second test's extra onCreate raises it to 2.
        assertEquals(1, app.prefStore.getAppLaunchCount())
        assertTrue(app.prefStore.pushCategoryIds.isEmpty())
    }

    @Test
    fun nextStartSeedsAReturningUserAndFindsTheSavedChoices() {
        val prefs = app.prefStore
        prefs.setFirstLaunch(false)
        // Writes the all-tips flag straight into the preferences file under its raw key; the
        // assert below shows that onCreate turns it into tips 1 and 2 being shown.
        app.getSharedPreferences("com.solsarix.motivation.quotes.util.preferences", Context.MODE_PRIVATE)
            .edit().putBoolean("KEY_ALL_TIPS_SHOWN", true).commit()
        // -2 is the favourites id the category tests choose, and onCreate must find it again as
        // the current category.
        prefs.currentCategoryId = -2
        prefs.setCurrentThemeId(1)
        app.onCreate()

        // With no push categories saved on a launch that is not the first, onCreate seeds the "-1"
        // category, named "Essential".
        assertEquals(setOf("-1"), app.prefStore.pushCategoryIds)
        assertEquals(setOf("Essential"), app.prefStore.pushCategoryNames)
        assertTrue(app.prefStore.isTip1Shown() && app.prefStore.isTip2Shown())
        assertEquals(-2, app.currentCategory!!.id)
        assertEquals(1, app.currentTheme!!.id)
        assertEquals(2, app.prefStore.getAppLaunchCount())

        // A returning user's own push categories stay, and an unknown saved topic finds none.
        app.prefStore.setPushCategoryIds(hashSetOf("3"))
        // 999 matches no category, so currentCategory ends up null rather than falling back to
        // another category.
        app.prefStore.currentCategoryId = 999
        app.onCreate()
        assertEquals(setOf("3"), app.prefStore.pushCategoryIds)
        assertNull(app.currentCategory)
    }
}
