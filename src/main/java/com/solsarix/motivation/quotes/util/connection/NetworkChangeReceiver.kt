/*
 * Reacts to connectivity broadcasts by passing the online state to NetworkMonitor and setting the
 * application's isPaywallShown flag. Going online may call activateAdapty and then sets the flag.
 * Going offline clears it, so the next reconnect can activate again.
 */
package com.solsarix.motivation.quotes.util.connection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log

import com.solsarix.motivation.quotes.MQApplication
import app.paywall2.PaywallManager

import javax.inject.Inject

class NetworkChangeReceiver : BroadcastReceiver() {
    @Inject lateinit var paywallManager: PaywallManager

    /**
     * Injection runs at construction, so paywallManager is set before onReceive uses it.
     */
    init {
        injectDependencies()
    }

    private fun injectDependencies() {
        MQApplication.instance!!.appComponent!!.initialize()
        MQApplication.instance!!.appComponent!!.injector().injectNetworkChangeReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            connectivity.NetworkMonitor.onConnectivityChanged(isOnline(context))
            if (isOnline(context)) {
                Log.v("NetworkChangeReceiver", "Online Connect Intenet ")
                // For example, the first online broadcast with the flag false and no
                // onboardingPaywall calls activateAdapty. A second online broadcast finds the flag
                // true and skips it.
                if ((!MQApplication.instance!!.isPaywallShown) && (paywallManager.onboardingPaywall == null)) {
                    MQApplication.instance!!.activateAdapty()
                }
                MQApplication.instance!!.isPaywallShown = true
            } else {
                Log.v("NetworkChangeReceiver", "Conectivity Failure !!! ")
                MQApplication.instance!!.isPaywallShown = false
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    private fun isOnline(context: Context): Boolean {
        try {
            val connectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            // A null activeNetworkInfo, meaning no default network, counts as offline.
            return (networkInfo != null && networkInfo.isConnected)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            return false
        }
    }
}
