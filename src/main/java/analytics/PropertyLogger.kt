/*
 * Each call sends one Amplitude identify that overwrites the same user properties, so the last
 * call wins. Premium is false for a null profile, a missing premium level or an inactive one.
 */
package analytics

import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify

/**
 * Sets the billing user properties on Amplitude: the product ids in play and whether the
 * profile has active premium access.
 */
class PropertyLogger {

    fun logPaywallProducts(profile: AdaptyProfile?, products: List<AdaptyPaywallProduct>) {
        Amplitude.getInstance().identify(
            Identify()
                .set("paywall products", productIds(products))
                .set("premium", hasPremium(profile))
        )
    }

    fun logPurchase(profile: AdaptyProfile?, products: List<AdaptyPaywallProduct>) {
        Amplitude.getInstance().identify(
            Identify()
                .set("purchase products", productIds(products))
                .set("premium", hasPremium(profile))
        )
    }

    /**
     * Ids keep list order and are joined with no spaces, so ids a and b give "a,b"; an empty list
     * gives an empty value.
     */
    private fun productIds(products: List<AdaptyPaywallProduct>): String =
        products.joinToString(",") { it.vendorProductId }

    private fun hasPremium(profile: AdaptyProfile?): Boolean =
        profile?.accessLevels?.get("premium")?.isActive == true
}
