/*
 * Builds the round-start analytics event for an ad request, picking the waterfall type from the ad
 * unit and the request's parent chain.
 */
package com.appodeal.ads.analytics.helper

import com.appodeal.ads.AdRequest
import com.appodeal.ads.AdUnit
import com.appodeal.ads.analytics.models.MediationEvent
import com.appodeal.ads.analytics.models.WaterfallType

internal object WaterfallEventFactory {
    fun createRoundStart(adRequest: AdRequest, adUnit: AdUnit): MediationEvent.WaterfallRoundStart {
        // Precache takes priority. Otherwise a request with no parent is the main round, and each
        // ancestor adds one to the post-bid round: with parent P, where P has no parent, the loop
        // runs once and gives PostBid(1).
        val waterfallType = when {
            adUnit != null && adUnit.isPrecache -> WaterfallType.Precache
            adRequest.parent == null -> WaterfallType.Main
            else -> {
                var round = 0
                var parent: AdRequest? = adRequest.parent
                while (parent != null) {
                    parent = parent.parent
                    round++
                }
                WaterfallType.PostBid(round)
            }
        }
        return MediationEvent.WaterfallRoundStart(
            waterfallType = waterfallType,
            adType = adRequest.adType(),
            mainId = adRequest.mainId ?: "",
            impressionId = adRequest.impressionId(),
        )
    }
}
