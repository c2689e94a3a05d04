/*
 * Maps each ad type to the upper-case name sent as ad_type in analytics params.
 */
package com.appodeal.ads.analytics.impl

import com.appodeal.ads.modules.common.internal.adtype.AdType

internal object AdTypeNames {
    fun toAnalyticsName(type: AdType) = when (type) {
        AdType.Banner -> "BANNER"
        AdType.Mrec -> "MREC"
        AdType.Interstitial -> "INTERSTITIAL"
        AdType.Rewarded -> "REWARDED_VIDEO"
        AdType.Native -> "NATIVE"
    }
}
