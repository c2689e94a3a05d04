/*
 * Shows the paywall screen and handles purchase, restore and leaving the screen. onCreate injects
 * dependencies and picks a layout and PaywallHelper by the manager's theme name. It then wires the
 * buttons and, for users who are not both subscribed and premium, forces the calm theme and starts
 * a delayed online check. Taps go to the presenter or to a web view, and the presenter answers
 * through the PaywallView callbacks, which show toasts or log analytics. Closing or going back
 * from onboarding requests consent info once: ConsentUpdateListener then opens the consent form or
 * calls navigateToMain. From the other known screens the activity just finishes.
 */
package com.solsarix.motivation.quotes.ui.paywall

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import analytics.AnalyticsLogger
import app.ads.BaseAdActivity
import app.paywall.PaywallPresenter
import app.paywall.PaywallView
import app.paywall2.PaywallManager
import app.paywall3.FallbackPaywallView
import app.paywall3.PaywallHelper
import app.paywall3.SubscriptionPaywallView
import app.paywall3.TrialPaywallView
import app.paywall3.TripleOptionPaywall
import app.prefs.PreferencesStore
import com.adapty.Adapty
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.explorestack.consent.Consent
import com.explorestack.consent.ConsentForm
import com.explorestack.consent.ConsentFormListener
import com.explorestack.consent.ConsentManager
import com.explorestack.consent.exception.ConsentManagerException
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.main.MainActivity
import com.solsarix.motivation.quotes.ui.profile.tos_pp.WebViewActivity
import connectivity.BillingEvent
import connectivity.BillingEventListener
import connectivity.NetworkMonitor
import javax.inject.Inject
import listeners.PaywallsInitListener

/**
 * Paywall screen that shows a subscription layout chosen by the paywall theme.
 *
 * Handles purchase and restore, and when opened from onboarding runs the consent flow
 * before moving on to the main screen.
 *
 * @see PaywallPresenter for paywall business logic
 * @see PaywallManager for paywall configuration and data
 */
class PaywallActivity : BaseAdActivity(), PaywallView, BillingEventListener {

    /**
     * These four fields are filled by injectDependencies in onCreate and must not be read before
     * it runs.
     */
    @Inject
    lateinit var presenter: PaywallPresenter

    @Inject
    lateinit var prefStore: PreferencesStore

    @Inject
    lateinit var eventLogger: AnalyticsLogger

    @Inject
    lateinit var paywallManager: PaywallManager

    /**
     * Assigned only in setupTheme, so any use of helper before that (onLayoutReady, the button
     * handlers, the products listener) throws for an uninitialized lateinit.
     */
    private lateinit var helper: PaywallHelper
    /**
     * Read from the launching intent and used for analytics, close and back routing, and paywall
     * selection. When it is null, selection gets an empty string and the analytics calls guarded
     * by let are skipped.
     */
    var fromScreen: String? = null
        private set
    /**
     * Built on the first showConsentForm call and reused after that; null until then.
     */
    private var consentForm: ConsentForm? = null
    private var consentRequested = false
    /**
     * The no-argument Handler binds to the looper of the creating thread, which is the main thread
     * for an activity; only scheduleOnlineCheck posts to it.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
        // Registers this activity to get BillingEvent callbacks in onConnectionChanged; onCleanup
        // unregisters it.
        NetworkMonitor.register(this)

        fromScreen = intent.getStringExtra("EXTRA_FROM_ACTIVITY")
        // Check if paywalls are loaded
        Log.v("pwpw", "paywallManager.isLoadingInProgress " + paywallManager.isInitialized)
        Log.v("pwpw", "paywallManager.isLoadingError " + paywallManager.isLoaded)
        Log.v("pwpw", "paywallManager.obPaywall " + paywallManager.onboardingPaywall)
        Log.v("pwpw", "paywallManager.internalPaywall " + paywallManager.internalPaywall)
        Log.v("pwpw", "paywallManager.obProducts " + paywallManager.onboardingProducts.size)
        Log.v("pwpw", "paywallManager.internalProducts " + paywallManager.internalProducts.size)

        // A listener is attached only when the manager is initialized but has not finished
        // loading; otherwise no load callback is awaited here.
        if (paywallManager.isInitialized && !paywallManager.isLoaded) {

            // Once the paywall products arrive, select the paywall and fill the helper
            paywallManager.setPaywallsInitListener(object : PaywallsInitListener {
                // Load failures are only logged; the screen stays as onCreate built it.
                override fun onPaywallLoadFailed(message: String) {
                    Log.v("pwpw", "L onGetPaywallError ")
                }

                override fun onPaywallLoaded(paywall: AdaptyPaywall) {
                    Log.v("pwpw", "L onGetPaywallSuccess ")
                }

                override fun onProductsLoaded(products: ArrayList<AdaptyPaywallProduct>) {
                    Log.v("pwpw", "L onGetPaywallProductsSuccess ")
                    Log.v("pwpw", "L onGetPaywallProductsSuccess obProducts " + paywallManager.onboardingProducts.size)
                    Log.v("pwpw", "L onGetPaywallProductsSuccess internalProducts " + paywallManager.internalProducts.size)
                    Log.v("pwpw", "helper " + helper::class.java + " " + helper)
                    paywallManager.isPurchasing = false
                    // Clears the purchasing flag, selects the paywall for the source screen and
                    // has the helper show its message again; a null fromScreen becomes an empty
                    // string in both calls.
                    paywallManager.selectPaywall(fromScreen ?: "")
                    helper.showMessage(fromScreen ?: "")
                }

                override fun onProductsLoadFailed(message: String) {
                    Log.v("pwpw", "L onGetPaywallProductsError ")
                }

            })

        }

        // The light status bar flag gives dark icons, which suit the white status bar color set
        // next.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)

        // The presenter receives the source screen name here, or an empty string when fromScreen
        // is null.
        presenter.pendingProductId = fromScreen ?: ""

        // When the user is both subscribed and premium, the paywall is selected and its display is
        // logged to Adapty; selectedPaywall must be non-null or the !! throws. If either flag is
        // false, the purchasing flag is set and the theme is forced to THEME_CALM, so setupTheme
        // chooses FallbackPaywallView.
        if (presenter.isSubscribed() && presenter.isPremium()) {
            paywallManager.selectPaywall(fromScreen ?: "")
            Adapty.logShowPaywall(paywallManager.selectedPaywall!!)
            paywallManager.isPurchasing = false
        }
        else if (!presenter.isSubscribed() || !presenter.isPremium()) {
            paywallManager.isPurchasing = true
            paywallManager.themeName = "THEME_CALM"
        }

        // Order matters. setupTheme sets the content view and helper, onSetup attaches the
        // presenter, and onLayoutReady finds views in that layout and reads helper. Reordering
        // them would touch unset lateinit fields or views not yet inflated.
        setupTheme()
        onSetup()
        onLayoutReady()

        // Subscribed premium users stop here, with no extended-trial label, no HTML text and no
        // delayed online check.
        if (presenter.isSubscribed() && presenter.isPremium()) {
            return
        }

        // showHtmlMessage changes the text only for FallbackPaywallView, which the forced
        // THEME_CALM above selects.
        helper.btnSubscribe.text = getString(R.string.extended_trial)
        showHtmlMessage()
        // After 3000 ms, onConnectionChecked either re-enables the subscribe button or reapplies
        // the HTML text.
        scheduleOnlineCheck()
    }

    /**
     * Throws if appComponent is null.
     */
    private fun injectDependencies() {
        // Must run before any @Inject field is read; onCreate calls it right after super.onCreate.
        appComponent!!.initialize()
        appComponent!!.injector().injectPaywallActivity(this)
    }

    /**
     * When fromScreen is null nothing happens, not even helper.setupViews. Otherwise it logs the
     * viewed event with the vendor ids of the current products and the helper's selected position.
     */
    fun logPaywallView() {
        fromScreen?.let {
            helper.setupViews()
            eventLogger.logPaywallViewed(it, helper.extractVendorProductIds(paywallManager.currentProducts), helper.selectedPosition)
        }
    }

    /**
     * Completion is logged only when both a primary product and a source screen exist; the UI does
     * not change.
     */
    override fun showPurchaseSuccess() {
        helper.primaryProduct?.let {
            fromScreen?.let { it1 ->
                eventLogger.logPurchaseCompleted(it, it1)
            }
        }
    }

    /**
     * After a successful restore, a toast shows and then back routing runs: onboarding goes to
     * consent, and the other known screens finish.
     */
    override fun showPremium() {
        showMessage("Restored successful")
        onBackRequested()
    }

    override fun showNotPremium() {
        showMessage("Restore fail")
    }

    /**
     * The passed product is logged as a failed purchase, but only when the helper has a primary
     * product and fromScreen is set.
     */
    override fun showProduct(product: AdaptyPaywallProduct) {
        helper.primaryProduct?.let {
            fromScreen?.let { it1 ->
                eventLogger.logPurchaseFailed(product, it1)
            }
        }
    }

    override fun showAlreadyPremium() {
        Toast.makeText(
            this,
            "You already have an active subscription",
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Only codes 0 and 1 have messages; any other code shows nothing.
     */
    override fun showErrorCode(errorCode: Int) {
        when (errorCode) {
            0 -> {
                showMessage("Payment canceled by user")
            }
            1 -> {
                showMessage("Pending purchase")
            }
        }
    }

    /**
     * Each listed Adapty code maps to a fixed toast; any code not listed falls to else and shows
     * the same text as UNKNOWN.
     */
    override fun showError(adaptyErrorCode: AdaptyErrorCode) {
        when (adaptyErrorCode) {
            AdaptyErrorCode.UNKNOWN -> {
                showMessage("Unknown error")
            }
            AdaptyErrorCode.ITEM_UNAVAILABLE -> {
                showMessage("Item unavailable")
            }
            AdaptyErrorCode.PRODUCT_NOT_FOUND -> {
                showMessage("Product not found")
            }
            AdaptyErrorCode.BILLING_SERVICE_TIMEOUT -> {
                showMessage("Billing service timeout")
            }
            AdaptyErrorCode.BILLING_SERVICE_DISCONNECTED -> {
                showMessage("Billing service disconnected")
            }
            AdaptyErrorCode.BILLING_SERVICE_UNAVAILABLE -> {
                showMessage("Billing service unavailable")
            }
            AdaptyErrorCode.BILLING_UNAVAILABLE -> {
                showMessage("Billing unavailable")
            }
            AdaptyErrorCode.BILLING_ERROR -> {
                showMessage("Billing error")
            }
            AdaptyErrorCode.ITEM_ALREADY_OWNED -> {
                showMessage("Item already owned")
            }
            AdaptyErrorCode.ITEM_NOT_OWNED -> {
                showMessage("Item not owned")
            }
            AdaptyErrorCode.NO_PURCHASES_TO_RESTORE -> {
                showMessage("No purchases to restore")
            }
            AdaptyErrorCode.AUTHENTICATION_ERROR -> {
                showMessage("Authentication error")
            }
            AdaptyErrorCode.BAD_REQUEST -> {
                showMessage("Bad request")
            }
            AdaptyErrorCode.SERVER_ERROR -> {
                showMessage("Server error")
            }
            AdaptyErrorCode.REQUEST_FAILED -> {
                showMessage("Request failed")
            }
            else -> {
                showMessage("Unknown error")
            }
        }
    }

    /**
     * Only Connected events are handled, and the presenter's premium flag is replaced by
     * event.isOnline() when the two differ. For example, premium false and online true sets
     * premium true, hides the overlay, activates Adapty, marks the purchase restored and schedules
     * another check. A change from true to false only updates the flag.
     */
    override fun onConnectionChanged(event: BillingEvent) {
        when (event) {
            is BillingEvent.Connected -> {
                val prevState = presenter.isPremium()
                val newState = event.isOnline()
                if (prevState != newState) {
                    presenter.setPremium(newState)
                    Log.v("qazwsx", "Connected presenter.isOnline " + presenter.isPremium())
                    if (presenter.isPremium()) {
                        hideLoading()
                        // MQApplication.instance must be set here or the !! throws.
                        MQApplication.instance!!.activateAdapty()
                        paywallManager.isRestored = true
                        scheduleOnlineCheck()
                    }
                }
            }
        }
    }

    /**
     * Maps the theme name to a layout and helper type; any unlisted name uses the calm layout with
     * FallbackPaywallView, the same as THEME_CALM. Must run before anything reads helper.
     */
    private fun setupTheme() {
        helper = when (paywallManager.themeName) {
            "THEME_CALM2" -> {
                setContentView(R.layout.activity_paywall_themed_calm2)
                TrialPaywallView(this, paywallManager)
            }
            "THEME_ITRANS" -> {
                setContentView(R.layout.activity_paywall_themed_itrans)
                SubscriptionPaywallView(this, paywallManager)
            }
            "THEME_ITRANS2" -> {
                setContentView(R.layout.activity_paywall_themed_itrans2)
                SubscriptionPaywallView(this, paywallManager)
            }
            "THEME_ITRANS3" -> {
                setContentView(R.layout.activity_paywall_themed_itrans3)
                SubscriptionPaywallView(this, paywallManager)
            }
            "THEME_CALM" -> {
                setContentView(R.layout.activity_paywall_themed_calm)
                FallbackPaywallView(this, paywallManager)
            }
            "THEME_PTRACKER" -> {
                setContentView(R.layout.activity_paywall_themed_ptracker)
                TripleOptionPaywall(this, paywallManager)
            }
            else -> {
                setContentView(R.layout.activity_paywall_themed_calm)
                FallbackPaywallView(this, paywallManager)
            }
        }
    }

    /**
     * Runs after setupTheme, so the ids below are looked up in the chosen themed layout; the
     * subscribe button comes from the helper rather than from an id here.
     */
    override fun onLayoutReady() {
        super.onLayoutReady()
        helper.showMessage(fromScreen ?: "")
        vProgressOverlay = findViewById(R.id.progressOverlay)
        contentFrame = findViewById(R.id.contentFrame)
        closeButton = findViewById(R.id.btnCloseIcon)
        closeButton.setOnClickListener { onCloseClick() }
        restoreButton = findViewById(R.id.btnRestore)
        restoreButton.setOnClickListener { onRestoreClick() }
        termsButton = findViewById(R.id.btnTerms)
        termsButton.setOnClickListener { onTermsClick() }
        privacyButton = findViewById(R.id.btnPrivacy)
        privacyButton.setOnClickListener { onPrivacyClick() }
        helper.btnSubscribe.setOnClickListener { onPurchaseClick() }
    }

    override fun refreshUi() {
        helper.btnSubscribe.isEnabled = true
        helper.btnSubscribe.isClickable = true
    }

    /**
     * Disables the subscribe button and its clicks; refreshUi turns both back on.
     */
    override fun clearErrors() {
        helper.btnSubscribe.isEnabled = false
        helper.btnSubscribe.isClickable = false
    }


    override fun showMessage(message: String) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        vProgressOverlay.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        vProgressOverlay.visibility = View.GONE
    }

    /**
     * From onboarding, onboarding is marked as shown before closing, so it is recorded whether
     * consent or navigation follows.
     */
    private fun onCloseClick() {
        if (fromScreen == "Onboarding") {
            prefStore.setOnboardingShown(true)
        }

        handleClose()
    }

    /**
     * A restore tap also marks onboarding as shown. With no connection an alert shows and the
     * presenter is not called.
     */
    private fun onRestoreClick() {
        if (fromScreen == "Onboarding") {
            prefStore.setOnboardingShown(true)
        }
        if (!NetworkMonitor.isConnected()) {
            showAlertDialog()
        } else {
            presenter.restorePurchases()
        }
    }

    private fun onTermsClick() {
        openWebPage(WebViewActivity.extraTos)
    }

    private fun onPrivacyClick() {
        openWebPage(WebViewActivity.extraPp)
    }

    /**
     * The tap is logged before the connectivity check, so an offline tap is still counted. A null
     * primaryProduct is passed on to the presenter as is.
     */
    private fun onPurchaseClick() {
        if (fromScreen == "Onboarding") {
            prefStore.setOnboardingShown(true)
        }
        helper.primaryProduct?.let {
            fromScreen?.let { it1 ->
                eventLogger.logTapPurchase(it,
                    it1
                )
            }
        }
        if (!NetworkMonitor.isConnected()) {
            showAlertDialog()
        } else {
            presenter.purchaseProduct(this, helper.primaryProduct)
        }
    }

    /**
     * Purchases the tertiary product instead of the primary one; unlike onPurchaseClick, it does
     * not mark onboarding as shown.
     */
    fun onSubscribeClick() {
        helper.tertiaryProduct?.let {
            fromScreen?.let { it1 ->
                eventLogger.logTapPurchase(it,
                    it1
                )
            }
        }
        if (!NetworkMonitor.isConnected()) {
            showAlertDialog()
        } else {
            presenter.purchaseProduct(this, helper.tertiaryProduct)
        }
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing WebViewActivity in the task forward
     * instead of stacking a new one.
     */
    private fun openWebPage(page: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra(WebViewActivity.extraPage, page)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    /**
     * Logs the close, then either starts the consent flow (onboarding) or finishes. For onboarding
     * the activity stays open until navigateToMain runs.
     */
    private fun handleClose() {
        eventLogger.logPaywallClosed()
        if (fromScreen == "Onboarding") {
            requestConsent()
        } else {
            finish()
        }
    }

    private fun requestConsent() {
        loadConsentInfo()
    }

    /**
     * showLoading runs before the guard, so a repeated close or back re-shows the overlay while
     * the single request is pending. consentRequested is never reset, so consent info is requested
     * at most once per activity instance.
     */
    private fun loadConsentInfo() {
        showLoading()
        if (consentRequested) {
            return
        }
        consentRequested = true
        // Consent info is requested with the app key, and ConsentUpdateListener chooses the form
        // or the main screen from the answer.
        val appKey = MQApplication.getAppKey()
        val consentManager = ConsentManager.getInstance(this)
        consentManager.requestConsentInfoUpdate(appKey, ConsentUpdateListener(consentManager, this))
    }

    /**
     * Ends the paywall by starting MainActivity and finishing this activity; consent callbacks
     * reach it on success and on failure alike.
     */
    override fun navigateToMain() {
        hideLoading()
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Back is routed through onBackRequested instead of the default, so the activity finishes only
     * when fromScreen matches a case there.
     */
    override fun onBackPressed() {
        onBackRequested()
    }

    fun onBackRequested() {
        // Any fromScreen other than the four listed, including null, makes back do nothing.
        when (fromScreen) {
            "Onboarding" -> {
                requestConsent()
            }

            "QUOTES" -> {
                finish()
            }

            "Themes" -> {
                finish()
            }

            "Categories" -> {
                finish()
            }

        }
    }

    /**
     * Called by the delayed check: re-enables the subscribe button when subscribed and premium,
     * and otherwise reapplies the HTML text.
     */
    private fun onConnectionChecked() {
        if (presenter.isSubscribed() && presenter.isPremium()) {
            refreshUi()
        } else {
            showHtmlMessage()
        }
    }

    /**
     * Builds the form once and reuses it. If it is already loaded it shows at once; otherwise
     * load() runs and onConsentFormLoaded shows it. Closing the form and a form error both end in
     * navigateToMain.
     */
    private fun showConsentForm() {
        if (consentForm == null) {
            // The viewed event is logged only when the form is first built, not each time it is
            // shown.
            eventLogger.logAdConsentViewed()
            consentForm = ConsentForm.Builder(this)
                .withListener(object : ConsentFormListener {
                    override fun onConsentFormLoaded() {
                        consentForm!!.showAsActivity()
                    }

                    override fun onConsentFormOpened() {}

                    override fun onConsentFormClosed(consent: Consent) {
                        eventLogger.logAdConsentClosed()
                        navigateToMain()
                    }

                    override fun onConsentFormError(error: ConsentManagerException) {
                        Toast.makeText(
                            this@PaywallActivity,
                            "Consent form error: " + error.reason,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        navigateToMain()
                    }
                }).build()
        }
        if (consentForm!!.isLoaded) {
            consentForm!!.showAsActivity()
        } else {
            consentForm!!.load()
        }
    }

    private fun scheduleOnlineCheck() {
        handler.postDelayed({ onConnectionChecked() }, 3000)
    }

    /**
     * Only the fallback helper has tvDesc. The HTML text is set inside post, so it runs later from
     * the view's message queue.
     */
    private fun showHtmlMessage() {
        if (helper is FallbackPaywallView) {
            val message = getString(R.string.calm_next_step_text)
            (helper as FallbackPaywallView).tvDesc.post {
                (helper as FallbackPaywallView).tvDesc.setText(
                    HtmlCompat.fromHtml(
                        message,
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                )
            }
        }
    }

    /**
     * The presenter is attached after super.onSetup, and onCleanup detaches it after
     * super.onCleanup.
     */
    override fun onSetup() {
        super.onSetup()
        presenter.attachView(this)
    }

    /**
     * Stops the BillingEvent delivery registered in onCreate before the base cleanup runs.
     */
    override fun onCleanup() {
        NetworkMonitor.unregister(this)
        super.onCleanup()
        presenter.detachView()
    }

    /**
     * Set in onLayoutReady; showLoading and hideLoading throw if they are called before that.
     */
    lateinit var vProgressOverlay: View

    private var contentFrame: FrameLayout? = null
    private lateinit var closeButton: ImageView
    private lateinit var restoreButton: TextView
    private lateinit var termsButton: TextView
    private lateinit var privacyButton: TextView

    /**
     * These internal wrappers let ConsentUpdateListener reach navigateToMain and the private
     * showConsentForm.
     */
    companion object {
        internal fun proceedToMain(activity: PaywallActivity) {
            activity.navigateToMain()
        }

        internal fun openConsentForm(activity: PaywallActivity) {
            activity.showConsentForm()
        }
    }

}
