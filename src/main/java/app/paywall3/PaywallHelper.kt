/*
 * Holds what a paywall screen shares with its subclass: the product slots, the subscribe button
 * texts and the intro offer flag. loadPaywallData fills the texts and flag from
 * paywallManager.paywallConfig and starts a ButtonAnimator on btnSubscribe when the config names
 * both an animation and a design. The period formatters are member extensions on
 * AdaptyPaywallProduct, so they can only be called inside this class or a subclass, where they
 * read localized unit words through activity. logPaywallShown reports the selected paywall to
 * Adapty once per helper.
 */
package app.paywall3

import android.view.View
import android.widget.ImageView
import app.paywall.ui.ButtonAnimator
import app.paywall2.PaywallManager
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPeriodUnit
import com.adapty.models.AdaptyProductDiscountPhase
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.paywall.PaywallActivity

/**
 * Subclasses must set btnSubscribe before loadPaywallData runs, because the button animator reads
 * it and an unset lateinit throws.
 */
abstract class PaywallHelper(
    val activity: PaywallActivity,
    val paywallManager: PaywallManager
) {
    lateinit var btnSubscribe: MaterialButton

    /**
     * The four product slots are public and start null; this class never fills them, so a subclass
     * or caller must set them.
     */
    var primaryProduct: AdaptyPaywallProduct? = null
    var secondaryProduct: AdaptyPaywallProduct? = null
    var tertiaryProduct: AdaptyPaywallProduct? = null
    var extraProduct: AdaptyPaywallProduct? = null

    /**
     * Written only by loadPaywallData; both stay empty until it runs with at least one l10n entry.
     */
    var subscribeAltText: String = ""
        private set
    var subscribeText: String = ""
        private set
    /**
     * Starts false, then takes the config's switchEnabled on every loadPaywallData call that has a
     * config.
     */
    var introOffer: Boolean? = false
        private set
    /**
     * Kept from the last config even when no design is set, in which case nothing is played.
     */
    private var buttonAnimation: String? = null
    var selectedPosition: Int = 1

    abstract fun setupViews()
    abstract fun showMessage(message: String)

    fun logPaywallShown() {
        // Logs at most once per presenter. While no paywall is selected nothing is recorded, so a
        // later call can still log.
        if (!paywallLogged && paywallManager.selectedPaywall != null) {
            val paywall = paywallManager.selectedPaywall!!
            Adapty.logShowPaywall(paywall)
            // Set only after the Adapty call returns, so if that call throws, a later call tries
            // again.
            paywallLogged = true
        }
    }

    /**
     * Belongs to this helper, so a new helper for a later screen logs the paywall again.
     */
    private var paywallLogged = false

    /**
     * Passes straight to the activity, with no once-only check like the one in logPaywallShown.
     */
    fun logPaywallView(){
        activity.logPaywallView()
    }

    /**
     * Keeps list order and duplicates; an empty list gives a new empty list.
     */
    fun extractVendorProductIds(products: ArrayList<AdaptyPaywallProduct>): ArrayList<String> {
        return ArrayList<String>().apply {
            products.forEach { product ->
                add(product.vendorProductId)
            }
        }
    }

    /**
     * Worked cases, with unit words in angle brackets. One month gives <price> <per> <month>.
     * Three weeks give <price> <per> 3 <week>s. Three days give only 3 <days_few>, with no price.
     */
    fun AdaptyPaywallProduct.formatPriceWithPeriod(): String {
        val priceValue = price.localizedString

        val subscriptionPeriod: AdaptyPeriodUnit? = subscriptionDetails?.subscriptionPeriod?.unit
        val numberOfUnits: Int? = subscriptionDetails?.subscriptionPeriod?.numberOfUnits

        // Pobieranie zlokalizowanych jednostek czasu
        val dayText = activity.getString(R.string.day)
        val daysText = activity.getString(R.string.days_few)
        val daysManyText = activity.getString(R.string.days_many)
        val weekText = activity.getString(R.string.week)
        val monthText = activity.getString(R.string.month)
        val yearText = activity.getString(R.string.year)
        val perText = activity.getString(R.string.per)

        // Ustawianie rozliczenia na podstawie subscriptionPeriod
        val billingPeriod = if (numberOfUnits != null && subscriptionPeriod != null) {
            when (subscriptionPeriod) {
                // Daily periods are returned without the price
                AdaptyPeriodUnit.DAY -> return when {
                    numberOfUnits == 1 -> "1 $dayText"
                    // Counts 2 to 4 take the days_few word. 5 and above, and also 0 or less, fall
                    // to days_many, so seven days read 7 <days_many>.
                    numberOfUnits in 2..4 -> "$numberOfUnits $daysText"
                    else -> "$numberOfUnits $daysManyText"
                }

                // A count of 1 shows only the unit text. Other counts get a number prefix and a
                // literal "s" after the localized unit, so 2 weeks becomes "2 " + week + "s".
                AdaptyPeriodUnit.WEEK -> "${if (numberOfUnits == 1) "" else "$numberOfUnits "}$weekText${if (numberOfUnits == 1) "" else "s"}"
                AdaptyPeriodUnit.MONTH -> "${if (numberOfUnits == 1) "" else "$numberOfUnits "}$monthText${if (numberOfUnits == 1) "" else "s"}"
                // Years follow the same rule, so two years give <price> <per> 2 <year>s. Any unit
                // outside these four makes the method return an empty result, without the price.
                AdaptyPeriodUnit.YEAR -> "${if (numberOfUnits == 1) "" else "$numberOfUnits "}$yearText${if (numberOfUnits == 1) "" else "s"}"
                else -> return ""
            }
        } else {
            ""
        }

        // When the period is missing, billingPeriod is "" but the price and per-text are still
        // returned.
        return "$priceValue $perText $billingPeriod"
    }

    /**
     * Gives the period alone, without price or per-text; an unknown unit or a missing period gives
     * an empty result. For example, three months give 3 <month>s and one year gives 1 <year>.
     */
    fun AdaptyPaywallProduct.formatPeriod(): String {
        val subscriptionPeriod: AdaptyPeriodUnit? = subscriptionDetails?.subscriptionPeriod?.unit

        val numberOfUnits: Int? = subscriptionDetails?.subscriptionPeriod?.numberOfUnits

        // Pobieranie zlokalizowanych jednostek czasu
        val dayText = activity.getString(R.string.day)
        val daysText = activity.getString(R.string.days_few)
        val daysManyText = activity.getString(R.string.days_many)
        val weekText = activity.getString(R.string.week)
        val monthText = activity.getString(R.string.month)
        val yearText = activity.getString(R.string.year)

        // Ustawianie rozliczenia na podstawie subscriptionPeriod
        val billingPeriod = if (numberOfUnits != null && subscriptionPeriod != null) {
            when (subscriptionPeriod) {
                // Day counts use the same three plural forms as in formatPriceWithPeriod.
                AdaptyPeriodUnit.DAY -> when {
                    numberOfUnits == 1 -> "1 $dayText"
                    numberOfUnits in 2..4 -> "$numberOfUnits $daysText"
                    else -> "$numberOfUnits $daysManyText"
                }
                // Counts other than 1 get the count, the week word and a literal s, so two weeks
                // give 2 <week>s.
                AdaptyPeriodUnit.WEEK -> when {
                    // A single week is shown as seven days using the days_many form, not the week
                    // text.
                    numberOfUnits == 1 -> "7 $daysManyText"
                    else -> "$numberOfUnits $weekText" + "s"
                }
                // Unlike formatPriceWithPeriod, a count of 1 is written out, for example "1 " +
                // month.
                AdaptyPeriodUnit.MONTH -> "${if (numberOfUnits == 1) "1 " else "$numberOfUnits "}$monthText${if (numberOfUnits == 1) "" else "s"}"
                AdaptyPeriodUnit.YEAR -> "${if (numberOfUnits == 1) "1 " else "$numberOfUnits "}$yearText${if (numberOfUnits == 1) "" else "s"}"
                else -> ""
            }
        } else {
            ""
        }
        // The template adds nothing; billingPeriod is returned as it is.
        return "$billingPeriod"
    }

    /**
     * A null config changes nothing: the texts, intro flag and stored animation keep their earlier
     * values, and no animation starts. Each call that has an animation builds a new ButtonAnimator
     * and starts it again.
     */
    fun loadPaywallData() {
        val config = paywallManager.paywallConfig

        config?.let {
            // Every entry overwrites both fields, so the last entry wins. A non-"en" entry after
            // "en" replaces the English text with the fallback. A null or empty list leaves both
            // as "".
            it.l10n?.forEach { text ->
                when (text.locale.lowercase()) {
                    "en" -> {
                        // The locale is compared in lower case, so "EN" and "en" both match, but
                        // "en-US" does not.
                        subscribeText = text.buttonText
                        subscribeAltText = text.buttonTextAlt
                    }

                    else -> {
                        // The fallback uses the same string for both texts.
                        subscribeText = activity.getString(R.string.subscribe_to_get_access)
                        subscribeAltText = activity.getString(R.string.subscribe_to_get_access)
                    }
                }
            }

            introOffer = it.switchEnabled
            buttonAnimation = it.buttonAnimation

            // The button animation runs only when both buttonAnimation and design are present.
            buttonAnimation?.let { name ->
                it.design?.let { design ->
                    val pbImageView = activity.findViewById<ImageView>(R.id.progressBar)
                    val lottiePb = activity.findViewById<ImageView>(R.id.lottiePbHorizontal)
                    val lottieView = activity.findViewById<LottieAnimationView>(R.id.lottieAnimationView)

                    // All three indicator views are hidden before the animator starts. The layout
                    // may lack any of them, so each lookup can be null.
                    pbImageView?.visibility = View.GONE
                    lottiePb?.visibility = View.GONE
                    lottieView?.visibility = View.GONE

                    val animator = ButtonAnimator(
                        activity = activity,
                        progressBar = pbImageView,
                        lottiePbHorizontal = lottiePb,
                        button = btnSubscribe,
                        anim = name,
                        design = design,
                        lottieAnimationView = lottieView
                    )

                    animator.playButtonAnimation()
                }
            }
        }
    }

    // Only the first introductory phase is checked
    fun AdaptyPaywallProduct.hasFreeTrial(): Boolean {
        // Null subscription details or an empty phase list give false.
        return subscriptionDetails?.introductoryOfferPhases?.let { phases ->
            phases.firstOrNull()?.paymentMode == AdaptyProductDiscountPhase.PaymentMode.FREE_TRIAL
        } ?: false
    }

    companion object

}
