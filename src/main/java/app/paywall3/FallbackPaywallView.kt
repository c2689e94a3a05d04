/*
 * Fills a one-product paywall screen. showMessage looks up the description and subscribe views,
 * loads data through the base class, binds the first product of the manager's current list, and
 * logs the impression. If no primary product is bound yet, it shows a loading text and registers
 * an app-wide PaywallCallback. That callback reselects the paywall by name and rebinds once,
 * unless a purchase is running. bindFallbackProduct writes the lateinit views, so it must only run
 * after showMessage has assigned them.
 */
package app.paywall3

import android.util.Log
import android.widget.TextView
import androidx.core.text.HtmlCompat
import callbacks.PaywallCallback
import app.paywall2.PaywallManager
import com.adapty.models.AdaptyPaywallProduct
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.paywall.PaywallActivity

class FallbackPaywallView(
    activity: PaywallActivity,
    paywallManager: PaywallManager,
) : PaywallHelper(activity, paywallManager) {
    lateinit var tvDesc: TextView

    override fun setupViews() {
        selectedPosition = 1
    }

    override fun showMessage(paywallName: String) {
        // Both lateinit views must be assigned here, before bindFallbackProduct writes to them;
        // reading them earlier throws UninitializedPropertyAccessException.
        tvDesc = activity.findViewById(R.id.descriptionText)
        btnSubscribe = activity.findViewById(R.id.btn_subscribe)

        loadPaywallData()
        bindFallbackProduct()
        logPaywallShown()

        // Отложенная загрузка продуктов, если они еще не загружены
        if (primaryProduct == null) {
            val app = MQApplication.getInstance()!!
            // This replaces any callback already stored on the application object, so only the
            // most recently shown paywall is rebound when onReady fires.
            app.paywallCallback = object : PaywallCallback {
                override fun onReady() {
                    // During a purchase the rebind is skipped, but the callback is still cleared
                    // below, so this screen gets no later rebind.
                    if (!paywallManager.isPurchasing) {
                        paywallManager.selectPaywall(paywallName)
                        loadPaywallData()
                        bindFallbackProduct()
                    }
                    // Отключаем callback после первого вызова
                    MQApplication.getInstance()!!.paywallCallback = null
                }
            }
            // The loading text stays until an onReady rebind finds a non-empty product list and
            // replaces it with the product description.
            tvDesc.setText(activity.getString(R.string.payment_loading_loading_products))
        }
    }

    private fun bindFallbackProduct() {
        Log.v("pwpw", "extractProduct useFallbackPaywall " + paywallManager.isPurchasing)
        Log.v("pwpw", "extractProduct useFallbackProduct " + paywallManager.isRestored)
        Log.v("pwpw", "extractProduct paywallProducts " + paywallManager.currentProducts)
        Log.v("pwpw", "extractProduct paywallModel " + paywallManager.selectedPaywall)

        // While a purchase runs, only the paywall view is logged and nothing is bound.
        if (paywallManager.isPurchasing) {
            logPaywallView()
            return
        }


        // Получаем продукты из сохраненной модели готового paywall
        if (paywallManager.isRestored) {
            // Выбираем годовой продукт с trial, если он есть
            val trialPageProduct = paywallManager.currentProducts
                .find { it.vendorProductId == "mqa.1y.trial7d.19.99" }
            if (trialPageProduct != null) {
                primaryProduct = trialPageProduct
            }
        }
        val paywallProducts = paywallManager.currentProducts

        // An empty list leaves primaryProduct and both texts untouched, but logPaywallView below
        // still runs.
        if (!paywallProducts.isEmpty()) {
            // The first entry always becomes the primary product; for a list [A, B], A is
            // described and B is ignored.
            primaryProduct = paywallProducts[0]
            if (primaryProduct != null) {
                tvDesc.text = HtmlCompat.fromHtml(
                    this.buildDescription(primaryProduct!!),
                    HtmlCompat.FROM_HTML_MODE_COMPACT,
                )
                // The button label follows the product itself: subscribeText when it has a free
                // trial, subscribeAltText otherwise.
                if (primaryProduct!!.hasFreeTrial()) {
                    btnSubscribe.text = subscribeText
                } else {
                    btnSubscribe.text = subscribeAltText
                }
            }
        }

        Log.v("q1q", "subscribeText " + subscribeText)
        Log.v("q1q", "subscribeAltText " + subscribeAltText)

        logPaywallView()
    }

    /**
     * The trial variant of the string takes both the trial period and the price with period; the
     * no-trial variant takes only the price with period.
     */
    private fun buildDescription(product: AdaptyPaywallProduct): String {
        return if (product.hasFreeTrial()) {
            activity.getString(
                R.string.paywall_description_trial,
                product.formatPeriod(),
                product.formatPriceWithPeriod(),
            )
        } else {
            activity.getString(R.string.paywall_description_no_trial, product.formatPriceWithPeriod())
        }
    }
}
