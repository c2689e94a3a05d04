/*
 * Shows the splash layout for a fixed one-second delay, then opens either the main screen or
 * onboarding depending on the stored onboarding flag, and finishes itself so Back does not return
 * here. Dependencies are injected before onLayoutReady schedules navigation, because the delayed
 * navigateNext reads prefStore.
 */
package com.solsarix.motivation.quotes.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import app.ads.BaseAdActivity
import app.prefs.PreferencesStore
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.main.MainActivity
import com.solsarix.motivation.quotes.ui.ob.OnboardingActivity
import javax.inject.Inject

class SplashActivity : BaseAdActivity() {

    @Inject
    lateinit var prefStore: PreferencesStore

    private val handler = Handler()
    /**
     * One Runnable instance is kept so onDestroy can remove exactly this pending callback.
     */
    private val navigateRunnable = Runnable { navigateNext() }
    private val delayMillis: Long = 1000

    private fun injectDependencies() {
        appComponent!!.initialize()
        appComponent!!.injector().injectSplashActivity(this)
    }

    private fun navigateNext() {
        if (prefStore.isOnboardingShown()) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this, OnboardingActivity::class.java))
            finish()
        }
    }

    override fun onLayoutReady() {
        super.onLayoutReady()
        handler.postDelayed(navigateRunnable, delayMillis)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        injectDependencies()
        onLayoutReady()

        MQApplication.getInstance()!!.logAppLaunch()
    }

    override fun onDestroy() {
        // Removing the pending runnable stops a destroyed splash from starting the next screen
        // once the 1000 ms delay ends.
        handler.removeCallbacks(navigateRunnable)
        super.onDestroy()
    }
}
