package app.flags

import android.content.ContextWrapper
import android.content.res.Resources
import com.solsarix.motivation.quotes.MQApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureFlagsTest {

    @Test
    fun flagsAreReadFromTheResources() {
        val app = MQApplication.instance!!
        assertTrue(FeatureFlags.isPremiumEnabled() && FeatureFlags.isRemoteConfigEnabled())
        @Suppress("DEPRECATION")
        val off = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getBoolean(id: Int) = false
        }
        try {
            FeatureFlags.init(object : ContextWrapper(app) {
                override fun getResources() = off
            })
            assertFalse(FeatureFlags.isPremiumEnabled())
            assertFalse(FeatureFlags.isRemoteConfigEnabled())
        } finally {
            FeatureFlags.init(app)
        }
    }
}
