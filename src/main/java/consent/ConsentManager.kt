/*
 * A singleton wrapper that requests consent info for MQApplication.appKey from the consent SDK. It
 * reduces a success to the status enum's name and a failure to a bare onFailure, dropping the
 * exception.
 */
package consent

import com.explorestack.consent.Consent
import com.explorestack.consent.ConsentInfoUpdateListener
import com.explorestack.consent.exception.ConsentManagerException
import com.solsarix.motivation.quotes.MQApplication

/**
 * Asks the consent SDK for the user's ads consent under the app key and reports the status name.
 */
class ConsentManager private constructor() {

    fun requestConsent(listener: ConsentListener) {
        // This needs MQApplication.instance to be set; otherwise it throws before any request is
        // made.
        val sdk = com.explorestack.consent.ConsentManager.getInstance(MQApplication.instance!!)
        sdk.requestConsentInfoUpdate(MQApplication.appKey, object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consent: Consent) {
                listener.onSuccess(consent.status.name)
            }

            override fun onFailedToUpdateConsentInfo(consentManagerException: ConsentManagerException) {
                listener.onFailure()
            }
        })
    }

    companion object {
        /**
         * The instance is created eagerly with the companion; the private constructor makes it the
         * only one.
         */
        private val instance = ConsentManager()

        @JvmStatic
        fun getInstance(): ConsentManager = instance
    }
}
