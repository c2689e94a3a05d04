/*
 * Stand-in for Adapty's SDK models (com.adapty.models): paywall, profile, purchase result and the
 * subscription details of a product, with only the members the app reads. See com.adapty.Adapty.
 */
package com.adapty.models

class AdaptyPaywall(
    val remoteConfig: RemoteConfig?,
    val vendorProductIds: List<String>
) {
    class RemoteConfig(val jsonString: String)

    override fun toString() = "AdaptyPaywall(vendorProductIds=$vendorProductIds)"
}

class AdaptyProfile(val accessLevels: Map<String, AccessLevel>) {
    class AccessLevel(val isActive: Boolean)
}

sealed class AdaptyPurchaseResult {
    class Success(val profile: AdaptyProfile) : AdaptyPurchaseResult()
    object UserCanceled : AdaptyPurchaseResult()
    object Pending : AdaptyPurchaseResult()
}

enum class AdaptyPeriodUnit { DAY, WEEK, MONTH, YEAR }

class AdaptyProductSubscriptionPeriod(val unit: AdaptyPeriodUnit, val numberOfUnits: Int)

class AdaptyProductDiscountPhase(val paymentMode: PaymentMode) {
    /**
     * Only FREE_TRIAL exists here, while the SDK's PaymentMode also has PAY_AS_YOU_GO and
     * PAY_UPFRONT; those names make valueOf in Adapty.toProduct throw.
     */
    enum class PaymentMode { FREE_TRIAL }
}

class AdaptyProductSubscriptionDetails(
    val subscriptionPeriod: AdaptyProductSubscriptionPeriod,
    val introductoryOfferPhases: List<AdaptyProductDiscountPhase>
)
