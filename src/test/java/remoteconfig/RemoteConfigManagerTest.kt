/*
 * Runs one fetch of RemoteConfigManager. isFetching is true right after the call, and the callback
 * and flags settle only once the main looper idles. The values the app reads then match the
 * applied config.
 */
package remoteconfig

import android.os.Looper
import com.solsarix.motivation.quotes.MQApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteConfigManagerTest {

    @Test
    fun fetchAppliesTheLocalConfig() {
        // Taken before the fetch. Afterwards this same list holds the new hours with fresh ids, so
        // the fetch updates the returned list itself.
        val slots = MQApplication.instance!!.getDefaultPushTimes()
        val oldIds = slots.map { it.id }
        val manager = RemoteConfigManager()
        var outcome = ""
        manager.setListener(object : RemoteConfigCallback {
            override fun onLoadSuccess() { outcome = "loaded" }
            override fun onLoadFail() { outcome = "failed" }
        })
        manager.fetchRemoteConfig()
        assertTrue(manager.isFetching)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("loaded", outcome)
        assertTrue(manager.isLoaded)
        assertFalse(manager.isFetching)
        assertEquals(true, manager.monetizationConfig!!.paywall!!.enableOnboarding)
        assertEquals(listOf(3, -1, 7, -2, 12, -3), manager.adTypes)
        // 60 seconds, held as milliseconds.
        assertEquals(60_000L, manager.interstitialDelayMillis)
        assertEquals(3f, manager.customRateDelay)
        assertEquals(3, manager.customRateLimit)
        assertEquals(listOf(8, 11, 14, 17, 20), slots.map { it.hours })
        assertTrue(slots.none { it.id in oldIds })
    }
}
