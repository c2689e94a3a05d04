/*
 * Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry serves
 * and whose server cannot be reached here. fetchAndActivate reads remote_config.json beside this
 * file, which stands for the console's config; a value that is an object or array is handed on
 * as its JSON text. The tasks are real play-services-tasks ones.
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

class FirebaseRemoteConfig private constructor() {
    private var activeValues: Map<String, String> = emptyMap()

    /**
     * The settings are ignored here, so no minimum fetch interval limits fetchAndActivate as it
     * does in Firebase.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        return Tasks.forResult(null)
    }

    /** The task's result is true when the fetched values replaced different active ones. */
    fun fetchAndActivate(): Task<Boolean> {
        val fetched = try {
            val text = javaClass.getResourceAsStream("remote_config.json")!!.bufferedReader().use { it.readText() }
            Json.parseToJsonElement(text).jsonObject.mapValues { (_, value) ->
                if (value is JsonPrimitive) value.content else value.toString()
            }
        } catch (e: Exception) {
            return Tasks.forException(e)
        }
        val changed = fetched != activeValues
        activeValues = fetched
        return Tasks.forResult(changed)
    }

    fun getString(key: String): String = activeValues[key] ?: ""

    /**
     * A value that is not a number gives 0 here and in getDouble, where Firebase throws
     * IllegalArgumentException.
     */
    fun getLong(key: String): Long = activeValues[key]?.toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = activeValues[key]?.toDoubleOrNull() ?: 0.0

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
