/*
 * Fills a two-product paywall screen. bindProducts needs a selected paywall and at least two
 * current products. The first product becomes primaryProduct and drives the description and main
 * button. The second becomes tertiaryProduct, whose localized price and period label go on a
 * secondary button. Both buttons route clicks to the activity's onSubscribeClick. If nothing is
 * bound on first show, a one-shot app-wide callback rebinds when products become ready, with no
 * purchase check.
 */
package app.paywall3

import android.widget.TextView
import androidx.core.text.HtmlCompat
import callbacks.PaywallCallback
import app.paywall2.PaywallManager
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPeriodUnit
import com.google.android.material.button.MaterialButton
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.paywall.PaywallActivity

class SubscriptionPaywallView(
    activity: PaywallActivity,
    paywallManager: PaywallManager,
) : PaywallHelper(activity, paywallManager) {
    lateinit var tvPrice: TextView
    lateinit var btnSubscribeSecondary: MaterialButton

    override fun setupViews() {
        selectedPosition = 2
    }

    override fun showMessage(paywallName: String) {
        tvPrice = activity.findViewById(R.id.descriptionText)
        btnSubscribeSecondary = activity.findViewById(R.id.btn_subscribe_secondary)
        btnSubscribe = activity.findViewById(R.id.btn_subscribe)

        // The listener only delegates to the activity; it does not change primaryProduct or
        // tertiaryProduct.
        btnSubscribeSecondary.setOnClickListener { v -> activity.onSubscribeClick() }

        loadPaywallData()
        bindProducts()
        logPaywallShown()

        // Отложенная загрузка продуктов, если они еще не загружены
        if (primaryProduct == null) {
            val app = MQApplication.getInstance()!!
            // This overwrites any previously registered application callback; unlike the fallback
            // screen, onReady rebinds even while a purchase is in progress.
            app.paywallCallback = object : PaywallCallback {
                override fun onReady() {
                    paywallManager.selectPaywall(paywallName)
                    loadPaywallData()
                    bindProducts()
                    // Отключаем callback после первого вызова
                    MQApplication.getInstance()!!.paywallCallback = null
                }
            }
            tvPrice.setText(activity.getString(R.string.payment_loading_loading_products))
        }
    }

    private fun bindProducts() {
        if (paywallManager.selectedPaywall != null) {
            val products = paywallManager.currentProducts
            // Index 1 is read, so at least two products are required; with exactly one, nothing is
            // bound and the loading text remains. For [A, B], A is primary and B tertiary.
            if (products.size > 1) {
                // These casts throw ClassCastException if an element of currentProducts is not an
                // AdaptyPaywallProduct.
                primaryProduct = products[0] as AdaptyPaywallProduct
                tertiaryProduct = products[1] as AdaptyPaywallProduct
                showSubscriptionPeriod()
                tvPrice.text = HtmlCompat.fromHtml(this.buildPriceText(primaryProduct!!), HtmlCompat.FROM_HTML_MODE_COMPACT)
                if (primaryProduct!!.hasFreeTrial()) {
                    btnSubscribe.text = subscribeText
                } else {
                    btnSubscribe.text = subscribeAltText
                }
            }
            // The view is logged whenever a paywall is selected, even when fewer than two products
            // prevented binding.
            logPaywallView()
        }
    }

    private fun buildPriceText(product: AdaptyPaywallProduct): String {
        return if (product.hasFreeTrial()) {
            activity.getString(
                R.string.paywall_description_trial,
                product.formatPeriod(),
                product.formatPriceWithPeriod(),
            )
        } else {
            // Without a trial, a different string resource is used here than on the other paywall
            // screens, with only the price with period.
            activity.getString(R.string.payment_monthly_price_without_period, product.formatPriceWithPeriod())
        }
    }

    private fun showSubscriptionPeriod() {
        if (tertiaryProduct != null) {
            // tertiaryProduct is a mutable property, so it is copied to a local and accessed with
            // safe calls rather than smart-cast.
            val product: AdaptyPaywallProduct? = tertiaryProduct
            val innerTitle = activity.getString(R.string.paywall_inner_period_month)
            val innerTitleY = activity.getString(R.string.paywall_inner_period_year)

            val price = product?.getPrice()?.getLocalizedString()

            val units = product?.subscriptionDetails?.subscriptionPeriod?.numberOfUnits
            val unit = product?.subscriptionDetails?.subscriptionPeriod?.unit

            // pref stays empty unless the period unit is YEAR or MONTH; any other unit, or a
            // missing period, formats the label with an empty prefix before the price.
            var pref = ""
            if (units != null && unit != null) {
                when (unit) {
                    AdaptyPeriodUnit.YEAR -> pref = innerTitleY
                    AdaptyPeriodUnit.MONTH -> pref = innerTitle
                    else -> {}
                }
            }

            val subscribeSecondaryText = activity.getString(R.string.payment_monthly_price, pref, price)
            btnSubscribeSecondary.text = subscribeSecondaryText
        }
    }
}
