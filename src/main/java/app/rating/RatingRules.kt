/*
 * Decides from stored preferences whether a rating prompt may appear: a star-rating gate, a delay
 * since the prompt was closed, and a cap on times shown, with delay and cap read from remote
 * config.
 */
package app.rating

import android.util.Log
import app.prefs.PreferencesStore
import com.solsarix.motivation.quotes.MQApplication

object RatingRules {
    fun canShowRatingPrompt(prefStore: PreferencesStore): Boolean {
        // Ratings 4 or 5 always block; 1 to 3 depend on the update allowance; any other stored
        // value allows the prompt.
        if (prefStore.ratingStars == 4 || prefStore.ratingStars == 5) return false
        if (prefStore.ratingStars == 3 || prefStore.ratingStars == 2 || prefStore.ratingStars == 1) {
            if (!prefStore.isRatingOnUpdateAllowed()) return false
        }
        return true
    }

    fun isRatingDelayElapsed(prefStore: PreferencesStore): Boolean {
        val tsStr = prefStore.getTimeClickedCloseRateTheApp()
        // An empty or zero close time, or a zero delay, returns false, so the prompt keeps
        // waiting.
        if (tsStr == "") return false
        val last = tsStr.toLong()
        if (last == 0L) return false
        val app = MQApplication.getInstance()!!
        val delayHours = app.remoteConfigManager.customRateDelay
        if (delayHours == 0.0f) return false
        // Hours become milliseconds as a Float, e.g. 1.5 gives 5,400,000.
        val delayMillis = delayHours * 1000 * 3600

        val delta = System.currentTimeMillis() - last
        Log.v("xqx", "delta " + delta)
        Log.v("xqx", "customRateDelayMillis " + delayMillis)
        return delta >= delayMillis
    }

    fun isBelowRateLimit(prefStore: PreferencesStore): Boolean {
        val app = MQApplication.getInstance()!!
        val customRateLimit = app.remoteConfigManager.customRateLimit
        val shownCount = prefStore.ratingShownCount
        Log.v("xqx", "ratingShownCount " + shownCount)
        Log.v("xqx", "customRateLimit " + customRateLimit)
        // Strict comparison: a limit of 3 passes only counts 0 to 2.
        return  shownCount < customRateLimit
    }
}
