/*
 * Checks the rating prompt rules against values in the application's PreferencesStore and the
 * remote config held by the application.
 */
package app.rating

import android.os.Looper
import com.solsarix.motivation.quotes.MQApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remoteconfig.RemoteConfigManager

@RunWith(RobolectricTestRunner::class)
class RatingRulesTest {
    private val app = MQApplication.instance!!
    private val prefs = app.prefStore
    private val hour = 3_600_000L

    @Test
    fun starsDecideWhetherThePromptMayShow() {
        // With no stars stored the prompt may show. Any stored rating, high or low, blocks it
        // until the update flag is set.
        assertTrue(RatingRules.canShowRatingPrompt(prefs))
        prefs.setRatingStars(5)
        assertFalse(RatingRules.canShowRatingPrompt(prefs))
        prefs.setRatingStars(2)
        assertFalse(RatingRules.canShowRatingPrompt(prefs))
        prefs.setCanShowRatingOnUpdate(true)
        assertTrue(RatingRules.canShowRatingPrompt(prefs))
    }

    @Test
    fun delayAndLimitFollowTheRemoteConfig() {
        // Runs pending main-looper tasks, so the config the rules read is in place.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(RatingRules.isRatingDelayElapsed(prefs))
        prefs.setTimeClickedCloseRateTheApp((System.currentTimeMillis() - 2 * hour).toString())
        assertFalse(RatingRules.isRatingDelayElapsed(prefs))
        prefs.setTimeClickedCloseRateTheApp((System.currentTimeMillis() - 4 * hour).toString())
        // Two hours after closing is too soon and four is enough, so the configured delay lies
        // between them. Likewise the limit is three shown prompts.
        assertTrue(RatingRules.isRatingDelayElapsed(prefs))

        prefs.setRatingShownCount(2)
        assertTrue(RatingRules.isBelowRateLimit(prefs))
        prefs.setRatingShownCount(3)
        assertFalse(RatingRules.isBelowRateLimit(prefs))
    }

    @Test
    fun withoutConfigValuesThePromptWaits() {
        app.remoteConfigManager = RemoteConfigManager()
        prefs.setTimeClickedCloseRateTheApp((System.currentTimeMillis() - 100 * hour).toString())
        // With an empty RemoteConfigManager even 100 hours does not count as elapsed, and no count
        // is below the limit.
        assertFalse(RatingRules.isRatingDelayElapsed(prefs))
        assertFalse(RatingRules.isBelowRateLimit(prefs))
    }
}
