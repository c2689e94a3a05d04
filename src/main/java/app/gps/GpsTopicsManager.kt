package app.gps

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object GpsTopicsManager {
    private val tag = GpsTopicsManager::class.java.toString()

    private val executor: ExecutorService by lazy(Executors::newCachedThreadPool)

    private val started = AtomicBoolean(false)

    @JvmStatic
    fun markStarted() {
        // Once CrashShieldHandler reports this object as crashing, the call does nothing, and any
        // throwable goes to CrashShieldHandler instead of the caller.
        if (CrashShieldHandler.isObjectCrashing(this::class.java)) {
            return
        }
        try {
            started.set(true)
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this::class.java)
        }
    }

}
