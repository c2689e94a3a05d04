/*
 * Receives each BillingEvent that NetworkMonitor broadcasts to its registered listeners.
 */
package connectivity

interface BillingEventListener {
    fun onConnectionChanged(event: BillingEvent)
}
