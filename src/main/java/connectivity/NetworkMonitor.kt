/*
 * A process-wide store of the last connectivity flag and a listener list. Each report first
 * updates the flag, then notifies every listener synchronously on the reporting thread.
 */
package connectivity

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the connectivity state that NetworkChangeReceiver reports and passes each report on to
 * the registered listeners as a [BillingEvent.Connected].
 */
object NetworkMonitor {

    /**
     * Copy-on-write lets a listener unregister during a broadcast without breaking the iteration;
     * addIfAbsent keeps duplicates out.
     */
    private val listeners = CopyOnWriteArrayList<BillingEventListener>()

    @Volatile
    private var connected = false

    fun isConnected(): Boolean = connected

    fun register(listener: BillingEventListener) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: BillingEventListener) {
        listeners.remove(listener)
    }

    fun onConnectivityChanged(online: Boolean) {
        connected = online
        listeners.forEach { it.onConnectionChanged(BillingEvent.Connected(online)) }
    }
}
