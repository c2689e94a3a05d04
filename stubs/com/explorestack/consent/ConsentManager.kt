/*
 * Stand-in for Explorestack's consent SDK (com.explorestack.consent), which no registry serves.
 * Its consent server cannot be reached here: a consent info update and a form load fail with a
 * network error, posted to the main thread, and the manager never asks to show the dialog.
 */
package com.explorestack.consent

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.explorestack.consent.exception.ConsentManagerException
import com.explorestack.consent.exception.ConsentManagerNetworkException

class ConsentManager private constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun requestConsentInfoUpdate(appKey: String, listener: ConsentInfoUpdateListener) {
        mainHandler.post { listener.onFailedToUpdateConsentInfo(ConsentManagerNetworkException("Request Error")) }
    }

    fun shouldShowConsentDialog(): Consent.ShouldShow = Consent.ShouldShow.UNKNOWN

    companion object {
        private val instance = ConsentManager()

        @JvmStatic
        fun getInstance(context: Context): ConsentManager = instance

        /** Extra fields merged last into a consent request body; none are set here. */
        @JvmStatic
        fun getExtraData(): Map<String, Any?> = emptyMap()
    }
}

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdated(consent: Consent)
    fun onFailedToUpdateConsentInfo(consentManagerException: ConsentManagerException)
}

interface ConsentFormListener {
    fun onConsentFormLoaded()
    fun onConsentFormOpened()
    fun onConsentFormClosed(consent: Consent)
    fun onConsentFormError(error: ConsentManagerException)
}

class ConsentForm private constructor(private val listener: ConsentFormListener?) {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Never set true here, because load always fails, so showAsActivity always reports that the
     * form is not loaded; in the SDK a successful load sets it.
     */
    var isLoaded = false
        private set

    fun load() {
        mainHandler.post { listener?.onConsentFormError(ConsentManagerNetworkException("Request Error")) }
    }

    fun showAsActivity() {
        if (!isLoaded) {
            mainHandler.post { listener?.onConsentFormError(ConsentManagerException("Form is not loaded")) }
        }
    }

    class Builder(context: Context) {
        private var listener: ConsentFormListener? = null

        fun withListener(listener: ConsentFormListener): Builder {
            this.listener = listener
            return this
        }

        fun build(): ConsentForm = ConsentForm(listener)
    }
}
