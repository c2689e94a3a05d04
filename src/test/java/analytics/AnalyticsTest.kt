package analytics

import android.os.Looper
import com.solsarix.motivation.quotes.MQApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    @Test
    fun launchEventsAndPaywallPropertiesReachTheTracker() {
        val app = MQApplication.instance!!
        app.logAppLaunch()
        app.logAppLaunch()
        shadowOf(Looper.getMainLooper()).idle()

        val logs = ShadowLog.getLogsForTag("EventTracker").map { it.msg }
        assertTrue(logs.contains("event event App Launch {\"first launch\":true}"))
        assertTrue(logs.contains("event event App Launch {\"first launch\":false}"))
        assertTrue(logs.any { it.startsWith("identify {\"paywall products\":\"") && it.endsWith("\"premium\":false}") })
    }
}
