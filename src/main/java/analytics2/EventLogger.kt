/*
 * Forwards an event to the internal app-events logger only when its name contains the substring
 * "gps" and this process drew the sampling flag; any other call does nothing.
 */
package analytics2

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.InternalAppEventsLogger
import kotlin.random.Random

/**
 * Passes on only "gps" events, and only on a small random share of devices.
 */
class EventLogger(context: Context) {

    private val logger: InternalAppEventsLogger = InternalAppEventsLogger(context)

    fun logEvent(eventName: String?, parameters: Bundle?) {
        if (EventLogger.loggingEnabled) {
            if (isGpsEvent(eventName)) {
                logger.logEventImplicitly(eventName, parameters)
            }
        }
    }

    private fun isGpsEvent(eventName: String?): Boolean = eventName?.contains("gps") ?: false

    companion object {
        /**
         * Drawn once, when the companion is first used, so it holds for the whole process;
         * nextDouble() falls in [0, 1), so roughly 1 process in 10,000 logs at all.
         */
        private val loggingEnabled: Boolean = Random.nextDouble() <= 0.0001
    }
}
