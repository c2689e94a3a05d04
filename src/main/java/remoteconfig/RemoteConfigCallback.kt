/*
 * Neither callback carries data or a reason for failure.
 */
package remoteconfig

/**
 * Told by RemoteConfigManager whether a fetch was applied or failed.
 */
interface RemoteConfigCallback {
    fun onLoadSuccess()
    fun onLoadFail()
}
