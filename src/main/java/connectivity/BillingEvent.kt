/*
 * A sealed hierarchy with one case, Connected, which exposes its flag through isOnline.
 */
package connectivity

/**
 * What [NetworkMonitor] tells its listeners. Connected carries whether the device is online.
 */
sealed class BillingEvent {

    class Connected(private val online: Boolean) : BillingEvent() {
        fun isOnline(): Boolean = online
    }
}
