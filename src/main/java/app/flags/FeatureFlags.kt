/*
 * Both switches read true until init runs, so any read before init sees them on. init can be
 * called again to reread the resources; the getters only return the stored values.
 */
package app.flags

import android.content.Context
import com.solsarix.motivation.quotes.R

/**
 * Switches read once from res/values/feature_flags.xml when the application starts.
 */
object FeatureFlags {

    private var premiumEnabled = true
    private var remoteConfigEnabled = true

    fun init(context: Context) {
        premiumEnabled = context.resources.getBoolean(R.bool.feature_premium_enabled)
        remoteConfigEnabled = context.resources.getBoolean(R.bool.feature_remote_config_enabled)
    }

    fun isPremiumEnabled() = premiumEnabled

    fun isRemoteConfigEnabled() = remoteConfigEnabled
}
