/*
 * Stand-in for an outside SDK's facade (sdk.Sdk), which no registry serves: it keeps the app name,
 * whether it runs, and the user id it was given, and sends nothing anywhere.
 */
package sdk

import android.app.Application

class Sdk private constructor() {
    private var appName: String? = null
    private var running = false
    private var userId: String? = null

    fun init(app: Application, name: String) {
        appName = name
    }

    fun start() {
        running = true
    }

    fun stop() {
        running = false
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    companion object {
        private val instance = Sdk()

        @JvmStatic
        fun getInstance(): Sdk = instance
    }
}
