/*
 * The screen side of banner outcomes, called by AdBannerCallbacks.
 */
package banner

interface BannerListener {
    fun onBannerLoaded()

    fun onBannerFailed()
}
