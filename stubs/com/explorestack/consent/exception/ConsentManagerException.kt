/*
 * Stand-in for Explorestack's consent SDK exceptions (com.explorestack.consent.exception).
 */
package com.explorestack.consent.exception

open class ConsentManagerException @JvmOverloads constructor(val reason: String, cause: Throwable? = null) :
    Exception(reason, cause)

class ConsentManagerNetworkException @JvmOverloads constructor(reason: String, cause: Throwable? = null) :
    ConsentManagerException(reason, cause)
