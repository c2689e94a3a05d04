/*
 * Fetches Firebase Remote Config and copies its values into fields the rest of the app reads: a
 * decoded monetization config, push times written into the application's default push times, the
 * rate-prompt delay and limit, ad feed placement codes and the interstitial delay.
 * fetchRemoteConfig must run first, because it sets up the config object that the other methods
 * read. Completion goes to onFetchComplete, which either applies the values or reports failure to
 * the listener. Each applied value is also sent to Amplitude as a user property.
 */
package remoteconfig

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.solsarix.motivation.quotes.MQApplication
import ads.config.MonetizationConfig
import app.domain.TimePair
import kotlinx.serialization.json.Json
import com.amplitude.api.Amplitude
import java.util.UUID
import com.amplitude.api.Identify

class RemoteConfigManager {


    /**
     * Becomes true only after a successful apply and is never reset, so a later failed fetch
     * leaves it true.
     */
    var isLoaded = false
        private set
    /**
     * True from the start of fetchRemoteConfig until either the failure branch or the end of
     * applyRemoteConfig clears it.
     */
    var isFetching = false
        private set
    private var listener: RemoteConfigCallback? = null

    private lateinit var fbRemoteConfig: FirebaseRemoteConfig
    var monetizationConfig: MonetizationConfig? = null
        private set
    var customRateDelay = 0f
        private set
    var customRateLimit = 0
        private set

    private var pushSchedules = ArrayList<String>()
    private var placements = ArrayList<String>()
    var adTypes = ArrayList<Int>()
        private set
    private var fetchIntervalMillis: Long = 1000 * 60 * 1
    /**
     * Defaults to 60000 ms and keeps its last value when the config has no interstitial delay.
     */
    var interstitialDelayMillis: Long = 1000 * 60 * 1
        private set

    /**
     * A fetch within 3600 seconds of the last successful one can be answered from Firebase's cache
     * instead of the server.
     */
    private fun configureSettings(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.minimumFetchIntervalInSeconds = 60 * 60
    }

    fun fetchRemoteConfig() {
        // Assigned here because fbRemoteConfig is lateinit, so applyRemoteConfig depends on this
        // call having run first.
        fbRemoteConfig = com.google.firebase.ktx.Firebase.remoteConfig
        isFetching = true
        val configSettings = remoteConfigSettings { configureSettings(this) }
        fbRemoteConfig.setConfigSettingsAsync(configSettings)
        fbRemoteConfig.fetchAndActivate()
                .addOnCompleteListener { task -> onFetchComplete(task) }
    }

    /**
     * Only success or failure is checked, and the Boolean telling whether new values were
     * activated is ignored, so the active values are applied even when nothing new arrived. On
     * success, isFetching is cleared at the end of applyRemoteConfig instead of here.
     */
    private fun onFetchComplete(task: Task<Boolean>) {
        Log.v("qwqw", "task " + task.isSuccessful)
        if (task.isSuccessful) {
            applyRemoteConfig()
        } else {
            if (listener != null) listener!!.onLoadFail()
            isFetching = false
        }
    }

    /**
     * Records the value as an Amplitude user property, e.g. key "[remote] custom_rate_limit" with
     * value "3".
     */
    private fun logParam(key: String, value: String) {
        Amplitude.getInstance().identify(Identify().set(key, value))
    }

    private fun remoteKey(key: String): String {
        return "[remote] $key"
    }

    private fun applyRemoteConfig() {

        val monetizationConfigJson = fbRemoteConfig.getString("monetization_config")
        logParam(remoteKey("monetization_config"), monetizationConfigJson)

        val json = Json
        // The decoded config feeds both the placement codes and the interstitial delay further
        // down.
        monetizationConfig = json.decodeFromString<MonetizationConfig>(monetizationConfigJson)

        // times

        val defaultTimes = fbRemoteConfig.getString("default_push_schedule")
        logParam(remoteKey("default_push_schedule"), defaultTimes)
        // An empty value leaves earlier push times and defaultPushTimes unchanged.
        if (defaultTimes.isNotEmpty()) {
            pushSchedules = json.decodeFromString<ArrayList<String>>(defaultTimes)
            val result = ArrayList<TimePair>()
            for (time in pushSchedules) {
                // Each entry has the form "hour:minute", e.g. "9:30" gives hour 9 and minute 30,
                // paired with a fresh random id.
                val list = time.split(":")
                val id = UUID.randomUUID().toString()
                val hour = list[0].toInt()
                val minute = list[1].toInt()
                result.add(TimePair(id, hour, minute))
            }
            // Written by position, so n remote times replace the first n default entries, and
            // entries past n are not touched here.
            for ((counter, timePair) in result.withIndex()) {
                MQApplication.instance!!.getDefaultPushTimes()[counter] = timePair
            }
        }

        // custom_rate_delay

        customRateDelay = fbRemoteConfig.getDouble("custom_rate_delay").toFloat()
        logParam(remoteKey("custom_rate_delay"), customRateDelay.toString())

        // custom_rate_limit

        customRateLimit = fbRemoteConfig.getLong("custom_rate_limit").toInt()
        logParam(remoteKey("custom_rate_limit"), customRateLimit.toString())

        if (monetizationConfig != null) {
            placements = monetizationConfig!!.feedConfig
            adTypes.clear()
            for (placement in placements) {
                // Brackets and spaces are stripped, e.g. "[ inter ]" becomes "inter" and maps to
                // -2, while "[4]" becomes 4.
                val converted = placement
                        .replace("[", "")
                        .replace("]", "")
                        .replace(Regex(" "), "")
                try {
                    val value = when (converted) {
                        "inter" -> -2
                        "native" -> -1
                        "paywall" -> -3
                        else -> converted.toInt()
                    }
                    // adTypes is cleared above, so each successful apply lists the placements
                    // once. Unknown words are skipped.
                    adTypes.add(value)
                } catch (ex: NumberFormatException) {
                    continue
                }
            }
        }

        // inter timer
        if (monetizationConfig?.interstitial?.interstitialDelay != null) interstitialDelayMillis = (monetizationConfig?.interstitial?.interstitialDelay!! * 1000L)
        Log.v("inter_timer","interstitialDelay $interstitialDelayMillis");

        // The listener fires before isLoaded is set, so inside onLoadSuccess isLoaded is still
        // false on the first load.
        if (listener != null) {
            Log.v("qwqw", "manager onRemoteConfigLoaded")
            listener!!.onLoadSuccess()
        }
        isLoaded = true
        isFetching = false
    }


    /**
     * Passing null detaches the callback, and later fetch results then only update the fields.
     */
    fun setListener(listener: RemoteConfigCallback?) {
        this.listener = listener
    }

    companion object
}
