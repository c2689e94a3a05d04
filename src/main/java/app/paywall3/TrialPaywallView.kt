/*
 * Fills a paywall screen with a trial switch over two products. The first current product
 * (secondaryProduct) is used when the switch is on, and the second (tertiaryProduct) when it is
 * off. updateTrialSwitch sets the initial switch state from paywallConfig.switchEnabled and picks
 * primaryProduct to match. The switch listener then swaps primaryProduct and refreshes the
 * description and button text. As in the sibling screens, a one-shot app-wide callback rebinds
 * once products are ready if nothing was bound on first show.
 */
package app.paywall3

import android.widget.TextView
import androidx.core.text.HtmlCompat
import callbacks.PaywallCallback
import app.paywall2.PaywallManager
import com.adapty.models.AdaptyPaywallProduct
import com.google.android.material.switchmaterial.SwitchMaterial
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.paywall.PaywallActivity

class TrialPaywallView(
    activity: PaywallActivity,
    paywallManager: PaywallManager,
) : PaywallHelper(activity, paywallManager) {
    lateinit var tvDesc: TextView
    lateinit var sbTrialEnabled: SwitchMaterial

    override fun setupViews() {
        selectedPosition = 2
    }

    override fun showMessage(paywallName: String) {
        tvDesc = activity.findViewById(R.id.descriptionText)
        btnSubscribe = activity.findViewById(R.id.btn_subscribe)
        sbTrialEnabled = activity.findViewById(R.id.trialSwitch)

        loadPaywallData()
        bindTrialProducts()
        logPaywallShown()

        // Registered after the first bind, so setChecked during that bind does not trigger it. A
        // later onReady bind can trigger it, because CompoundButton calls the listener when
        // setChecked actually changes the state.
        sbTrialEnabled.setOnCheckedChangeListener { buttonView, isChecked ->
            primaryProduct = if (isChecked) {
                secondaryProduct
            } else {
                tertiaryProduct
            }

            tvDesc.text = HtmlCompat.fromHtml(this.buildDescription(primaryProduct!!), HtmlCompat.FROM_HTML_MODE_COMPACT)
            // Here the button label follows the switch state rather than the product's
            // hasFreeTrial.
            if (isChecked) {
                btnSubscribe.text = subscribeText
            } else {
                btnSubscribe.text = subscribeAltText
            }
        }

        // Отложенная загрузка продуктов, если они еще не загружены
        if (primaryProduct == null) {
            val app = MQApplication.getInstance()!!
            app.paywallCallback = object : PaywallCallback {
                override fun onReady() {
                    paywallManager.selectPaywall(paywallName)
                    loadPaywallData()
                    bindTrialProducts()
                    // Отключаем callback после первого вызова
                    MQApplication.getInstance()!!.paywallCallback = null
                }
            }
            tvDesc.setText(activity.getString(R.string.payment_loading_loading_products))
        }
    }

    private fun bindTrialProducts() {
        if (paywallManager.selectedPaywall != null) {
            val products = paywallManager.currentProducts
            // Both indices 0 and 1 are read, so at least two products are needed; otherwise only
            // the view is logged.
            if (products.size >= 2) {
                secondaryProduct = products[0] as AdaptyPaywallProduct
                tertiaryProduct = products[1] as AdaptyPaywallProduct
                updateTrialSwitch()
                // primaryProduct was chosen by updateTrialSwitch just above; if paywallConfig is
                // null it remains products[0].
                tvDesc.text = HtmlCompat.fromHtml(this.buildDescription(primaryProduct!!), HtmlCompat.FROM_HTML_MODE_COMPACT)
                // Only the no-trial case sets the label here. With a trial, the label is whatever
                // updateTrialSwitch set, or the button's existing text when paywallConfig is null.
                if (!primaryProduct!!.hasFreeTrial()) {
                    btnSubscribe.text = subscribeAltText
                }
            }
            logPaywallView()
        }
    }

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

    private fun updateTrialSwitch() {
        // This default survives only when paywallConfig is null; in that case the switch is not
        // touched either.
        primaryProduct = secondaryProduct
        val paywallData = paywallManager.paywallConfig
        if (paywallData != null){
            val switchEnabled = paywallData.switchEnabled
            if (switchEnabled != null) {
                if (switchEnabled) {
                    sbTrialEnabled.setChecked(true)
                    primaryProduct = secondaryProduct
                    btnSubscribe.text = this.subscribeText
                } else {
                    sbTrialEnabled.setChecked(false)
                    primaryProduct = tertiaryProduct
                    btnSubscribe.text = this.subscribeAltText
                }
            } else {
                sbTrialEnabled.setChecked(false)
                primaryProduct = tertiaryProduct
                btnSubscribe.text = this.subscribeAltText
            }
        }
    }
}
