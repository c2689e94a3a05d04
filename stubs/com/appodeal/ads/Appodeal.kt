/*
 * Stand-in for Appodeal's ads SDK (com.appodeal.ads.Appodeal), which no registry serves. No ad
 * network is reached here: initialisation finishes without errors, every load (auto-cache after
 * initialize, or cache) ends in the ad type's failed-to-load callback, nothing is ever loaded, and
 * show returns false, unless a test's own call to fillForTest(true) makes loads of interstitials,
 * banners and rewarded videos fill, a shown interstitial report shown then closed, and a shown
 * rewarded video play to its end. Callbacks are posted to the main thread.
 */
package com.appodeal.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.appodeal.ads.initializing.ApdInitializationCallback

object Appodeal {
    const val INTERSTITIAL = 1
    const val BANNER = 2
    const val BANNER_VIEW = 4
    const val REWARDED_VIDEO = 8
    const val NATIVE = 16

    private val mainHandler = Handler(Looper.getMainLooper())
    private var initializedTypes = 0
    private var manualCacheTypes = 0
    private var loadedTypes = 0
    private var fills = false
    private var bannerCallbacks: BannerCallbacks? = null
    private var interstitialCallbacks: InterstitialCallbacks? = null
    private var rewardedVideoCallbacks: RewardedVideoCallbacks? = null
    private var nativeCallbacks: NativeCallbacks? = null

    /**
     * Gives a fixed text here, where Appodeal's getVersion gives the SDK's version number.
     */
    @JvmStatic
    fun getVersion(): String = "stand-in"

    fun initialize(context: Context, appKey: String, adTypes: Int, callback: ApdInitializationCallback? = null) {
        initializedTypes = initializedTypes or adTypes
        mainHandler.post {
            callback?.onInitializationFinished(null)
            failToLoad(adTypes and manualCacheTypes.inv())
        }
    }

    fun isInitialized(adTypes: Int): Boolean = adTypes != 0 && initializedTypes and adTypes == adTypes

    fun setAutoCache(adTypes: Int, autoCache: Boolean) {
        manualCacheTypes = if (autoCache) manualCacheTypes and adTypes.inv() else manualCacheTypes or adTypes
    }

    /**
     * count is ignored here, where Appodeal takes it as how many native ads to cache.
     */
    fun cache(activity: Activity, adTypes: Int, count: Int = 1) {
        mainHandler.post { failToLoad(adTypes and initializedTypes) }
    }

    fun isLoaded(adTypes: Int): Boolean = adTypes != 0 && loadedTypes and adTypes == adTypes

    fun show(activity: Activity, adTypes: Int): Boolean {
        if (!isLoaded(adTypes)) return false
        loadedTypes = loadedTypes and adTypes.inv()
        if (adTypes == REWARDED_VIDEO) mainHandler.post {
            rewardedVideoCallbacks?.onRewardedVideoShown()
            rewardedVideoCallbacks?.onRewardedVideoFinished(1.0, "reward")
            rewardedVideoCallbacks?.onRewardedVideoClosed(true)
        }
        if (adTypes == INTERSTITIAL) mainHandler.post {
            interstitialCallbacks?.onInterstitialShown()
            interstitialCallbacks?.onInterstitialClosed()
        }
        return true
    }

    /** Test-only: forgets every initialisation, load and callback; loads fill from now on if [fill]. */
    fun fillForTest(fill: Boolean) {
        fills = fill
        initializedTypes = 0
        manualCacheTypes = 0
        loadedTypes = 0
        bannerCallbacks = null
        interstitialCallbacks = null
        rewardedVideoCallbacks = null
        nativeCallbacks = null
    }

    /**
     * Does nothing here, where Appodeal hides the banner that is showing.
     */
    fun hide(activity: Activity, adTypes: Int) {
    }

    fun destroy(adTypes: Int) {
    }

    /**
     * Always empty here, where Appodeal hands back up to count loaded native ads.
     */
    fun getNativeAds(count: Int): List<NativeAd> = emptyList()

    /**
     * Ignored here, where Appodeal shows banners in the view with this id.
     */
    fun setBannerViewId(viewId: Int) {
    }

    fun setPreferredNativeContentType(contentType: NativeMediaViewContentType) {
    }

    fun setBannerCallbacks(callbacks: BannerCallbacks?) {
        bannerCallbacks = callbacks
    }

    fun setInterstitialCallbacks(callbacks: InterstitialCallbacks?) {
        interstitialCallbacks = callbacks
    }

    fun setRewardedVideoCallbacks(callbacks: RewardedVideoCallbacks?) {
        rewardedVideoCallbacks = callbacks
    }

    fun setNativeCallbacks(callbacks: NativeCallbacks?) {
        nativeCallbacks = callbacks
    }

    internal fun onNativeClicked(ad: NativeAd) {
        nativeCallbacks?.onNativeClicked(ad)
    }

    private fun failToLoad(adTypes: Int) {
        if (fills) {
            loadedTypes = loadedTypes or (adTypes and NATIVE.inv())
            if (adTypes and INTERSTITIAL != 0) interstitialCallbacks?.onInterstitialLoaded(false)
            // The height is always 50 here, where Appodeal passes the height of the banner that
            // loaded.
            if (adTypes and (BANNER or BANNER_VIEW) != 0) bannerCallbacks?.onBannerLoaded(50, false)
            if (adTypes and REWARDED_VIDEO != 0) rewardedVideoCallbacks?.onRewardedVideoLoaded(false)
            if (adTypes and NATIVE != 0) nativeCallbacks?.onNativeFailedToLoad()
            return
        }
        if (adTypes and INTERSTITIAL != 0) interstitialCallbacks?.onInterstitialFailedToLoad()
        if (adTypes and (BANNER or BANNER_VIEW) != 0) bannerCallbacks?.onBannerFailedToLoad()
        if (adTypes and REWARDED_VIDEO != 0) rewardedVideoCallbacks?.onRewardedVideoFailedToLoad()
        if (adTypes and NATIVE != 0) nativeCallbacks?.onNativeFailedToLoad()
    }
}
