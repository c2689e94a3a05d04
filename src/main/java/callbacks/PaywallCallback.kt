/*
 * It has one method with no arguments, so the callee learns only that products are ready.
 */
package callbacks

/**
 * Told once both the onboarding and the internal paywall products have loaded.
 */
interface PaywallCallback {
    fun onReady()
}
