/*
 * Stand-in for Adapty's Android SDK (com.adapty: billing and paywalls), which no registry serves.
 * The paywalls of each placement and their products come from paywalls.json beside this file.
 * No store is reached: a purchase fails with BILLING_UNAVAILABLE, and the profile (also after a
 * restore) holds no access level, unless a test's own call sets purchasesPaid. Results are posted
 * to the main thread, as the SDK delivers them.
 */
package com.adapty

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.adapty.errors.AdaptyError
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPeriodUnit
import com.adapty.models.AdaptyProductDiscountPhase
import com.adapty.models.AdaptyProductSubscriptionDetails
import com.adapty.models.AdaptyProductSubscriptionPeriod
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.utils.AdaptyResult
import java.math.BigDecimal
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object Adapty {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Set only by a test's own call: purchases are then paid and the profile holds active "premium". */
    var purchasesPaid = false

    private val catalog: JsonObject by lazy {
        val text = Adapty::class.java.getResourceAsStream("paywalls.json")!!.bufferedReader().use { it.readText() }
        Json.parseToJsonElement(text).jsonObject
    }

    private val profile: AdaptyProfile
        get() = AdaptyProfile(if (purchasesPaid) mapOf("premium" to AdaptyProfile.AccessLevel(true)) else emptyMap())

    /**
     * Does nothing and ignores every argument, whereas the SDK's activate initializes it with the
     * given API key.
     */
    fun activate(context: Context, apiKey: String, observerMode: Boolean, customerUserId: String? = null) {
    }

    /**
     * Always succeeds without any server call, whereas the SDK's identify contacts Adapty's
     * servers and can report an error.
     */
    fun identify(customerUserId: String, callback: (AdaptyError?) -> Unit) {
        mainHandler.post { callback(null) }
    }

    fun setIntegrationIdentifier(key: String, value: String, callback: (AdaptyError?) -> Unit) {
        mainHandler.post { callback(null) }
    }

    fun updateAttribution(attribution: Map<String, Any>, source: String, callback: (AdaptyError?) -> Unit) {
        mainHandler.post { callback(null) }
    }

    fun getPaywall(placementId: String, callback: (AdaptyResult<AdaptyPaywall>) -> Unit) {
        val placement = catalog.getValue("placements").jsonObject[placementId]?.jsonObject
        val result = if (placement == null) {
            AdaptyResult.Error(AdaptyError(AdaptyErrorCode.BAD_REQUEST, "No paywall for placement $placementId"))
        } else {
            AdaptyResult.Success(
                AdaptyPaywall(
                    placement["remote_config"]?.let { AdaptyPaywall.RemoteConfig(it.toString()) },
                    placement.getValue("products").jsonArray.map { it.jsonPrimitive.content }
                )
            )
        }
        mainHandler.post { callback(result) }
    }

    fun getPaywallProducts(paywall: AdaptyPaywall, callback: (AdaptyResult<List<AdaptyPaywallProduct>>) -> Unit) {
        val products = catalog.getValue("products").jsonObject
        val result = paywall.vendorProductIds.mapNotNull { id -> products[id]?.jsonObject?.let { toProduct(id, it) } }
        mainHandler.post { callback(AdaptyResult.Success(result)) }
    }

    fun getProfile(callback: (AdaptyResult<AdaptyProfile>) -> Unit) {
        val result = AdaptyResult.Success(profile)
        mainHandler.post { callback(result) }
    }

    fun makePurchase(activity: Activity, product: AdaptyPaywallProduct, callback: (AdaptyResult<AdaptyPurchaseResult>) -> Unit) {
        val error = AdaptyError(AdaptyErrorCode.BILLING_UNAVAILABLE, "Billing is not available on this device")
        val result = if (purchasesPaid) AdaptyResult.Success(AdaptyPurchaseResult.Success(profile)) else AdaptyResult.Error(error)
        mainHandler.post { callback(result) }
    }

    fun restorePurchases(callback: (AdaptyResult<AdaptyProfile>) -> Unit) {
        val result = AdaptyResult.Success(profile)
        mainHandler.post { callback(result) }
    }

    /**
     * Sends nothing, whereas the SDK's logShowPaywall reports the paywall view to Adapty's
     * analytics.
     */
    fun logShowPaywall(paywall: AdaptyPaywall) {
    }

    private fun toProduct(id: String, json: JsonObject): AdaptyPaywallProduct {
        val details = json["period"]?.let { period ->
            AdaptyProductSubscriptionDetails(
                AdaptyProductSubscriptionPeriod(
                    AdaptyPeriodUnit.valueOf(period.jsonPrimitive.content),
                    json.getValue("units").jsonPrimitive.int
                ),
                json["intro"]?.jsonArray.orEmpty().map {
                    AdaptyProductDiscountPhase(AdaptyProductDiscountPhase.PaymentMode.valueOf(it.jsonPrimitive.content))
                }
            )
        }
        return AdaptyPaywallProduct(
            id,
            AdaptyPaywallProduct.Price(
                BigDecimal(json.getValue("price").jsonPrimitive.content),
                json.getValue("localized_price").jsonPrimitive.content,
                json.getValue("currency_symbol").jsonPrimitive.content
            ),
            details
        )
    }
}
