package consent

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentManagerTest {

    @Test
    fun unreachableConsentServerAnswersFailureOnTheMainThread() {
        var outcome = ""
        ConsentManager.getInstance().requestConsent(object : ConsentListener {
            override fun onFailure() { outcome = "failure" }
            override fun onSuccess(result: String?) { outcome = "success $result" }
        })
        assertEquals("", outcome)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("failure", outcome)
    }
}
