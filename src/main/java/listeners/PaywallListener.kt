/*
 * Separate callbacks for purchase and restore outcomes. Failures carry the Adapty error code.
 */
package listeners

import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyProfile

/**
 * Outcomes of PaywallManager.purchase and restorePurchases. onPurchaseNotCompleted gets 1 for a
 * pending purchase and 0 when the user canceled.
 */
interface PaywallListener {
    fun onPurchaseSuccess(profile: AdaptyProfile)
    fun onPurchaseFailed(adaptyErrorCode: AdaptyErrorCode)
    fun onPurchaseNotCompleted(code: Int)
    /**
     * On restore success, the profile may be null.
     */
    fun onRestoreSuccess(profile: AdaptyProfile?)
    fun onRestoreFailed(adaptyErrorCode: AdaptyErrorCode)
}
