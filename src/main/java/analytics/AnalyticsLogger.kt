/*
 * Reports user actions in the quotes app to Amplitude and Firebase Analytics. Almost every public
 * log method builds a JSONObject for Amplitude and a Bundle for Firebase from the same arguments.
 * It logs the Amplitude event first and the Firebase event second. Private helpers turn readable
 * names into Firebase form, choose between a "theme" and a "category" key from the source, and
 * read trial data from Adapty paywall products. The class holds no fields, so calls can come in
 * any order; the only shared state is the Amplitude singleton and the application-wide Firebase
 * instance. logTotalQuotesViewed sends nothing to Firebase and only sets an Amplitude user
 * property.
 */
package analytics

import android.os.Bundle
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPeriodUnit
import com.adapty.models.AdaptyProductDiscountPhase
import com.solsarix.motivation.quotes.MQApplication
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify

/**
 * Each public log method sends the same action to two sinks. Amplitude gets the readable name
 * and keys with spaces, while Firebase gets the underscore form from toEventName. Keep event names
 * and keys matched in both halves when editing. Every Firebase call dereferences
 * MQApplication.instance and its analytics with !!, so calling any of these before both exist
 * throws NullPointerException.
 */
class AnalyticsLogger {
    
    /**
     * Sets an Amplitude user property through Identify instead of logging an event, so the value
     * stays on the user and later calls overwrite it. Firebase gets no counterpart, and the value
     * is always sent as a string.
     */
    private fun trackMetric(name: String, value: String) {
        Amplitude.getInstance().identify(
            Identify().set(name, value)
        )
    }
    
    /**
     * Firebase event and parameter names allow only letters, digits and underscores, so the
     * human-readable names used for Amplitude are converted here. For example, "tap Like Quote"
     * becomes "tap_like_quote". Other characters pass through unchanged.
     */
    private fun toEventName(name: String): String {
        // Kotlin's lowercase() with no argument uses the root locale, so the result does not
        // change with the device language. For example, "event App Launch" becomes
        // "event_app_launch".
        return name.lowercase().replace(" ", "_")
    }
    
    private fun themeOrCategoryKey(source: String): String {
        // The match ignores case, so a source of "Theme" or "THEME" gives "theme" and every other
        // source gives "category". Both results contain no spaces, so passing them through
        // toEventName leaves them unchanged.
        return if (source.lowercase() == "theme") "theme" else "category"
    }
    
    companion object
    
    /**
     * Approximates the length of the product's subscription period in days and returns it as text,
     * or an empty string when the product, its subscription details, the period or its unit is
     * null.
     */
    private fun getTrialDurationDays(product: AdaptyPaywallProduct?): String {
        val subscriptionPeriod = product?.subscriptionDetails?.subscriptionPeriod
        val numberOfUnits = subscriptionPeriod?.numberOfUnits
        val unit = product?.subscriptionDetails?.subscriptionPeriod?.unit
        
        // Both the count and the unit are needed. If either is missing, the empty-string branch is
        // taken, so "trial duration" is sent as an empty value rather than left out.
        return if (numberOfUnits != null && unit != null) {
            // Months count as 30 days and years as 365. For example, 2 WEEK gives "14 days", 1
            // MONTH gives "30 days" and 1 YEAR gives "365 days". Any other unit uses the raw
            // count.
            val days = when (unit) {
                AdaptyPeriodUnit.DAY -> numberOfUnits
                AdaptyPeriodUnit.WEEK -> numberOfUnits * 7
                AdaptyPeriodUnit.MONTH -> numberOfUnits * 30
                AdaptyPeriodUnit.YEAR -> numberOfUnits * 365
                else -> numberOfUnits
            }
            "$days days"
        } else {
            ""
        }
    }
    
    /**
     * Looks only at the first introductory offer phase. With no subscription details or no phases,
     * the safe call yields null, the comparison is false, and the product is reported as having no
     * trial.
     */
    fun hasFreeTrial(product: AdaptyPaywallProduct): Boolean {
        val introductoryOffer = product.subscriptionDetails?.introductoryOfferPhases?.firstOrNull()
        return introductoryOffer?.paymentMode == AdaptyProductDiscountPhase.PaymentMode.FREE_TRIAL
    }
    
    fun logLikeQuote(action: String, text: String, hash: String) {
        val params = JSONObject().apply {
            // If a put throws, the keys added before it stay in the object and the event is still
            // sent with them, because the exception is swallowed inside apply.
            try {
                put("action", action)
                put("text", text)
                put("hash", hash)
            } catch (e: JSONException) {
            }
        }
        // Amplitude receives the readable name as written, for example "tap Like Quote", while
        // Firebase receives "tap_like_quote" below.
        Amplitude.getInstance().logEvent("tap Like Quote", params)
        // These keys have no spaces, so they are used raw. They already equal their toEventName
        // form.
        val bundle = Bundle().apply {
            putString("action", action)
            putString("text", text)
            putString("hash", hash)
        }
        // The Firebase call runs after Amplitude has logged. A null MQApplication instance or
        // analytics object therefore throws after the Amplitude event has already been recorded.
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("tap Like Quote"), bundle)
    }
    
    fun logProfileTap() {
        Amplitude.getInstance().logEvent("tap Profile")
        // Firebase is given an empty bundle, while Amplitude is called with no parameters at
        // all.
        val bundle = Bundle().apply {}
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("tap Profile"), bundle)
    }
    
    /**
     * The purchase payload here is the same as in logPurchaseCompleted and logPurchaseFailed.
     * hasFreeTrial and getTrialDurationDays run once for each sink, so each is computed twice per
     * call.
     */
    fun logTapPurchase(product: AdaptyPaywallProduct, source: String) {
        val params = JSONObject().apply {
            try {
                put("product id", product.vendorProductId)
                // Amplitude stores the trial flag as a JSON boolean, while the Firebase bundle
                // below stores it as the string "true" or "false".
                put("has trial", hasFreeTrial(product))
                put("trial duration", getTrialDurationDays(product))
                // The environment value is the fixed literal "production" for every call, whatever
                // build is running.
                put("environment", "production")
                put("source", source)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("tap Purchase", params)
        val bundle = Bundle().apply {
            // A null vendor product id becomes an empty string in the Firebase bundle. The
            // Amplitude put above receives the id as it is.
            putString(toEventName("product id"), product.vendorProductId ?: "")
            putString(toEventName("has trial"), hasFreeTrial(product).toString())
            putString(toEventName("trial duration"), getTrialDurationDays(product))
            putString(toEventName("environment"), "production")
            putString(toEventName("source"), source)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("tap Purchase"), bundle)
    }
    
    /**
     * The Firebase event name becomes "tap_rate_the_app", and the source is sent unchanged to both
     * sinks.
     */
    fun logRateAppTap(source: String) {
        val params = JSONObject().apply {
            try {
                put("source", source)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("tap Rate the App", params)
        val bundle = Bundle().apply {
            putString("source", source)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("tap Rate the App"), bundle)
    }
    
    /**
     * Sends the quote text and hash with the same raw keys as the like and unlike events.
     */
    fun logShareQuote(text: String, hash: String) {
        val params = JSONObject().apply {
            try {
                put("text", text)
                put("hash", hash)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("tap Share Quote", params)
        val bundle = Bundle().apply {
            putString("text", text)
            putString("hash", hash)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("tap Share Quote"), bundle)
    }
    
    /**
     * The locked flag is stored as a boolean on both sides, as a JSON boolean for Amplitude and
     * through putBoolean for Firebase.
     */
    fun logThemeTap(themeName: String, locked: Boolean) {
        val params = JSONObject().apply {
            try {
                put("theme", themeName)
                put("locked", locked)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("tap Theme", params)
        val bundle = Bundle().apply {
            putString(toEventName("theme"), themeName)
            putBoolean(toEventName("locked"), locked)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("tap Theme"), bundle)
    }
    
    /**
     * Mirrors logLikeQuote with the same three keys. Only the event name differs, which becomes
     * "tap_unlike_quote" in Firebase.
     */
    fun logUnlikeQuote(action: String, text: String, hash: String) {
        val params = JSONObject().apply {
            try {
                put("action", action)
                put("text", text)
                put("hash", hash)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("tap Unlike Quote", params)
        val bundle = Bundle().apply {
            putString("action", action)
            putString("text", text)
            putString("hash", hash)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("tap Unlike Quote"), bundle)
    }
    
    /**
     * The lowercase "all" in the name has no effect on the Firebase name, which becomes
     * "tap_unlock_all".
     */
    fun logUnlockAllTap(source: String) {
        val params = JSONObject().apply {
            try {
                put("source", source)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("tap Unlock all", params)
        val bundle = Bundle().apply {
            putString(toEventName("source"), source)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("tap Unlock all"), bundle)
    }
    
    /**
     * The second key depends on the source. Source "Theme" sends {"source":"Theme","theme":name},
     * and any other source sends the name under "category". The same choice is repeated for the
     * bundle.
     */
    fun logWatchVideoTap(source: String, categoryOrThemeName: String) {
        val params = JSONObject().apply {
            try {
                put("source", source)
                put(themeOrCategoryKey(source), categoryOrThemeName)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("tap Watch a video", params)
        val bundle = Bundle().apply {
            putString(toEventName("source"), source)
            putString(toEventName(themeOrCategoryKey(source)), categoryOrThemeName)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("tap Watch a video"), bundle)
    }
    
    /**
     * Sent with no parameters. The Firebase name becomes "view_ad_consent".
     */
    fun logAdConsentViewed() {
        Amplitude.getInstance().logEvent("view Ad consent")
        val bundle = Bundle().apply {}
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("view Ad consent"), bundle)
    }
    
    /**
     * The multi-word name becomes "view_error_on_unlock_alert" for Firebase.
     */
    fun logUnlockAlertErrorViewed() {
        Amplitude.getInstance().logEvent("view Error on unlock alert")
        val bundle = Bundle().apply {}
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("view Error on unlock alert"), bundle)
    }
    
    /**
     * The page number is stored as an int on both sides, through put and putInt.
     */
    fun logOnboardingViewed(page: Int) {
        val params = JSONObject().apply {
            try {
                put("page", page)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("view Onboarding", params)
        val bundle = Bundle().apply {
            putInt("page", page)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("view Onboarding"), bundle)
    }
    
    /**
     * The two sinks get different id lists. Amplitude gets only the first homeProductsCount
     * ids, and Firebase gets all of them. For example, ids [a, b, c] with homeProductsCount 2 send
     * ["a","b"] as JSON but "[a, b, c]" in the bundle. A count of zero or less sends an empty JSON
     * array.
     */
    fun logPaywallViewed(source: String, productIds: ArrayList<String>, homeProductsCount: Int) {
        val products = JSONArray().apply {
            productIds.forEachIndexed { index, productId ->
                if (index < homeProductsCount) {
                    put(productId)
                }
            }
        }
        val params = JSONObject().apply {
            try {
                put("source", source)
                // Under this single key the JSON value is an array, not a string. For example,
                // {"product id":["a","b"]}.
                put("product id", products)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("view Paywall", params)
        val bundle = Bundle().apply {
            putString(toEventName("source"), source)
            putString(toEventName("product id"), productIds.joinToString(prefix = "[", postfix = "]"))
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("view Paywall"), bundle)
    }
    
    /**
     * Same text and hash payload as the share, push and widget events. Only the event name
     * differs.
     */
    fun logQuoteViewed(text: String, hash: String) {
        val params = JSONObject().apply {
            try {
                put("text", text)
                put("hash", hash)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("view Quote", params)
        val bundle = Bundle().apply {
            putString("text", text)
            putString("hash", hash)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("view Quote"), bundle)
    }
    
    /**
     * The step is sent as a string under the raw key "step" to both sinks.
     */
    fun logTipsViewed(step: String) {
        val params = JSONObject().apply {
            try {
                put("step", step)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("view Tips", params)
        val bundle = Bundle().apply {
            putString("step", step)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("view Tips"), bundle)
    }
    
    /**
     * Uses the same theme-or-category key choice as the watch-video and rewarded-video events, so
     * one source value always yields the same key across these events.
     */
    fun logUnlockAlertViewed(source: String, categoryOrThemeName: String) {
        val params = JSONObject().apply {
            try {
                put("source", source)
                put(themeOrCategoryKey(source), categoryOrThemeName)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("view Unlock alert", params)
        val bundle = Bundle().apply {
            putString(toEventName("source"), source)
            putString(toEventName(themeOrCategoryKey(source)), categoryOrThemeName)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("view Unlock alert"), bundle)
    }
    
    /**
     * The count is converted to text before it is stored, so Amplitude receives, for example, "42"
     * and not the number 42.
     */
    fun logTotalQuotesViewed(count: Int) {
        trackMetric("Total quotes views", count.toString())
    }
    
    /**
     * Sent with no parameters. The Firebase name becomes "event_ad_consent_closed".
     */
    fun logAdConsentClosed() {
        Amplitude.getInstance().logEvent("event Ad consent closed")
        val bundle = Bundle().apply {}
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("event Ad consent closed"), bundle)
    }
    
    /**
     * The key "first launch" becomes "first_launch" in the bundle, and the value stays a boolean
     * on both sides.
     */
    fun logAppLaunch(firstLaunch: Boolean) {
        val params = JSONObject().apply {
            try {
                put("first launch", firstLaunch)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("event App Launch", params)
        val bundle = Bundle().apply {
            putBoolean(toEventName("first launch"), firstLaunch)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("event App Launch"), bundle)
    }
    
    /**
     * Firebase receives "event_app_opened_by_push" with raw text and hash keys.
     */
    fun logAppOpenedByPush(text: String, hash: String) {
        val params = JSONObject().apply {
            try {
                put("text", text)
                put("hash", hash)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("event App opened by push", params)
        val bundle = Bundle().apply {
            putString("text", text)
            putString("hash", hash)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("event App opened by push"), bundle)
    }
    
    /**
     * Identical to logAppOpenedByPush except for the event name, which becomes
     * "event_app_opened_by_widget" for Firebase.
     */
    fun logAppOpenedByWidget(text: String, hash: String) {
        val params = JSONObject().apply {
            try {
                put("text", text)
                put("hash", hash)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("event App opened by widget", params)
        val bundle = Bundle().apply {
            putString("text", text)
            putString("hash", hash)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("event App opened by widget"), bundle)
    }
    
    /**
     * Logged under a tap-style name, so Firebase receives "tap_close_paywall" with an empty
     * bundle.
     */
    fun logPaywallClosed() {
        Amplitude.getInstance().logEvent("tap Close paywall")
        val bundle = Bundle().apply {}
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("tap Close paywall"), bundle)
    }
    
    /**
     * The key "new category" is sent as "new_category" to Firebase.
     */
    fun logCategoryChanged(newCategory: String) {
        val params = JSONObject().apply {
            try {
                put("new category", newCategory)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("event Category Changed", params)
        val bundle = Bundle().apply {
            putString(toEventName("new category"), newCategory)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("event Category Changed"), bundle)
    }
    
    /**
     * The source and result strings are sent unchanged to both sinks.
     */
    fun logCustomRateClosed(source: String, result: String, stars: Int) {
        val params = JSONObject().apply {
            try {
                put("source", source)
                put("result", result)
                put("stars", stars)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("event Custom rate closed", params)
        val bundle = Bundle().apply {
            putString(toEventName("source"), source)
            putString(toEventName("result"), result)
            // Stars are sent to Firebase as a string but to Amplitude as an int.
            putString(toEventName("stars"), stars.toString())
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("event Custom rate closed"), bundle)
    }
    
    /**
     * The rewarded-video started, finished and interrupted events build identical payloads. Only
     * the event name differs.
     */
    fun logRewardedVideoFinished(source: String, categoryOrThemeName: String) {
        val params = JSONObject().apply {
            try {
                put("source", source)
                put(themeOrCategoryKey(source), categoryOrThemeName)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("event Rewarded video finished", params)
        val bundle = Bundle().apply {
            putString(toEventName("source"), source)
            putString(toEventName(themeOrCategoryKey(source)), categoryOrThemeName)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("event Rewarded video finished"), bundle)
    }
    
    /**
     * Firebase receives "event_rewarded_video_interrupted", with the same source-dependent key as
     * the other rewarded-video events.
     */
    fun logRewardedVideoInterrupted(source: String, categoryOrThemeName: String) {
        val params = JSONObject().apply {
            try {
                put("source", source)
                put(themeOrCategoryKey(source), categoryOrThemeName)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("event Rewarded video interrupted", params)
        val bundle = Bundle().apply {
            putString(toEventName("source"), source)
            putString(toEventName(themeOrCategoryKey(source)), categoryOrThemeName)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("event Rewarded video interrupted"), bundle)
    }
    
    /**
     * Firebase receives "event_rewarded_video_started". The second key is "theme" only when the
     * source equals "theme", ignoring case.
     */
    fun logRewardedVideoStarted(source: String, categoryOrThemeName: String) {
        val params = JSONObject().apply {
            try {
                put("source", source)
                put(themeOrCategoryKey(source), categoryOrThemeName)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("event Rewarded video started", params)
        val bundle = Bundle().apply {
            putString(toEventName("source"), source)
            putString(toEventName(themeOrCategoryKey(source)), categoryOrThemeName)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("event Rewarded video started"), bundle)
    }
    
    /**
     * The key "new theme" becomes "new_theme" in the Firebase bundle.
     */
    fun logThemeChanged(newTheme: String) {
        val params = JSONObject().apply {
            try {
                put("new theme", newTheme)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("event Theme Changed", params)
        val bundle = Bundle().apply {
            putString(toEventName("new theme"), newTheme)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("event Theme Changed"), bundle)
    }
    
    /**
     * Only the source is sent. The Firebase name becomes "view_custom_rate".
     */
    fun logCustomRateViewed(source: String) {
        val params = JSONObject().apply {
            try {
                put("source", source)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("view Custom rate", params)
        val bundle = Bundle().apply {
            putString(toEventName("source"), source)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("view Custom rate"), bundle)
    }
    
    /**
     * Same five keys as logTapPurchase. The environment is again the fixed "production" and the
     * trial fields come from the same helpers.
     */
    fun logPurchaseCompleted(product: AdaptyPaywallProduct, source: String) {
        val params = JSONObject().apply {
            try {
                put("product id", product.vendorProductId)
                put("has trial", hasFreeTrial(product))
                put("trial duration", getTrialDurationDays(product))
                put("environment", "production")
                put("source", source)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("event Purchase completed", params)
        val bundle = Bundle().apply {
            putString(toEventName("product id"), product.vendorProductId)
            putString(toEventName("has trial"), hasFreeTrial(product).toString())
            putString(toEventName("trial duration"), getTrialDurationDays(product))
            putString(toEventName("environment"), "production")
            putString(toEventName("source"), source)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("event Purchase completed"), bundle)
    }
    
    /**
     * Same payload as logPurchaseCompleted, and the bundle turns a null product id into an empty
     * string as logTapPurchase does.
     */
    fun logPurchaseFailed(product: AdaptyPaywallProduct, source: String) {
        val params = JSONObject().apply {
            try {
                put("product id", product.vendorProductId)
                put("has trial", hasFreeTrial(product))
                put("trial duration", getTrialDurationDays(product))
                put("environment", "production")
                put("source", source)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("event Purchase failed", params)
        val bundle = Bundle().apply {
            putString(toEventName("product id"), product.vendorProductId ?: "")
            putString(toEventName("has trial"), hasFreeTrial(product).toString())
            putString(toEventName("trial duration"), getTrialDurationDays(product))
            putString(toEventName("environment"), "production")
            putString(toEventName("source"), source)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("event Purchase failed"), bundle)
    }
    
    /**
     * An empty set reaches Amplitude as ["Not selected"] but reaches Firebase as an empty
     * string array. Both sides follow HashSet iteration order, which is not stable across runs.
     */
    fun logPushCategoriesSelected(source: String, categoryList: HashSet<String>) {
        val categories = JSONArray().apply {
            if (categoryList.isEmpty()) {
                put("Not selected")
            } else {
                categoryList.forEach { category ->
                    put(category)
                }
            }
        }
        val params = JSONObject().apply {
            try {
                put("categories", categories)
                put("source", source)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("event Push Categories Selected", params)
        val bundle = Bundle().apply {
            // "source" is used raw here. The key needs no conversion because it has no spaces.
            putString("source", source)
            putStringArray("categories", categoryList.toTypedArray())
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("event Push Categories Selected"), bundle)
    }
    
    /**
     * The number of daily pushes stays an int on both sides, under "daily pushes" for Amplitude
     * and "daily_pushes" for Firebase.
     */
    fun logPushSetupCompleted(source: String, dailyPushes: Int) {
        val params = JSONObject().apply {
            try {
                put("source", source)
                put("daily pushes", dailyPushes)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("event Push Setup Completed", params)
        val bundle = Bundle().apply {
            putString("source", source)
            putInt(toEventName("daily pushes"), dailyPushes)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("event Push Setup Completed"), bundle)
    }
    
    /**
     * Sent with no parameters. Firebase receives "tap_cancel_change_category_tip".
     */
    fun logCancelChangeCategoryTipTap() {
        Amplitude.getInstance().logEvent("tap Cancel Change Category Tip")
        val bundle = Bundle().apply {}
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("tap Cancel Change Category Tip"), bundle)
    }
    
    /**
     * Same payload shape as logUnlockAlertViewed, logged when the unlock alert is cancelled.
     */
    fun logCancelUnlockAlertTap(source: String, categoryOrThemeName: String) {
        val params = JSONObject().apply {
            try {
                put("source", source)
                put(themeOrCategoryKey(source), categoryOrThemeName)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("tap Cancel on unlock alert", params)
        val bundle = Bundle().apply {
            putString(toEventName("source"), source)
            putString(toEventName(themeOrCategoryKey(source)), categoryOrThemeName)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("tap Cancel on unlock alert"), bundle)
    }
    
    /**
     * Mirrors logThemeTap with a "category" key. The locked flag is a boolean in both sinks.
     */
    fun logCategoryTap(categoryName: String, locked: Boolean) {
        val params = JSONObject().apply {
            try {
                put("category", categoryName)
                put("locked", locked)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("tap Category", params)
        val bundle = Bundle().apply {
            putString(toEventName("category"), categoryName)
            putBoolean(toEventName("locked"), locked)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("tap Category"), bundle)
    }
    
    /**
     * The key "current category" becomes "current_category" in the bundle.
     */
    fun logChangeCategoryTap(currentCategory: String) {
        val params = JSONObject().apply {
            try {
                put("current category", currentCategory)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("tap Change Category", params)
        val bundle = Bundle().apply {
            putString(toEventName("current category"), currentCategory)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("tap Change Category"), bundle)
    }
    
    /**
     * Sent with no parameters. Firebase receives "tap_change_category_tip".
     */
    fun logChangeCategoryTipTap() {
        Amplitude.getInstance().logEvent("tap Change Category Tip")
        val bundle = Bundle().apply {}
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("tap Change Category Tip"), bundle)
    }
    
    /**
     * The key "current theme" becomes "current_theme" in the bundle.
     */
    fun logChangeThemeTap(currentTheme: String) {
        val params = JSONObject().apply {
            try {
                put("current theme", currentTheme)
            } catch (e: JSONException) {
            }
        }
        Amplitude.getInstance().logEvent("tap Change Theme", params)
        val bundle = Bundle().apply {
            putString(toEventName("current theme"), currentTheme)
        }
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("tap Change Theme"), bundle)
    }
    
    /**
     * Sent with no parameters. Firebase receives "tap_customize_schedule".
     */
    fun logCustomizeScheduleTap() {
        Amplitude.getInstance().logEvent("tap Customize Schedule")
        val bundle = Bundle().apply {}
        MQApplication.instance!!.getFirebaseAnalytics()!!.logEvent(toEventName("tap Customize Schedule"), bundle)
    }
    
}
