package app.gps

import com.facebook.internal.instrument.crashshield.CrashShieldHandler as ErrorHandler
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object GpsTopicsManager {
    private val tag = GpsTopicsManager::class.java.toString()

    private val executor: ExecutorService by lazy(Executors::newCachedThreadPool)

    private val started = AtomicBoolean(false)

    @JvmStatic
    fun markStarted() {
        // Once ErrorHandler reports this object as crashing, the call does nothing, and any
        // throwable goes to ErrorHandler instead of the caller.
        if (ErrorHandler.isObjectCrashing(this::class.java)) {
            return
        }
        try {
            started.set(true)
        } catch (e: Throwable) {
            ErrorHandler.handleThrowable(e, this::class.java)
        }
    }

}
