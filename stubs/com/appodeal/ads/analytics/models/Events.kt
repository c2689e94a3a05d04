/*
 * Stand-in for the analytics event models of Appodeal's SDK (com.appodeal.ads.analytics.models),
 * which the analytics code in com.appodeal.ads.analytics maps to tracker params.
 */
package com.appodeal.ads.analytics.models

import com.appodeal.ads.modules.common.internal.adtype.AdType

sealed interface Event {
    val name: String
}

/** The common params the trackers get with every event. */
class GeneralParams(val sdkVersion: String, val sessionId: Long, val sessionUptimeMs: Long)

enum class EventResult(val code: String) { Success("TRUE"), Fail("FALSE") }

enum class RevenuePrecision(val code: String) { Exact("exact"), Estimated("estimated"), Undefined("undefined") }

sealed class WaterfallType(val code: String) {
    object Main : WaterfallType("main")
    object Precache : WaterfallType("precache")
    class PostBid(val round: Int) : WaterfallType("postbid_$round")
}

sealed class WaterfallResult {
    class Loaded(val ecpm: Double) : WaterfallResult()
    object NoFill : WaterfallResult()
}

class AppEvent(override val name: String) : Event

sealed class PublicApiEvent(override val name: String) : Event {
    object SdkApiInitialized : PublicApiEvent("sdk_api_initialized")
    class SdkApiCache(val adType: AdType) : PublicApiEvent("sdk_api_cache")
    class SdkApiCanShow(val adType: AdType, val result: EventResult) : PublicApiEvent("sdk_api_can_show")
    class SdkApiHide(val adType: AdType) : PublicApiEvent("sdk_api_hide")
    class SdkApiShow(val adType: AdType, val result: EventResult) : PublicApiEvent("sdk_api_show")
    class SdkApiIsLoaded(val adType: AdType, val isLoaded: Boolean) : PublicApiEvent("sdk_api_is_loaded")
}

class AdUnitParams(
    val waterfallType: WaterfallType,
    val adType: AdType,
    val impressionId: String,
    val adUnitName: String,
    val ecpm: Double,
    val adNetwork: String
)

sealed class AdUnitsEvent(override val name: String, val adUnitParams: AdUnitParams) : Event {
    class AdUnitStart(params: AdUnitParams) : AdUnitsEvent("ad_unit_start", params)
    class AdUnitExpired(params: AdUnitParams) : AdUnitsEvent("ad_unit_expired", params)
    class AdUnitFinish(params: AdUnitParams, val result: EventResult) : AdUnitsEvent("ad_unit_finish", params)
    class AdUnitRevenue(
        params: AdUnitParams,
        val revenue: Double,
        val precision: RevenuePrecision?,
        val currency: String,
        val demandSource: String
    ) : AdUnitsEvent("ad_unit_revenue", params)
}

class AdImpressionParams(
    val adType: AdType,
    val impressionId: String,
    val placementId: Int,
    val adNetwork: String,
    val adUnitName: String,
    val ecpm: Double
)

sealed class AdImpressionEvent(override val name: String, val adImpressionParams: AdImpressionParams) : Event {
    class AdShown(params: AdImpressionParams) : AdImpressionEvent("ad_shown", params)
    class AdViewRender(params: AdImpressionParams) : AdImpressionEvent("ad_view_render", params)
    class AdClicked(params: AdImpressionParams) : AdImpressionEvent("ad_clicked", params)
    class AdRewarded(params: AdImpressionParams) : AdImpressionEvent("ad_rewarded", params)
    class AdClosed(params: AdImpressionParams) : AdImpressionEvent("ad_closed", params)
    class AdShowFailed(params: AdImpressionParams, val networkError: String?, val appodealSdkError: String?) :
        AdImpressionEvent("ad_show_failed", params)
}

sealed class MediationEvent(override val name: String) : Event {
    class WaterfallStart(val adType: AdType, val impressionId: String, val mainId: String?) : MediationEvent("waterfall_start")
    class WaterfallFinish(val adType: AdType, val impressionId: String, val mainId: String?, val result: WaterfallResult) :
        MediationEvent("waterfall_finish")
    class WaterfallCancel(val adType: AdType, val impressionId: String, val mainId: String?, val result: WaterfallResult) :
        MediationEvent("waterfall_cancel")
    class WaterfallRoundStart(val waterfallType: WaterfallType, val adType: AdType, val impressionId: String, val mainId: String?) :
        MediationEvent("waterfall_round_start")
    class WaterfallRoundFinish(
        val waterfallType: WaterfallType,
        val adType: AdType,
        val impressionId: String,
        val mainId: String?,
        val result: WaterfallResult
    ) : MediationEvent("waterfall_round_finish")
}

sealed class SdkInternalEvent(override val name: String) : Event {
    class SdkInternalCmp(val timestampStartMs: Long, val timestampFinishMs: Long) : SdkInternalEvent("sdk_internal_cmp")
    class SdkInternalConfig(val timestampStartMs: Long, val timestampFinishMs: Long, val isRequestSuccessful: Boolean) :
        SdkInternalEvent("sdk_internal_config")
    class SdkInternalInit(val timestampStartMs: Long, val timestampFinishMs: Long, val isRequestSuccessful: Boolean) :
        SdkInternalEvent("sdk_internal_init")
    class SdkInternalGet(val adType: AdType, val timestampStartMs: Long, val timestampFinishMs: Long, val isRequestSuccessful: Boolean) :
        SdkInternalEvent("sdk_internal_get")
    class SdkInternalPostBid(val adType: AdType, val timestampStartMs: Long, val timestampFinishMs: Long, val isRequestSuccessful: Boolean) :
        SdkInternalEvent("sdk_internal_postbid")
    class SdkRender(val adType: AdType, val timestampStartMs: Long, val result: EventResult) : SdkInternalEvent("sdk_render")
    class SdkInitializationFinished(val timestampStartMs: Long, val timestampFinishMs: Long) :
        SdkInternalEvent("sdk_initialization_finished")
}
