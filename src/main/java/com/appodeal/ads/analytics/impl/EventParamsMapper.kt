/*
 * Turns each analytics event into the flat key-value params attached when it is logged. toParams
 * delegates to a private when over the event family, then over the concrete event, so each kind
 * picks its own keys. A null from that branch means no params. Ad types go through AdTypeNames,
 * and flags are written as TRUE/FALSE strings or as a result code. Ad unit and impression events
 * merge a shared base map with a per-event extra map. Internal SDK events carry timestamps rather
 * than ad identifiers.
 */
package com.appodeal.ads.analytics.impl

import com.appodeal.ads.analytics.models.AdImpressionEvent
import com.appodeal.ads.analytics.models.AdUnitsEvent
import com.appodeal.ads.analytics.models.AppEvent
import com.appodeal.ads.analytics.models.Event
import com.appodeal.ads.analytics.models.MediationEvent
import com.appodeal.ads.analytics.models.PublicApiEvent
import com.appodeal.ads.analytics.models.SdkInternalEvent
import com.appodeal.ads.analytics.models.WaterfallResult

internal object EventParamsMapper {
    /**
     * Callers never get null: events with no params, such as SdkApiInitialized and any AppEvent,
     * yield an empty map.
     */
    fun toParams(event: Event): Map<String, Any?> = params(event).orEmpty()

    /**
     * Both levels of when are expressions with no else branch, so the compiler requires every
     * event subtype to be handled; a new subtype will not compile until it is mapped here.
     */
    private fun params(event: Event): Map<String, Any?>? = when (event) {
        is PublicApiEvent -> when (event) {
            // Нет параметров.
            PublicApiEvent.SdkApiInitialized -> null

            is PublicApiEvent.SdkApiCache -> buildMap {
                // Cache and hide record only the ad type, while can-show and show also add a
                // result.
                put("ad_type", AdTypeNames.toAnalyticsName(event.adType))
            }

            is PublicApiEvent.SdkApiCanShow -> buildMap {
                put("ad_type", AdTypeNames.toAnalyticsName(event.adType))
                put("result", event.result.code)
            }

            is PublicApiEvent.SdkApiHide -> buildMap {
                put("ad_type", AdTypeNames.toAnalyticsName(event.adType))
            }

            is PublicApiEvent.SdkApiShow -> buildMap {
                put("ad_type", AdTypeNames.toAnalyticsName(event.adType))
                // Show, like can-show, sends the result's code rather than a TRUE/FALSE string.
                put("result", event.result.code)
            }

            is PublicApiEvent.SdkApiIsLoaded -> buildMap {
                put("ad_type", AdTypeNames.toAnalyticsName(event.adType))
                // isLoaded is sent as the string TRUE or FALSE, not as a boolean, matching the
                // other flags in this mapper.
                put("result", if (event.isLoaded) "TRUE" else "FALSE")
            }
        }

        is AppEvent -> null

        is AdUnitsEvent -> with(event.adUnitParams) {
            // These are base keys shared by every ad unit event. Map.plus then appends the event's
            // own keys, and a clashing key would take the right-hand value. Entries whose value is
            // null are kept, not dropped.
            mapOf(
                "waterfall_type" to waterfallType.code,
                "ad_type" to AdTypeNames.toAnalyticsName(adType),
                "impid" to impressionId,
                "adunit_name" to adUnitName,
                "ecpm" to ecpm,
                "network" to adNetwork
            )
        } + when (event) {
            is AdUnitsEvent.AdUnitStart,
            is AdUnitsEvent.AdUnitExpired -> emptyMap()

            is AdUnitsEvent.AdUnitFinish -> mapOf(
                "result" to event.result.code
            )

            is AdUnitsEvent.AdUnitRevenue -> mapOf(
                "revenue" to event.revenue,
                "precision" to event.precision?.code,
                "currency" to event.currency,
                "demand_source" to event.demandSource
            )
        }

        is AdImpressionEvent -> with(event.adImpressionParams) {
            // Follows the same base-plus-extra pattern as ad unit events, with placement_id added;
            // only AdShowFailed contributes extra keys, the two error fields.
            mapOf(
                "ad_type" to AdTypeNames.toAnalyticsName(adType),
                "impid" to impressionId,
                "placement_id" to placementId,
                "network" to adNetwork,
                "adunit_name" to adUnitName,
                "ecpm" to ecpm
            )
        } + when (event) {
            is AdImpressionEvent.AdClosed,
            is AdImpressionEvent.AdRewarded,
            is AdImpressionEvent.AdShown,
            is AdImpressionEvent.AdViewRender,
            is AdImpressionEvent.AdClicked -> emptyMap()

            is AdImpressionEvent.AdShowFailed -> mapOf(
                "network_error" to event.networkError,
                "appodeal_sdk_error" to event.appodealSdkError,
            )
        }

        is MediationEvent -> when (event) {
            is MediationEvent.WaterfallStart -> buildMap {
                // Waterfall start, finish and cancel share ad_type, impid and main_id but, unlike
                // the round events, carry no waterfall_type.
                put("ad_type", AdTypeNames.toAnalyticsName(event.adType))
                put("impid", event.impressionId)
                put("main_id", event.mainId)
            }

            is MediationEvent.WaterfallFinish -> buildMap {
                put("ad_type", AdTypeNames.toAnalyticsName(event.adType))
                put("impid", event.impressionId)
                put("main_id", event.mainId)
                // A Loaded result writes result TRUE plus its ecpm. NoFill writes result FALSE and
                // no ecpm key, so readers must not expect ecpm on a failed waterfall.
                when (val result = event.result) {
                    is WaterfallResult.Loaded -> {
                        put("result", "TRUE")
                        put("ecpm", result.ecpm)
                    }

                    WaterfallResult.NoFill -> put("result", "FALSE")
                }
            }

            is MediationEvent.WaterfallCancel -> buildMap {
                put("ad_type", AdTypeNames.toAnalyticsName(event.adType))
                put("impid", event.impressionId)
                put("main_id", event.mainId)
                // Cancel encodes its result exactly like finish, so a cancel event holding a
                // Loaded result still reports TRUE with ecpm.
                when (val result = event.result) {
                    is WaterfallResult.Loaded -> {
                        put("result", "TRUE")
                        put("ecpm", result.ecpm)
                    }

                    WaterfallResult.NoFill -> put("result", "FALSE")
                }
            }

            is MediationEvent.WaterfallRoundStart -> buildMap {
                // Round events add waterfall_type, the code of the Main, Precache or PostBid type
                // chosen in WaterfallEventFactory.
                put("waterfall_type", event.waterfallType.code)
                put("ad_type", AdTypeNames.toAnalyticsName(event.adType))
                put("impid", event.impressionId)
                put("main_id", event.mainId)
            }

            is MediationEvent.WaterfallRoundFinish -> buildMap {
                put("waterfall_type", event.waterfallType.code)
                put("ad_type", AdTypeNames.toAnalyticsName(event.adType))
                put("impid", event.impressionId)
                put("main_id", event.mainId)
                // Uses the same TRUE/FALSE and ecpm encoding as the whole-waterfall finish.
                when (val result = event.result) {
                    is WaterfallResult.Loaded -> {
                        put("result", "TRUE")
                        put("ecpm", result.ecpm)
                    }

                    WaterfallResult.NoFill -> put("result", "FALSE")
                }
            }
        }

        is SdkInternalEvent -> when (event) {
            is SdkInternalEvent.SdkInternalCmp -> mapOf(
                "timestamp_start" to event.timestampStartMs,
                "timestamp_finish" to event.timestampFinishMs,
            )

            is SdkInternalEvent.SdkInternalConfig -> mapOf(
                "timestamp_start" to event.timestampStartMs,
                "timestamp_finish" to event.timestampFinishMs,
                "result" to (if (event.isRequestSuccessful) "TRUE" else "FALSE")
            )

            is SdkInternalEvent.SdkInternalInit -> mapOf(
                "timestamp_start" to event.timestampStartMs,
                "timestamp_finish" to event.timestampFinishMs,
                "result" to (if (event.isRequestSuccessful) "TRUE" else "FALSE")
            )

            is SdkInternalEvent.SdkInternalGet -> mapOf(
                "ad_type" to AdTypeNames.toAnalyticsName(event.adType),
                "timestamp_start" to event.timestampStartMs,
                "timestamp_finish" to event.timestampFinishMs,
                "result" to (if (event.isRequestSuccessful) "TRUE" else "FALSE")
            )

            is SdkInternalEvent.SdkInternalPostBid -> mapOf(
                "ad_type" to AdTypeNames.toAnalyticsName(event.adType),
                "timestamp_start" to event.timestampStartMs,
                "timestamp_finish" to event.timestampFinishMs,
                "result" to (if (event.isRequestSuccessful) "TRUE" else "FALSE")
            )

            is SdkInternalEvent.SdkRender -> mapOf(
                "ad_type" to AdTypeNames.toAnalyticsName(event.adType),
                "timestamp_start" to event.timestampStartMs,
                "result" to event.result.code
            )

            is SdkInternalEvent.SdkInitializationFinished -> mapOf(
                "timestamp_start" to event.timestampStartMs,
                "timestamp_finish" to event.timestampFinishMs,
            )
        }
    }
}
