/*
 * Drives a paywall screen with two selectable cards and a switch, mapping them onto three products
 * taken by position from the paywall manager. showMessage binds the views, loads data and
 * products, applies the intro-offer switch state, and wires the click and switch listeners. If no
 * product is chosen yet, it registers a one-shot app callback that reloads once the manager is
 * ready. Card one stands for the first product, or for the second when the switch is on, and card
 * two stands for the third. The selection methods set mode and the views, then applySelection or
 * selectIndex turn that state into primaryProduct.
 */
package app.paywall3

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.paywall.PaywallActivity
import app.paywall2.PaywallManager
import callbacks.PaywallCallback
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.ceil

class TripleOptionPaywall(activity: PaywallActivity, paywallManager: PaywallManager) : PaywallHelper(activity, paywallManager) {

    /**
     * 0 when card one is highlighted, 1 when card two is; only selectItem1, selectItem2 and the
     * switch listener set it.
     */
    private var mode = 0
    /**
     * Mirrors the switch; while mode is 0 it swaps the first product for the second.
     */
    private var notSure = false
    /**
     * Index 0, 1 or 2 of the product now in primaryProduct; previousIndex keeps the value from
     * before the latest selection change, and the switch listener branches on it.
     */
    private var currentIndex = 0
    private var previousIndex = 0

    /**
     * Bound by showMessage; touching any of these before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vItem1: LinearLayout
    lateinit var vItem2: LinearLayout
    lateinit var sbNotSure: SwitchMaterial
    lateinit var rbItem1: RadioButton
    lateinit var rbItem2: RadioButton
    lateinit var tvTitle1: TextView
    lateinit var tvDesc1: TextView
    lateinit var tvTitle1Step2: TextView
    lateinit var tvDesc1Step2: TextView
    lateinit var tvTitle2: TextView
    lateinit var tvDesc2: TextView
    lateinit var tvBadge: TextView

    /**
     * The button text for item 1 follows the switch. Item 2 always shows subscribeAltText.
     */
    private fun selectItem1() {
        vItem1.setBackgroundResource(R.drawable.pw_bg_item_selected)
        vItem2.setBackgroundResource(R.drawable.pw_bg_item_normal)
        tvBadge.setBackgroundResource(R.drawable.pw_bg_badge)
        rbItem1.isChecked = true
        rbItem2.isChecked = false
        mode = 0
        // Reads notSure, so the switch state must be stored before this call for the button text
        // to match it.
        if (notSure) {
            btnSubscribe.text = subscribeText
        } else {
            btnSubscribe.text = subscribeAltText
        }
    }

    /**
     * Changes only views and mode, so applySelection or selectIndex must follow to change
     * primaryProduct.
     */
    private fun selectItem2() {
        vItem1.setBackgroundResource(R.drawable.pw_bg_item_normal)
        vItem2.setBackgroundResource(R.drawable.pw_bg_item_selected)
        tvBadge.setBackgroundResource(R.drawable.pw_bg_badge_selected)
        rbItem1.isChecked = false
        rbItem2.isChecked = true
        mode = 1
        btnSubscribe.text = subscribeAltText
    }

    /**
     * Compares the first product as yearly with the third as monthly; both must be non-null, which
     * loadProducts ensures before calling.
     */
    private fun updateBadge() {
        val monthlyPrice = extraProduct!!.price.amount.toFloat()
        val yearlyPrice = secondaryProduct!!.price.amount.toFloat()
        // For monthly 10 and yearly 100: 100*100/120 = 83.33, so discount is 16.67, 16.67/5 rounds
        // up to 4 and the badge reads 20%.
        var discount = yearlyPrice * 100f / (monthlyPrice * 12f)
        discount = 100f - discount
        // Savings percentage rounded up to the next multiple of 5
        var discountInt = ceil(abs(discount.toDouble() / 5)).toInt()
        discountInt *= 5
        tvBadge.text = activity.getString(R.string.discount_save_info, discountInt.toString()) + "%"
    }

    /**
     * Fills card one's standard texts with the yearly price and its per-month share, or blanks
     * them when the first product is missing.
     */
    private fun updateItem1Price() {
        if (secondaryProduct != null) {
            tvTitle1!!.text = "1 ${activity.getString(R.string.year)}"
            // divide with only a rounding mode keeps the amount's scale, so 49.99 gives 4.17 here
            // and roundDown leaves it as is.
            val result = secondaryProduct!!.price.amount.divide(BigDecimal(12.0), RoundingMode.HALF_EVEN)
            val perRoundedDown = roundDown(result.toDouble())
            val localizedDesc = secondaryProduct?.price?.localizedString
            val currencySymbol = secondaryProduct?.price?.currencySymbol
            // %.2f uses the default locale, so the decimal separator follows the device setting.
            val perMonthText = String.format("%.2f", perRoundedDown)
            val month = activity.getString(R.string.month)
            tvDesc1!!.text = activity.getString(R.string.money_per_month_when_paid_anually, localizedDesc, "$perMonthText $currencySymbol/$month")
        } else {
            tvTitle1!!.text = ""
            tvDesc1!!.text = ""
        }
    }

    /**
     * Fills card one's step-2 texts from the second product: its period as title, then its full
     * price per year and its per-month share, worked out as in updateItem1Price.
     */
    private fun updateItem2Price() {
        if (tertiaryProduct != null) {
            val product = tertiaryProduct!!
            tvTitle1Step2!!.text = activity.getString(R.string.for_period, product.formatPeriod())
            val result = product.price.amount.divide(BigDecimal(12.0), RoundingMode.HALF_EVEN)
            val perRoundedDown = roundDown(result.toDouble())
            val localizedDesc = tertiaryProduct?.price?.localizedString
            val currencySymbol = tertiaryProduct?.price?.currencySymbol
            val perMonthText = String.format("%.2f", perRoundedDown)
            val month = activity.getString(R.string.month)
            val year = activity.getString(R.string.year)
            tvDesc1Step2!!.text = activity.getString(R.string.money_per_money_per_money, localizedDesc + "/" + year, perMonthText + " " + currencySymbol + "/" + month)
        } else {
            tvTitle1Step2!!.text = ""
            tvDesc1Step2!!.text = ""
        }
    }

    /**
     * Card two shows the third product as a one-month plan with its localized price unchanged.
     */
    private fun updateItem3Price() {
        if (extraProduct != null) {
            tvTitle2!!.text = "1 ${activity.getString(R.string.month)}"
            tvDesc2!!.text = extraProduct?.price?.localizedString
        } else {
            tvTitle2!!.text = ""
            tvDesc2!!.text = ""
        }
    }

    // Truncates to two decimal places; keeps the value unchanged if it cannot be parsed back
    private fun roundDown(d: Double): Double {
        var d = d
        // With FLOOR, 4.1699 formats as "4.16" and 3.5 as "3.5"; parsing back depends on the
        // formatted separator being a dot.
        val formatter = DecimalFormat("#.##")
        try {
            formatter.roundingMode = RoundingMode.FLOOR
            val s = formatter.format(d)
            d = s.toDouble()
        } catch (e: NumberFormatException) {

        }

        return d
    }

    /**
     * mode 0 gives index 0 and the first product, or index 1 and the second when notSure is on;
     * mode 1 gives index 2 and the third.
     */
    private fun applySelection() {
        previousIndex = currentIndex
        if (mode == 0) {
            if (notSure) {
                currentIndex = 1
                primaryProduct = tertiaryProduct
            } else {
                currentIndex = 0
                primaryProduct = secondaryProduct
            }
        } else {
            currentIndex = 2
            primaryProduct = extraProduct
        }
    }

    /**
     * Sets the product directly by index, ignoring mode and notSure; any value other than 0 or 1
     * picks index 2.
     */
    private fun selectIndex(index: Int) {
        previousIndex = currentIndex
        when (index) {
            0 -> {
                currentIndex = 0
                primaryProduct = secondaryProduct
            }

            1 -> {
                currentIndex = 1
                primaryProduct = tertiaryProduct
            }

            else -> {
                currentIndex = 2
                primaryProduct = extraProduct
            }
        }
    }

    /**
     * The two show methods are exact opposites and each overwrites the button text, so a later
     * selectItem1 or selectItem2 call sets it again from the card.
     */
    private fun showStandardTexts() {
        tvTitle1!!.visibility = View.VISIBLE
        tvDesc1!!.visibility = View.VISIBLE
        tvTitle1Step2!!.visibility = View.GONE
        tvDesc1Step2!!.visibility = View.GONE
        btnSubscribe.text = subscribeAltText
    }

    private fun showStep2Texts() {
        tvTitle1Step2!!.visibility = View.VISIBLE
        tvDesc1Step2!!.visibility = View.VISIBLE
        tvTitle1!!.visibility = View.GONE
        tvDesc1!!.visibility = View.GONE
        btnSubscribe.text = subscribeText
    }


    /**
     * Only sets the base-class selectedPosition; view binding happens in showMessage.
     */
    override fun setupViews() {
        selectedPosition = 3
    }

    /**
     * Needs at least three products; with fewer, no product field, text or selection changes, yet
     * logPaywallView still runs.
     */
    fun loadProducts() {
        Log.v("pwpw", "extractProduct useFallbackPaywall ${paywallManager.isPurchasing}")
        Log.v("pwpw", "extractProduct useFallbackProduct ${paywallManager.isRestored}")
        Log.v("pwpw", "extractProduct paywallProducts ${paywallManager.currentProducts.size}")
        Log.v("pwpw", "extractProduct paywallModel ${paywallManager.selectedPaywall}")
        paywallManager.selectedPaywall
        val products = paywallManager.currentProducts
        if (products.size > 2) {
            secondaryProduct = products[0]
            tertiaryProduct = products[1]
            extraProduct = products[2]

            // Texts are filled first; selectItem1 then resets mode to 0, and applySelection picks
            // primaryProduct from it and the current notSure.
            updateItem1Price()
            updateItem2Price()
            updateBadge()
            updateItem3Price()

            selectItem1()
            applySelection()
            showStandardTexts()
        }
        logPaywallView()
    }

    /**
     * message is kept for the late-ready callback, which passes it to selectPaywall.
     */
    override fun showMessage(message: String) {
        // Views must be bound before loadProducts, whose helpers write to them.
        btnSubscribe = activity.findViewById(R.id.subscribe_btn)
        vItem1 = activity.findViewById(R.id.item1)
        vItem2 = activity.findViewById(R.id.item2)
        sbNotSure = activity.findViewById(R.id.not_sure_switch)
        rbItem1 = activity.findViewById(R.id.radio_product_1)
        rbItem2 = activity.findViewById(R.id.radio_product_2)
        tvTitle1 = activity.findViewById(R.id.title_1)
        tvDesc1 = activity.findViewById(R.id.desc_1)
        tvTitle1Step2 = activity.findViewById(R.id.title_1_step_2)
        tvDesc1Step2 = activity.findViewById(R.id.desc_1_step_2)
        tvTitle2 = activity.findViewById(R.id.title_2)
        tvDesc2 = activity.findViewById(R.id.desc_2)
        tvBadge = activity.findViewById(R.id.badge)


        loadPaywallData()
        loadProducts()

        // The listener is attached further down, so setting isChecked here does not fire it;
        // applySelection is called by hand to move to the matching product.
        val notSureState = introOffer
        if(notSureState!=null){
            sbNotSure.isChecked = notSureState
            notSure = notSureState
            if(notSureState){
                showStep2Texts()
            } else {
                showStandardTexts()
            }
            applySelection()
        }

        logPaywallShown()

        // No product yet: register an app-wide callback that selects the paywall by message,
        // reloads, then clears itself so it runs once; card one shows a loading text meanwhile.
        if (primaryProduct == null) {
            val app = MQApplication.getInstance()!!
            app.paywallCallback = object : PaywallCallback {
                override fun onReady() {
                    paywallManager.selectPaywall(message)
                    loadPaywallData()
                    loadProducts()
                    MQApplication.getInstance()!!.paywallCallback = null
                }
            }
            tvDesc1.text = activity.getString(R.string.loading)
        }

        // The card and its radio button share one handler, so either tap highlights the card and
        // updates the product.
        vItem1.setOnClickListener {
            selectItem1()
            applySelection()
        }
        rbItem1.setOnClickListener {
            selectItem1()
            applySelection()
        }

        vItem2.setOnClickListener {
            selectItem2()
            applySelection()
        }
        rbItem2.setOnClickListener {
            selectItem2()
            applySelection()
        }

        // Branches on previousIndex. Turning the switch off returns to the first product; if the
        // third was last in use, card two stays highlighted with mode 1. Turning it on selects the
        // second product and highlights card one. notSure is stored first so selectItem1 picks the
        // matching button text.
        sbNotSure.setOnCheckedChangeListener { buttonView, isChecked ->
            notSure = isChecked
            Log.v("x2x", "prevProductIndex $previousIndex")

            if(!isChecked && previousIndex==2){
                showStandardTexts()
                selectIndex(0)
                selectItem2()
                mode = 1
            }
            else if(!isChecked && (previousIndex==0 || previousIndex==1)){
                showStandardTexts()
                selectIndex(0)
                selectItem1()
                mode = 0
            }
            else if(isChecked && previousIndex==2){
                showStep2Texts()
                selectIndex(1)
                selectItem1()
                mode = 0
            }
            else if(isChecked && (previousIndex==0 || previousIndex==1)){
                showStep2Texts()
                selectIndex(1)
                selectItem1()
                mode = 0
            }
            else if(isChecked){
                showStep2Texts()
                applySelection()
            } else {
                showStandardTexts()
                applySelection()
            }
        }
    }
}
