/*
 * Shows an onboarding screen whose continue button sends the user either to the paywall or to the
 * main screen. onCreate inflates the layout, injects dependencies and then calls onLayoutReady,
 * which looks up the views and wires the click handler; injection must come first because the
 * handler reads the injected managers. The button stays disabled until remote config loads or
 * fails, unless the feature flag turns remote config off. When the onboarding paywall is enabled
 * but not yet available, a progress overlay shows and navigation waits 4000 ms on a handler that
 * onDestroy clears.
 */
package com.solsarix.motivation.quotes.ui.ob

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import analytics.AnalyticsLogger
import app.ads.BaseAdActivity
import app.flags.FeatureFlags
import app.paywall2.PaywallManager
import app.prefs.PreferencesStore
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.main.MainActivity
import com.solsarix.motivation.quotes.ui.paywall.PaywallActivity
import javax.inject.Inject
import remoteconfig.RemoteConfigCallback
import remoteconfig.RemoteConfigManager

class OnboardingWidgetActivity : BaseAdActivity() {

    @Inject
    lateinit var eventLogger: AnalyticsLogger

    @Inject
    lateinit var paywallManager: PaywallManager

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    @Inject
    lateinit var prefStore: PreferencesStore

    lateinit var vProgressOverlay: View

    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_onboarding_widget)
        injectDependencies()

        // trigger callback to set up UI elements
        onLayoutReady()

        eventLogger.logOnboardingViewed(4)
    }

    lateinit var btnContinue: Button

    // injects this activity's dependencies through the base activity's component
    private fun injectDependencies() {
        // The !! assertions throw if the base activity's component is null, and initialize runs
        // before the injector is requested.
        appComponent!!.initialize()
        appComponent!!.injector().injectOnboardingWidgetActivity(this@OnboardingWidgetActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending delayed navigation so it cannot start an activity after this one is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onLayoutReady() {
        super.onLayoutReady()
        btnContinue = findViewById(R.id.btn_continue)
        vProgressOverlay = findViewById(R.id.v_progress_overlay)

        btnContinue.setOnClickListener {
            // With remote config off, the paywall opens directly without consulting the
            // monetization config.
            if (!FeatureFlags.isRemoteConfigEnabled()) {
                openPaywall()
            } else if (remoteConfigManager.monetizationConfig?.paywall?.enableOnboarding == true) {

                // Waits only for this exact state: initialized is true, isLoaded is false and
                // onboardingPaywall is null. Any other combination navigates at once.
                if (paywallManager.isInitialized
                    && !paywallManager.isLoaded
                    && paywallManager.onboardingPaywall == null
                ) {
                    showProgressOverlay()
                    // After the delay, navigation proceeds whether or not the paywall has loaded.
                    handler.postDelayed({
                        navigateNext()
                    }, 4000)
                } else {
                    navigateNext()
                }
            } else {
                navigateNext()
            }
        }

        // disable button until configs are received
        if (!remoteConfigManager.isLoaded) {
            btnContinue.isEnabled = false
            // Both outcomes re-enable the button, so a failed load still lets the user continue.
            remoteConfigManager.setListener(object : remoteconfig.RemoteConfigCallback {
                override fun onLoadSuccess() {
                    btnContinue.isEnabled = true
                }

                override fun onLoadFail() {
                    btnContinue.isEnabled = true
                }
            })
        }

        if (!FeatureFlags.isRemoteConfigEnabled()) {
            // Overrides the disable above when the flag turns remote config off.
            btnContinue.isEnabled = true
        }
    }

    private fun showProgressOverlay() {
        vProgressOverlay.visibility = View.VISIBLE
    }

    private fun navigateNext() {
        // Reads the config again at navigation time. The onboarding-shown preference is saved only
        // on the main-screen branch.
        val intent = if (remoteConfigManager.monetizationConfig?.paywall?.enableOnboarding == true) {
            Intent(this@OnboardingWidgetActivity, PaywallActivity::class.java)
        } else {
            prefStore.setOnboardingShown(true)
            Intent(this@OnboardingWidgetActivity, MainActivity::class.java)
        }

        if (remoteConfigManager.monetizationConfig?.paywall?.enableOnboarding == true) {
            // Uses the same condition as above, so only the paywall intent gets the origin extra.
            intent.putExtra("EXTRA_FROM_ACTIVITY", "Onboarding")
        }

        startActivity(intent)
        // Finishing removes onboarding from the back stack.
        finish()
    }

    private fun openPaywall() {
        // Unlike navigateNext, this path never saves the onboarding-shown preference.
        val intent = Intent(this, PaywallActivity::class.java)
        intent.putExtra("EXTRA_FROM_ACTIVITY", "Onboarding")
        startActivity(intent)
        finish()
    }
}
