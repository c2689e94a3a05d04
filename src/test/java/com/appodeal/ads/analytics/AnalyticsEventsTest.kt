/*
 * Checks two pure parts of the ad analytics without the Android runtime. EventParamsMapper turns a
 * WaterfallFinish into the parameter map sent with the event. WaterfallEventFactory derives a
 * round-start event from a chain of AdRequests and an AdUnit, taking the waterfall type from the
 * chain's depth or the unit's precache flag.
 */
package com.appodeal.ads.analytics

import com.appodeal.ads.AdRequest
import com.appodeal.ads.AdUnit
import com.appodeal.ads.analytics.helper.WaterfallEventFactory
import com.appodeal.ads.analytics.impl.EventParamsMapper
import com.appodeal.ads.analytics.models.MediationEvent
import com.appodeal.ads.analytics.models.WaterfallResult
import com.appodeal.ads.analytics.models.WaterfallType
import com.appodeal.ads.modules.common.internal.adtype.AdType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class AnalyticsEventsTest {
    @Test
    fun waterfallFinishMapsToParamsWithEcpmOnlyWhenLoaded() {
        // A Loaded result carries its eCPM, so the map gains an "ecpm" key and "result" is "TRUE".
        // NoFill below gives "FALSE" and no "ecpm" key, and its null main id stays in the map as a
        // null value.
        val loaded = MediationEvent.WaterfallFinish(AdType.Rewarded, "imp-1", "main-1", WaterfallResult.Loaded(2.5))
        assertEquals(
            mapOf("ad_type" to "REWARDED_VIDEO", "impid" to "imp-1", "main_id" to "main-1", "result" to "TRUE", "ecpm" to 2.5),
            EventParamsMapper.toParams(loaded)
        )
        val noFill = MediationEvent.WaterfallFinish(AdType.Banner, "imp-2", null, WaterfallResult.NoFill)
        assertEquals(
            mapOf("ad_type" to "BANNER", "impid" to "imp-2", "main_id" to null, "result" to "FALSE"),
            EventParamsMapper.toParams(noFill)
        )
    }

    @Test
    fun roundStartCountsPostBidRoundsAndPrefersPrecache() {
        val main = AdRequest(AdType.Interstitial, "imp-0", null, null)
        // second's parent chain runs through imp-1 to main, which puts it two requests after the
        // main one, so its type code is expected as "postbid_2".
        val second = AdRequest(AdType.Interstitial, "imp-2", "main-0", AdRequest(AdType.Interstitial, "imp-1", "main-0", main))

        val event = WaterfallEventFactory.createRoundStart(second, AdUnit(isPrecache = false))
        assertEquals("postbid_2", event.waterfallType.code)
        assertEquals(AdType.Interstitial, event.adType)
        assertEquals("imp-2", event.impressionId)
        assertEquals("main-0", event.mainId)

        val first = WaterfallEventFactory.createRoundStart(main, AdUnit(isPrecache = false))
        assertSame(WaterfallType.Main, first.waterfallType)
        // The main request has no main id, and the factory reports it as an empty string rather
        // than null.
        assertEquals("", first.mainId)
        // A precache ad unit makes the type Precache even for a request deep in the post-bid
        // chain.
        assertSame(WaterfallType.Precache, WaterfallEventFactory.createRoundStart(second, AdUnit(isPrecache = true)).waterfallType)
    }
}
