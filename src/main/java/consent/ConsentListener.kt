/*
 * On success, callers get a status name; a failure carries no detail.
 */
package consent

/**
 * The outcome of ConsentManager.requestConsent: the consent status, or a failure.
 */
interface ConsentListener {
    fun onFailure()
    fun onSuccess(result: String?)
}
