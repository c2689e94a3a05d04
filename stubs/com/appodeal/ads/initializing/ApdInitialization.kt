/*
 * Stand-in for Appodeal's initialisation callback and error (com.appodeal.ads.initializing).
 * See com.appodeal.ads.Appodeal.
 */
package com.appodeal.ads.initializing

interface ApdInitializationCallback {
    fun onInitializationFinished(errors: List<ApdInitializationError>?)
}

class ApdInitializationError(message: String) : Exception(message)
