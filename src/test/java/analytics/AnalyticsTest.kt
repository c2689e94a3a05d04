/*
 * Logs two app launches on the application instance and checks what the Amplitude middleware
 * recorded. The first launch must be flagged true and the second false, and an identify call must
 * carry the paywall products with premium false.
 */
package analytics

import android.os.Looper
import com.solsarix.motivation.quotes.MQApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    @Test
    fun launchEventsAndPaywallPropertiesReachTheTracker() {
        val app = MQApplication.instance!!
        AmplitudeEvents.start(app)
        app.logAppLaunch()
        app.logAppLaunch()
        // Runs anything the launches posted to the main looper before the marker event is sent.
        shadowOf(Looper.getMainLooper()).idle()

        val events = AmplitudeEvents.all()
        assertTrue(events.contains("event App Launch {\"first launch\":true}"))
        assertTrue(events.contains("event App Launch {\"first launch\":false}"))
        assertTrue(events.any { it.startsWith("\$identify {\"paywall products\":\"") && it.endsWith("\"premium\":false}") })
    }
}
