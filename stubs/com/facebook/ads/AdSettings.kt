/*
 * Stand-in for Audience Network's AdSettings: the served SDK (5.8.0) lacks setDataProcessingOptions.
 * It takes the data processing options it is given; no ad request runs here to carry them.
 */
package com.facebook.ads

object AdSettings {
    @JvmStatic
    fun setDataProcessingOptions(options: Array<String>) = setDataProcessingOptions(options, 0, 0)

    @JvmStatic
    fun setDataProcessingOptions(options: Array<String>, country: Int, state: Int) {
    }
}
