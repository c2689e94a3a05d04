/*
 * Tests call start before acting and all afterwards. start resets the recorded list, and all waits
 * on a marker event so that the list is complete.
 */
package analytics

import android.app.Application
import com.amplitude.api.Amplitude
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Starts Amplitude with a test key and no uploads, and keeps what its middleware sees of each
 * event: "<event type> <properties>", where an identify call shows the user properties it sets.
 */
object AmplitudeEvents {
    private const val FLUSH = "test flush"
    /**
     * The list is copy-on-write because the middleware adds to it from Amplitude's worker thread
     * while all reads it from the test thread.
     */
    private val seen = CopyOnWriteArrayList<String>()
    private var flushed: CountDownLatch? = null
    private var installed = false

    fun start(app: Application) {
        Amplitude.getInstance().initialize(app, "test-key").setOffline(true)
        // The middleware is added only once per process even though start runs for every test.
        // Adding it again would record each event one more time.
        if (!installed) {
            installed = true
            Amplitude.getInstance().addEventMiddleware { payload, next ->
                val event = payload.event
                val type = event.getString("event_type")
                // The marker is not passed to next, so it is neither recorded here nor kept by
                // Amplitude.
                if (type == FLUSH) {
                    flushed?.countDown()
                } else {
                    val properties =
                        if (type == "\$identify") event.getJSONObject("user_properties").getJSONObject("\$set")
                        else event.optJSONObject("event_properties") ?: JSONObject()
                    seen.add("$type $properties")
                    next.run(payload)
                }
            }
        }
        // Clearing on every start keeps events from an earlier test out of the next test's list.
        seen.clear()
    }

    /** The events logged so far, once Amplitude's worker thread has handled each of them. */
    fun all(): List<String> {
        val latch = CountDownLatch(1)
        flushed = latch
        Amplitude.getInstance().logEvent(FLUSH)
        latch.await(5, TimeUnit.SECONDS)
        return seen.toList()
    }
}
