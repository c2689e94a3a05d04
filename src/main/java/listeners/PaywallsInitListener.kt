/*
 * Callbacks for loading paywalls and their products. On success a callback gets the AdaptyPaywall
 * or a mutable ArrayList of products, and on failure it gets only a message string.
 */
package listeners

import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct

/**
 * Told by PaywallManager of each paywall and product load; init loads two paywalls, so each
 * success callback comes twice.
 */
interface PaywallsInitListener {
    fun onPaywallLoaded(paywall: AdaptyPaywall)
    fun onPaywallLoadFailed(message: String)
    fun onProductsLoaded(products: ArrayList<AdaptyPaywallProduct>)
    fun onProductsLoadFailed(message: String)
}
