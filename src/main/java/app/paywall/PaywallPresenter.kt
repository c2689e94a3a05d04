/*
 * Runs the paywall screen's purchase and restore flows and reports their results to a PaywallView.
 * Each public action first checks premium status in both the application instance and prefStore,
 * then sets a new PaywallListener on paywallManager, then starts the operation, so that callbacks
 * reach the listener that matches that operation. Both callbacks that grant premium write it to
 * the application instance and prefStore together and set isShowPaywall. The premium flag held
 * here is separate from that status: it starts from FeatureFlags and changes only through
 * setPremium.
 */
package app.paywall

import android.app.Activity
import analytics.PropertyLogger
import app.ads.BasePresenter
import app.flags.FeatureFlags
import listeners.PaywallListener
import app.paywall2.PaywallManager
import app.prefs.PreferencesStore
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.solsarix.motivation.quotes.MQApplication

class PaywallPresenter
    : BasePresenter<PaywallView>() {
    // The lateinit fields must be assigned before isSubscribed, purchaseProduct or
    // restorePurchases is called, otherwise the first access throws
    // UninitializedPropertyAccessException.
    lateinit var paywallManager: PaywallManager
    lateinit var prefStore: PreferencesStore
    lateinit var propertyLogger: PropertyLogger
    var pendingProductId = ""
    private var premium = FeatureFlags.isPremiumEnabled()

    fun isPremium(): Boolean = premium

    fun setPremium(premium: Boolean) {
        this.premium = premium
    }

    override fun dispose() {
        super.dispose()
    }

    // This depends only on whether paywallManager holds an onboarding paywall. It does not read
    // the premium flag or any stored purchase state.
    fun isSubscribed(): Boolean = paywallManager.onboardingPaywall != null

    fun purchaseProduct(activity: Activity, product: AdaptyPaywallProduct?) {
        // If either source reports premium, the flow stops. For example, prefStore true with the
        // application flag false still shows the already-premium message.
        if (MQApplication.instance!!.isPremiumActive() || prefStore.isPremium()) {
            (view() as PaywallView).showAlreadyPremium()
            return
        }
        (view() as PaywallView).clearErrors()
        (view() as PaywallView).showLoading()
        // Loading is shown before this check, so the null-product path calls hideLoading itself to
        // undo it.
        if (product == null) {
            (view() as PaywallView).showMessage("Target product not fount")
            (view() as PaywallView).hideLoading()
            (view() as PaywallView).refreshUi()
            return
        }
        // The listener is set before purchase is called, so any callback raised during the
        // purchase reaches this object.
        paywallManager.setPurchaseListener(object : PaywallListener {
            override fun onPurchaseSuccess(profile: AdaptyProfile) {
                MQApplication.instance!!.setPremiumActive(true)
                prefStore.setPremium(true)
                paywallManager.isShowPaywall = true
                // The purchase is logged with the profile and product list that paywallManager
                // holds at this point, not with the profile passed to the callback.
                propertyLogger.logPurchase(paywallManager.profile2, paywallManager.currentProducts)
                (view() as PaywallView).showPurchaseSuccess()
                (view() as PaywallView).hideLoading()
                (view() as PaywallView).refreshUi()
                (view() as PaywallView).navigateToMain()
            }

            override fun onPurchaseFailed(adaptyErrorCode: AdaptyErrorCode) {
                // A failure clears premium in both stores and shows the same product again, which
                // lets the user retry.
                MQApplication.instance!!.setPremiumActive(false)
                prefStore.setPremium(false)
                (view() as PaywallView).showProduct(product)
                (view() as PaywallView).showError(adaptyErrorCode)
                (view() as PaywallView).hideLoading()
                (view() as PaywallView).refreshUi()
            }

            // During a purchase, onRestoreFailed and onRestoreSuccess are ignored.
            override fun onRestoreFailed(adaptyErrorCode: AdaptyErrorCode) {}
            override fun onRestoreSuccess(profile: AdaptyProfile?) {}
            // This path is the same as onPurchaseFailed, except that a numeric code is shown in
            // place of an Adapty error code.
            override fun onPurchaseNotCompleted(code: Int) {
                MQApplication.instance!!.setPremiumActive(false)
                prefStore.setPremium(false)
                (view() as PaywallView).showProduct(product)
                (view() as PaywallView).showErrorCode(code)
                (view() as PaywallView).hideLoading()
                (view() as PaywallView).refreshUi()
            }
        })
        paywallManager.purchase(activity, product)
    }

    fun restorePurchases() {
        if (MQApplication.instance!!.isPremiumActive() || prefStore.isPremium()) {
            (view() as PaywallView).showAlreadyPremium()
            return
        }
        // This check comes before showLoading, so a restore that is skipped during a purchase
        // leaves the view unchanged and gives no message.
        if (paywallManager.isPurchasing) return
        (view() as PaywallView).showLoading()
        // For a restore, onPurchaseSuccess and onPurchaseFailed are ignored. The outcome arrives
        // through onRestoreSuccess or the error callbacks.
        paywallManager.setPurchaseListener(object : PaywallListener {
            override fun onPurchaseSuccess(profile: AdaptyProfile) {}
            override fun onPurchaseFailed(adaptyErrorCode: AdaptyErrorCode) {}
            override fun onRestoreFailed(adaptyErrorCode: AdaptyErrorCode) {
                (view() as PaywallView).showError(adaptyErrorCode)
                (view() as PaywallView).refreshUi()
            }

            override fun onRestoreSuccess(profile: AdaptyProfile?) {
                // A null profile, a missing "premium" key and an inactive level all end in
                // showNotPremium. On that path the stored premium flags are left as they were.
                val level = profile?.accessLevels?.get("premium")
                if (level != null && level.isActive) {
                    MQApplication.instance!!.setPremiumActive(true)
                    prefStore.setPremium(true)
                    paywallManager.isShowPaywall = true
                    (view() as PaywallView).showPremium()
                } else {
                    (view() as PaywallView).showNotPremium()
                }
                (view() as PaywallView).refreshUi()
            }

            override fun onPurchaseNotCompleted(code: Int) {
                (view() as PaywallView).showErrorCode(code)
                (view() as PaywallView).refreshUi()
            }
        })
        paywallManager.restorePurchases()
    }
}
