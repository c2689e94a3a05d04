/*
 * Extends BaseView so the paywall screen can be attached to a presenter. Errors come either as an
 * Adapty error code through showError or as a bare integer through showErrorCode.
 */
package app.paywall

import app.ads.BaseView
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyPaywallProduct

/**
 * What PaywallPresenter asks of the paywall screen while it buys and restores.
 */
interface PaywallView : BaseView {
    fun showAlreadyPremium()
    fun showLoading()
    fun hideLoading()
    fun showPurchaseSuccess()
    fun showProduct(product: AdaptyPaywallProduct)
    fun showError(adaptyErrorCode: AdaptyErrorCode)
    fun showErrorCode(code: Int)
    fun showPremium()
    fun showNotPremium()
    fun clearErrors()
    fun refreshUi()
    fun navigateToMain()
    fun showMessage(message: String)
}
