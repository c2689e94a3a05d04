/*
 * Checks the consent request body built from the app key, the consent and the advertising info.
 * Also checks how a consent response is parsed, including one with keys missing.
 */
package app.consent

import android.content.Context
import com.appodeal.ads.Appodeal
import com.explorestack.consent.Consent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun requestBodyIsBuiltFromAdInfo() {
        // load is overridden to do nothing, so the id and tracking flag set by hand are what the
        // request reads.
        val adInfo = object : AdvertisingIdTask.AdInfo() {
            override fun load(context: Context) {}
        }
        adInfo.advertisingId = "ad-id-1"
        adInfo.limitAdTracking = true
        val request = ConsentRequest.buildRequest(context, "app-key", Consent(Consent.Status.PERSONALIZED), adInfo).build() as ConsentRequest

        val body = JSONObject(request.toJsonString())
        assertEquals("app-key", body.getJSONObject("app").getString("key"))
        assertEquals(context.packageName, body.getJSONObject("app").getString("packageName"))
        val device = body.getJSONObject("device")
        assertEquals("ad-id-1", device.getString("id"))
        // A limitAdTracking of true is sent as advertisingTracking false, so the flag is inverted.
        assertEquals(false, device.getBoolean("advertisingTracking"))
        assertEquals("Android", device.getString("os"))
        assertEquals("PERSONALIZED", body.getJSONObject("consent").getString("status"))
        // sdk_ver follows whatever Appodeal version is on the classpath rather than a fixed value.
        assertEquals(Appodeal.getVersion(), body.getString("sdk_ver"))
        assertEquals("1.0.5", body.getString("ver"))
    }

    @Test
    fun responseIsParsedAndAbsentKeysStayNull() {
        val response = ConsentResponse.fromJson(
            JSONObject("""{"form":{"show":false,"url":"https://consent.example/form"},"consent":{"status":"NON_PERSONALIZED"}}""")
        )
        assertEquals(false, response.showForm)
        assertEquals("https://consent.example/form", response.formUrl)
        assertEquals(Consent.Status.NON_PERSONALIZED, response.consent.status)

        // With an empty form object and no consent key, every field stays null instead of taking a
        // default.
        val empty = ConsentResponse.fromJson(JSONObject("""{"form":{}}"""))
        assertNull(empty.showForm)
        assertNull(empty.formUrl)
        assertNull(empty.consent)
    }
}
