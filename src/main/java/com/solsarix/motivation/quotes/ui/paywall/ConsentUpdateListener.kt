/*
 * Routes the result of a consent info update for PaywallActivity. When the manager says the
 * consent dialog should show, it opens the form; in every other case, including a failed update,
 * the activity goes on to the main screen.
 */
package com.solsarix.motivation.quotes.ui.paywall

import com.explorestack.consent.Consent
import com.explorestack.consent.ConsentInfoUpdateListener
import com.explorestack.consent.ConsentManager
import com.explorestack.consent.exception.ConsentManagerException

internal class ConsentUpdateListener(
    private val consentManager: ConsentManager,
    private val paywallActivity: PaywallActivity
) : ConsentInfoUpdateListener {

    override fun onConsentInfoUpdated(consent: Consent) {
        val shouldShowDialog = consentManager.shouldShowConsentDialog()
        if (shouldShowDialog == Consent.ShouldShow.TRUE) {
            PaywallActivity.openConsentForm(paywallActivity)
            // The loading overlay is hidden here only; on the other paths, navigateToMain hides
            // it.
            paywallActivity.hideLoading()
        } else if (consent.status == Consent.Status.UNKNOWN) {
            PaywallActivity.proceedToMain(paywallActivity)
        } else {
            PaywallActivity.proceedToMain(paywallActivity)
        }
    }

    override fun onFailedToUpdateConsentInfo(consentManagerException: ConsentManagerException) {
        PaywallActivity.proceedToMain(paywallActivity)
    }
}
