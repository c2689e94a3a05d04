/*
 * Stand-in for AppsFlyer's SDK (af-android-sdk): the served SDK does not run under Robolectric
 * (it loads optional referrer SDKs that are not there). It keeps a per-install AppsFlyer id and the
 * customer user id; with no attribution server here, start reports a failed launch and the
 * conversion data never arrives.
 */
package com.appsflyer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.appsflyer.attribution.AppsFlyerRequestListener
import java.util.UUID

class AppsFlyerLib private constructor() {
    private var conversionListener: AppsFlyerConversionListener? = null
    private var customerUserId: String? = null

    /**
     * devKey and context are ignored here, where AppsFlyer's init registers the dev key for the
     * app.
     */
    fun init(devKey: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        conversionListener = listener
        return this
    }

    fun start(context: Context, devKey: String, listener: AppsFlyerRequestListener?) {
        Handler(Looper.getMainLooper()).post {
            listener?.onError(-1, "no attribution server")
            conversionListener?.onConversionDataFail("no attribution server")
        }
    }

    fun setCustomerUserId(id: String?) {
        customerUserId = id
    }

    fun getAppsFlyerUID(context: Context): String? {
        val prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE)
        return prefs.getString("uid", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("uid", it).apply() }
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
