/*
 * Reports the result of a profile load: the AdaptyProfile on success, or only a message string on
 * failure.
 */
package listeners

import com.adapty.models.AdaptyProfile

interface ProfileListener {
    fun onProfileLoaded(profile: AdaptyProfile)
    fun onProfileLoadFailed(message: String)
}
