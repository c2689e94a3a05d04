/*
 * Stand-in for Appodeal's callback interfaces, native ad model and request models
 * (com.appodeal.ads). See com.appodeal.ads.Appodeal.
 */
package com.appodeal.ads

import com.appodeal.ads.modules.common.internal.adtype.AdType

interface BannerCallbacks {
    fun onBannerLoaded(height: Int, isPrecache: Boolean)
    fun onBannerFailedToLoad()
    fun onBannerShown()
    fun onBannerShowFailed()
    fun onBannerClicked()
    fun onBannerExpired()
}

interface InterstitialCallbacks {
    fun onInterstitialLoaded(isPrecache: Boolean)
    fun onInterstitialFailedToLoad()
    fun onInterstitialShown()
    fun onInterstitialShowFailed()
    fun onInterstitialClicked()
    fun onInterstitialClosed()
    fun onInterstitialExpired()
}

interface RewardedVideoCallbacks {
    fun onRewardedVideoLoaded(isPrecache: Boolean)
    fun onRewardedVideoFailedToLoad()
    fun onRewardedVideoShown()
    fun onRewardedVideoShowFailed()
    fun onRewardedVideoFinished(amount: Double, currency: String)
    fun onRewardedVideoClosed(finished: Boolean)
    fun onRewardedVideoExpired()
    fun onRewardedVideoClicked()
}

interface NativeCallbacks {
    fun onNativeLoaded()
    fun onNativeFailedToLoad()
    fun onNativeShown(ad: NativeAd?)
    fun onNativeShowFailed(ad: NativeAd?)
    fun onNativeClicked(ad: NativeAd?)
    fun onNativeExpired()
}

interface NativeAd {
    val title: String
    val description: String
    val rating: Float
    val callToAction: String
    fun containsVideo(): Boolean
}

/**
 * Only NoVideo exists here, where Appodeal's enum also has Auto and Video.
 */
enum class NativeMediaViewContentType { NoVideo }

/** One ad request of a waterfall; a post-bid request has the request it follows as parent. */
class AdRequest(
    private val adType: AdType,
    private val impressionId: String,
    val mainId: String?,
    val parent: AdRequest?
) {
    fun adType(): AdType = adType

    fun impressionId(): String = impressionId
}

class AdUnit(val isPrecache: Boolean)
