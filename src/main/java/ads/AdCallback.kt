/*
 * onDismiss carries no result, so callers learn only that the flow closed.
 */
package ads

/**
 * Told when the ad flow that a screen registered for is dismissed.
 */
interface AdCallback {
    fun onDismiss()
}
