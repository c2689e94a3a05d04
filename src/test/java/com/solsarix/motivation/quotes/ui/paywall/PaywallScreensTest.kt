/*
 * Robolectric tests open the paywall from different sources and check which design is chosen,
 * which product texts are visible, and what subscribe, restore, close, terms and privacy do. A
 * static purchasesPaid flag on Adapty, set by the tests, decides whether billing succeeds, and an
 * @After hook resets it to false. Most tests first idle the looper so the app loads its paywalls,
 * then set connectivity, open the screen and idle again before reading texts. Visible text is
 * gathered from the window's view tree by Launcher.visibleTexts.
 */
package com.solsarix.motivation.quotes.ui.paywall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.CompoundButton
import android.widget.TextView
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.solsarix.motivation.quotes.Launcher
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.main.MainActivity
import com.solsarix.motivation.quotes.ui.profile.tos_pp.WebViewActivity
import listeners.PaywallsInitListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaywallScreensTest {

    /**
     * Getters, so each use reads the current application and looper shadow.
     */
    private val app get() = MQApplication.instance!!
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After
    fun storeUnpaid() {
        Adapty.purchasesPaid = false
    }

    /**
     * Runs the lifecycle to resumed but does not idle, so work posted during startup, such as
     * paywall loading, may still be pending.
     */
    private fun open(from: String): PaywallActivity {
        val intent = Intent(app, PaywallActivity::class.java).putExtra("EXTRA_FROM_ACTIVITY", from)
        return Robolectric.buildActivity(PaywallActivity::class.java, intent).setup().get()
    }

    /** Lets the app load its paywalls first, as when the user reaches the paywall after a while. */
    private fun openLoaded(from: String, online: Boolean = true): PaywallActivity {
        looper.idle()
        setOnline(online)
        return open(from).also { looper.idle() }
    }

    /**
     * Online installs a connected Wi-Fi network; offline sets the active network to null.
     */
    private fun setOnline(online: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(if (online) ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
        // The connectivity broadcast tells registered receivers about the change, and the idle
        // below delivers it.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        looper.idle()
    }

    private fun texts(activity: Activity) = Launcher.visibleTexts(activity.window.decorView)

    /**
     * Idling after the click lets posted results such as toasts, dialogs and activity starts
     * appear before assertions.
     */
    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        looper.idle()
    }

    /**
     * The listener ignores every callback because tests read the outcome from the paywall
     * manager's theme and from the opened screen.
     */
    private fun loadOnboardingPlacement(placement: String) {
        app.paywallManager.init(placement, "a.prod.int", object : PaywallsInitListener {
            override fun onPaywallLoaded(paywall: AdaptyPaywall) {}
            override fun onPaywallLoadFailed(message: String) {}
            override fun onProductsLoaded(products: ArrayList<AdaptyPaywallProduct>) {}
            override fun onProductsLoadFailed(message: String) {}
        })
        looper.idle()
    }

    @Test
    fun fromOnboardingShowsTheTrialDesignWithTheOnboardingProducts() {
        val activity = openLoaded("Onboarding")
        assertEquals("THEME_CALM2", app.paywallManager.themeName)
        val shown = texts(activity)
        // The visible texts go into the failure message, so a mismatch shows what was actually
        // rendered.
        assertTrue(shown.toString(), shown.contains("1 year plan: free trial, then \$19.99 per year"))
        assertTrue(shown.contains("Start free trial"))
        assertTrue(activity.findViewById<CompoundButton>(R.id.trialSwitch).isChecked)
    }

    @Test
    fun fromCategoriesAndThemesShowsTheSubscriptionDesignWithTheInternalProducts() {
        // Both sources share the THEME_ITRANS design and its monthly and yearly products.
        for (from in listOf("Categories", "Themes")) {
            val shown = texts(openLoaded(from))
            assertEquals("THEME_ITRANS", app.paywallManager.themeName)
            assertTrue(shown.toString(), shown.containsAll(listOf("Only \$9.99 per month", "Subscribe", "Yearly: \$59.99")))
        }
    }

    @Test
    fun eachDesignThePayloadNamesShowsItsProducts() {
        val expected = mapOf(
            "a.test.c" to ("THEME_CALM" to listOf("Full access for \$4.99 per week", "Buy")),
            "a.test.i2" to ("THEME_ITRANS2" to listOf("1 year plan: free trial, then \$19.99 per year", "Subscribe to get full access", "Yearly: \$59.99")),
            "a.test.i3" to ("THEME_ITRANS3" to listOf("Only \$59.99 per year", "Buy", "Monthly: \$9.99")),
            "a.test.p" to ("THEME_PTRACKER" to listOf("1 year", "\$59.99, that is 5.00 \$/month", "Save 50%", "1 month", "\$9.99", "Buy"))
        )
        // Each placement maps to an expected theme name and texts; the looper is drained before
        // each load so the previous iteration's work cannot interleave.
        for ((placement, design) in expected) {
            looper.idle()
            loadOnboardingPlacement(placement)
            val shown = texts(open("Onboarding").also { looper.idle() })
            assertEquals(design.first, app.paywallManager.themeName)
            assertTrue("$placement: $shown", shown.containsAll(design.second))
        }
    }

    @Test
    fun beforeThePaywallsLoadTheFallbackDesignWaitsAndThenShowsTheProduct() {
        val intent = Intent(app, PaywallActivity::class.java).putExtra("EXTRA_FROM_ACTIVITY", "Onboarding")
        // Only create() runs and nothing is idled, so the screen is caught before paywalls load: a
        // loading text and a fallback button label.
        val activity = Robolectric.buildActivity(PaywallActivity::class.java, intent).create().get()
        val description = activity.findViewById<TextView>(R.id.descriptionText)
        assertEquals("Loading products…", description.text.toString())
        assertEquals("Start extended trial", activity.findViewById<TextView>(R.id.btn_subscribe).text.toString())
        // One idle later, the loaded trial product replaces both texts in the same views.
        looper.idle()
        assertEquals("1 year plan: free trial, then \$19.99 per year", description.text.toString())
        assertEquals("Start free trial", activity.findViewById<TextView>(R.id.btn_subscribe).text.toString())
    }

    @Test
    fun subscribeWithUnpaidBillingShowsTheErrorAndStaysUnpaid() {
        val activity = openLoaded("Categories")
        click(activity, R.id.btn_subscribe)
        assertEquals("Billing unavailable", ShadowToast.getTextOfLatestToast())
        assertFalse(app.prefStore.isPremium())
        assertFalse(app.isPremiumActive())
        assertEquals(View.GONE, activity.vProgressOverlay.visibility)
        assertTrue(activity.findViewById<View>(R.id.btn_subscribe).isEnabled)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun restoreWithNoPurchaseTellsTheUserAndStaysUnpaid() {
        val activity = openLoaded("Categories")
        click(activity, R.id.btnRestore)
        assertEquals("Restore fail", ShadowToast.getTextOfLatestToast())
        assertFalse(app.prefStore.isPremium())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun withoutConnectionSubscribeAndRestoreShowTheNoConnectionAlert() {
        val activity = openLoaded("Categories", online = false)
        for (button in listOf(R.id.btn_subscribe, R.id.btnRestore)) {
            // Clearing recorded dialogs makes getLatestDialog return this button's dialog rather
            // than the one from the previous iteration.
            ShadowDialog.reset()
            click(activity, button)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            assertEquals(app.getString(R.string.announcement_dialog_message),
                dialog.findViewById<TextView>(android.R.id.message).text.toString())
        }
        assertFalse(ShadowToast.showedToast("Billing unavailable") || ShadowToast.showedToast("Restore fail"))
    }

    @Test
    fun closeAndBackFromOnboardingGoThroughConsentToMain() {
        // Close icon and system back are run in turn on fresh screens; each must start main and
        // finish.
        for (leave in listOf<(PaywallActivity) -> Unit>({ click(it, R.id.btnCloseIcon) }, { it.onBackPressed() })) {
            val activity = openLoaded("Onboarding")
            leave(activity)
            looper.idle()
            assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            assertTrue(activity.isFinishing)
        }
        // By then the onboarding-shown flag is set, unlike on the widget screen that opened this
        // paywall.
        assertTrue(app.prefStore.isOnboardingShown())
    }

    @Test
    fun closeFromCategoriesOnlyFinishes() {
        val activity = openLoaded("Categories")
        click(activity, R.id.btnCloseIcon)
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun termsAndPrivacyOpenTheirWebPages() {
        val activity = openLoaded("Themes")
        for ((button, page) in listOf(R.id.btnTerms to WebViewActivity.extraTos, R.id.btnPrivacy to WebViewActivity.extraPp)) {
            click(activity, button)
            // Starts are read from the activity's shadow, one per iteration, so each button's
            // intent is checked separately.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            assertEquals(page, intent.getStringExtra(WebViewActivity.extraPage))
        }
    }

    @Test
    fun theSubscribeButtonPlaysThePayloadsAnimation() {
        val onboarding = openLoaded("Onboarding")
        assertTrue(onboarding.findViewById<View>(R.id.btn_subscribe).animation is ScaleAnimation)
        assertNull(open("Categories").findViewById<View>(R.id.btn_subscribe).animation)
        loadOnboardingPlacement("a.test.c")
        val progress = open("Onboarding").findViewById<View>(R.id.progressBar)
        assertEquals(View.VISIBLE, progress.visibility)
        assertTrue(progress.animation is RotateAnimation)
    }

    @Test
    fun paidPurchaseStoresPremiumAndGoesToMain() {
        val activity = openLoaded("Categories")
        Adapty.purchasesPaid = true
        click(activity, R.id.btn_subscribe)
        assertTrue(app.prefStore.isPremium())
        assertTrue(app.isPremiumActive())
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun restoreFindingPremiumStoresItAndCloses() {
        val activity = openLoaded("Themes")
        Adapty.purchasesPaid = true
        click(activity, R.id.btnRestore)
        assertEquals("Restored successful", ShadowToast.getTextOfLatestToast())
        assertTrue(app.prefStore.isPremium())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anAlreadyPremiumUserIsNotChargedAgain() {
        val activity = openLoaded("Categories")
        app.prefStore.setPremium(true)
        Adapty.purchasesPaid = true
        click(activity, R.id.btn_subscribe)
        assertEquals("You already have an active subscription", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
        val toasts = ShadowToast.shownToastCount()
        click(activity, R.id.btnRestore)
        // The count rising by exactly one shows restore posts its own new toast rather than
        // leaving the earlier one.
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals("You already have an active subscription", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theTrialSwitchChoosesBetweenTheTrialAndThePlainProduct() {
        val activity = openLoaded("Onboarding")
        val switch = activity.findViewById<CompoundButton>(R.id.trialSwitch)
        switch.performClick()
        assertTrue(texts(activity).containsAll(listOf("Full access for \$4.99 per week", "Subscribe now")))
        switch.performClick()
        assertTrue(texts(activity).containsAll(listOf("1 year plan: free trial, then \$19.99 per year", "Start free trial")))
    }

    @Test
    fun theThreeOptionDesignFollowsTheChosenItemAndTheNotSureSwitch() {
        looper.idle()
        loadOnboardingPlacement("a.test.p")
        val activity = open("Onboarding").also { looper.idle() }
        val button = activity.findViewById<TextView>(R.id.subscribe_btn)
        click(activity, R.id.item2)
        assertTrue(activity.findViewById<CompoundButton>(R.id.radio_product_2).isChecked)
        assertFalse(activity.findViewById<CompoundButton>(R.id.radio_product_1).isChecked)
        assertEquals("Buy", button.text.toString())
        click(activity, R.id.not_sure_switch)
        assertTrue(activity.findViewById<CompoundButton>(R.id.radio_product_1).isChecked)
        assertEquals("Try free", button.text.toString())
        assertTrue(texts(activity).containsAll(listOf("For 1 year", "\$19.99/year (1.67 \$/month)")))
        assertFalse(texts(activity).contains("\$59.99, that is 5.00 \$/month"))
    }

    @Test
    fun comingBackOnlineActivatesBillingAgainAndMarksPurchasesRestorable() {
        val activity = openLoaded("Categories")
        setOnline(false)
        activity.showLoading()
        assertFalse(app.paywallManager.isRestored)
        setOnline(true)
        assertEquals(View.GONE, activity.vProgressOverlay.visibility)
        assertTrue(app.paywallManager.isRestored)
    }
}
