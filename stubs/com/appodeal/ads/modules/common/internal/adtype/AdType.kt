/*
 * Stand-in for Appodeal's internal AdType (com.appodeal.ads.modules.common.internal.adtype).
 */
package com.appodeal.ads.modules.common.internal.adtype

enum class AdType { Banner, Mrec, Interstitial, Rewarded, Native }
