/*
 * Shows one interstitial ad full screen and then closes. onCreate starts a 30-second timeout and
 * initializes Appodeal. On success, showInterstitial shows a progress overlay, calls
 * requestInterstitial, and on either outcome registers the interstitial callbacks. Those callbacks
 * show the ad once it loads and finish the activity on failure, click, close or expiry. The loaded
 * flag connects the callbacks to the timeout, and onCleanup cancels the timeout and unregisters
 * the callbacks.
 */
package com.solsarix.motivation.quotes.ui.main

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import app.ads.BaseAdActivity
import com.appodeal.ads.Appodeal
import com.appodeal.ads.InterstitialCallbacks
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.initializing.ApdInitializationError
import com.solsarix.motivation.quotes.R

class InterActivity : BaseAdActivity() {
    /**
     * Set to true by onInterstitialLoaded or onInterstitialShown and read only by onLoadTimeout,
     * so once it is true the timeout no longer closes the screen.
     */
    var loaded = false
    private val handler = Handler()
    lateinit var vProgressOverlayDark: View
    /**
     * 30 * 1000 = 30000 milliseconds, which is 30 seconds.
     */
    private val timeoutMillis: Long = 30 * 1000
    private fun registerInterstitialCallbacks() {
        Appodeal.setInterstitialCallbacks(object : InterstitialCallbacks {
            override fun onInterstitialLoaded(isPrecache: Boolean) {
                loaded = true
                Log.v("WidgetPushInter", "onInterstitialLoaded isPrecache $isPrecache")
                // The ad is shown as soon as it loads, with this activity as its host.
                Appodeal.show(this@InterActivity, Appodeal.INTERSTITIAL)
            }

            override fun onInterstitialFailedToLoad() {
                finish()
                Log.v("WidgetPushInter", "onInterstitialFailedToLoad")
                hideProgress()
            }

            override fun onInterstitialClicked() {
                finish()
                Log.v("WidgetPushInter", "onInterstitialClicked")
            }

            override fun onInterstitialShown() {
                loaded = true
                hideProgress()
                Log.v("WidgetPushInter", "onInterstitialShown")
            }

            override fun onInterstitialClosed() {
                // Unregisters the callbacks before finishing, which onCleanup also does.
                Appodeal.setInterstitialCallbacks(null)
                Log.v("WidgetPushInter", "onInterstitialClosed")
                finish()
            }

            override fun onInterstitialShowFailed() {
                hideProgress()
                finish()
                Log.v("WidgetPushInter", "onInterstitialShowFailed")
            }

            override fun onInterstitialExpired() {
                finish()
                Log.v("WidgetPushInter", "onInterstitialExpired")
                hideProgress()
            }
        })
    }

    private fun showProgress() {
        vProgressOverlayDark.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        vProgressOverlayDark.visibility = View.GONE
    }

    private fun showInterstitial(source: String) {
        // If interstitials are not initialized, the screen closes at once and does not wait for
        // the timeout.
        if (Appodeal.isInitialized(Appodeal.INTERSTITIAL)) {
            showProgress()
            Log.v("WidgetPushInter", "isInitialized setInterstitialCallbacks")
            // The ready and not-ready lambdas both register the same callbacks, so the two
            // outcomes differ only in the logged message.
            requestInterstitial(
                { onInterstitialReady(this) },
                { onInterstitialNotReady(this) }

            )
        } else {
            Log.v("WidgetPushInter", "NOT Initialized")
            hideProgress()
            finish()
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inter)
        vProgressOverlayDark = findViewById(R.id.progressOverlayDark)
        // Closes the screen if no interstitial was loaded within the timeout
        handler.postDelayed({onLoadTimeout(this)}, timeoutMillis)
        initAppodealWithCallback(object : ApdInitializationCallback {
            override fun onInitializationFinished(errors: List<ApdInitializationError>?) {
                // A null or empty error list counts as success, and any reported error closes the
                // screen.
                if (errors == null || errors.isEmpty()) {
                    showInterstitial("widget")
                } else finish()
            }
        })
    }

    override fun onCleanup() {
        super.onCleanup()
        // Passing null removes every pending message on this handler, including the timeout, so
        // onLoadTimeout cannot run after cleanup.
        handler.removeCallbacksAndMessages(null)
        Appodeal.setInterstitialCallbacks(null)
    }

    companion object {
        private fun onInterstitialReady(activity: InterActivity){
            Log.v("WidgetPushInter", "success")
            activity.registerInterstitialCallbacks()
        }
        private fun onInterstitialNotReady(activity: InterActivity){
            Log.v("WidgetPushInter", "failed")
            activity.registerInterstitialCallbacks()
        }
        private fun onLoadTimeout(activity: InterActivity){
            Log.v("WidgetPushInter", "isLoaded")
            // For example, if onInterstitialLoaded fired at 10 s, loaded is true at 30 s and the
            // screen stays open; otherwise it finishes.
            if (!activity.loaded) activity.finish()
        }
    }
}
