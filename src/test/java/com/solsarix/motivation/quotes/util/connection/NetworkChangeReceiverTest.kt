/*
 * Checks the app's connectivity receiver in two ways. One test sends CONNECTIVITY_CHANGE through
 * the application while the shadow ConnectivityManager reports no network and then Wi-Fi. The
 * other calls the registered receiver's onReceive directly to see how it treats the paywall
 * manager.
 */
package com.solsarix.motivation.quotes.util.connection

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.solsarix.motivation.quotes.MQApplication
import connectivity.NetworkMonitor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetworkChangeReceiverTest {
    private val app = MQApplication.instance!!
    private val change = Intent("android.net.conn.CONNECTIVITY_CHANGE")

    @Test
    fun connectivityBroadcastReachesNetworkMonitorAndTheApp() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // A null active network is the offline case.
        connectivity.setActiveNetworkInfo(null)
        app.sendBroadcast(change)
        // The broadcast is delivered on the main looper, so the looper must be idled before
        // NetworkMonitor and the app are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(NetworkMonitor.isConnected())
        assertFalse(app.isPaywallShown)

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        app.sendBroadcast(change)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(NetworkMonitor.isConnected())
        assertTrue(app.isPaywallShown)
    }

    @Test
    fun goingOnlineBeforeTheOnboardingPaywallLoadedActivatesBillingOnce() {
        // first throws if the app registered no NetworkChangeReceiver at runtime.
        val receiver = shadowOf(app).registeredReceivers.first { it.broadcastReceiver is NetworkChangeReceiver }.broadcastReceiver
        val paywallManager = app.paywallManager
        assertNull(paywallManager.onboardingPaywall)
        receiver.onReceive(app, change)
        assertTrue(paywallManager.isInitialized)

        // After one activation, resetting the flag and receiving again leaves it false, so the
        // receiver activates billing only once.
        paywallManager.isInitialized = false
        receiver.onReceive(app, change)
        assertFalse(paywallManager.isInitialized)
    }
}
