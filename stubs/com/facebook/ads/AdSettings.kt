/*
 * Stand-in for Audience Network's AdSettings: the served SDK (5.8.0) lacks setDataProcessingOptions.
 * It keeps the data processing options it is given, for the ad requests that never run here.
 */
package com.facebook.ads

object AdSettings {
    var dataProcessingOptions: Array<String> = arrayOf()
        private set
    var dataProcessingCountry = 0
        private set
    var dataProcessingState = 0
        private set

    @JvmStatic
    fun setDataProcessingOptions(options: Array<String>) = setDataProcessingOptions(options, 0, 0)

    @JvmStatic
    fun setDataProcessingOptions(options: Array<String>, country: Int, state: Int) {
        dataProcessingOptions = options
        dataProcessingCountry = country
        dataProcessingState = state
    }
}
