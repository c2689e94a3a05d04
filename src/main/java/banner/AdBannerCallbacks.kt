/*
 * Adapts the ad SDK's banner callbacks to a BannerListener. A successful load is passed on. A
 * failure to load or to show hides a visible banner and then reports the failure. Shown, clicked
 * and expired events are ignored.
 */
package banner

import app.ads.BaseAdActivity
import com.appodeal.ads.BannerCallbacks

/**
 * Hands the banner's load result to the screen's listener; a banner that cannot be shown has its
 * space taken away again.
 */
class AdBannerCallbacks(
    private val activity: BaseAdActivity,
    private val listener: BannerListener
) : BannerCallbacks {

    /**
     * The height and precache flag are dropped; the listener learns only that a banner loaded.
     */
    override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
        listener.onBannerLoaded()
    }

    override fun onBannerFailedToLoad() {
        onFailed()
    }

    override fun onBannerShown() {}

    override fun onBannerShowFailed() {
        onFailed()
    }

    override fun onBannerClicked() {}

    override fun onBannerExpired() {}

    /**
     * Both failure callbacks share this path, so they always hide before they notify.
     */
    private fun onFailed() {
        if (activity.isBannerVisible) {
            activity.hideBanner()
        }
        listener.onBannerFailed()
    }
}
