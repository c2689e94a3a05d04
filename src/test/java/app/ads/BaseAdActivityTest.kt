/*
 * Drives BaseAdActivity through a real CategoryActivity to check interstitial requests, banner
 * loading and the battery saver toast. Appodeal.fillForTest decides whether the ad calls find an
 * ad. The callbacks append to calls, and the tests compare the order of its entries.
 */
package app.ads

import android.content.Context
import android.os.Looper
import android.os.PowerManager
import android.view.View
import banner.BannerListener
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerView
import com.appodeal.ads.InterstitialCallbacks
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.initializing.ApdInitializationError
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.category.CategoryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BaseAdActivityTest {

    private val calls = ArrayList<String>()

    /**
     * fillForTest is static state, so it is reset before and after every test to keep a true from
     * leaking into the next one.
     */
    @Before
    fun setUp() = Appodeal.fillForTest(false)

    @After
    fun tearDown() = Appodeal.fillForTest(false)

    private fun start(): BaseAdActivity {
        val activity = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        idle()
        return activity
    }

    /**
     * Runs main-looper tasks, including those posted with a delay of up to one second.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun requestInterstitial(activity: BaseAdActivity) {
        activity.initAppodeal()
        Appodeal.setInterstitialCallbacks(object : InterstitialCallbacks {
            override fun onInterstitialLoaded(isPrecache: Boolean) { calls.add("loaded") }
            override fun onInterstitialFailedToLoad() { calls.add("failed to load") }
            override fun onInterstitialShown() {}
            override fun onInterstitialShowFailed() {}
            override fun onInterstitialClicked() {}
            override fun onInterstitialClosed() {}
            override fun onInterstitialExpired() {}
        })
        idle()
        // Drops the callbacks fired by initialization, so calls holds only what the request itself
        // caused.
        calls.clear()
        activity.requestInterstitial({ calls.add("success") }, { calls.add("fail") })
        idle()
    }

    @Test
    fun anInterstitialRequestWithNoneLoadedFailsAndAsksForAnother() {
        requestInterstitial(start())
        // With no ad, the request's fail comes first, and then the load it asks for also fails.
        assertEquals(listOf("fail", "failed to load"), calls)
    }

    @Test
    fun anInterstitialRequestWithOneLoadedSucceeds() {
        Appodeal.fillForTest(true)
        requestInterstitial(start())
        // With an ad ready, only success is recorded and no new load callback follows.
        assertEquals(listOf("success"), calls)
    }

    private fun showBanner(activity: BaseAdActivity) {
        activity.addContentView(BannerView(activity).apply { id = R.id.appodeal_banner_view }, android.view.ViewGroup.LayoutParams(1, 1))
        activity.initBanner(object : BannerListener {
            override fun onBannerLoaded() { calls.add("loaded") }
            override fun onBannerFailed() { calls.add("failed") }
        }, object : ApdInitializationCallback {
            override fun onInitializationFinished(errors: List<ApdInitializationError>?) { calls.add("initialized") }
        })
        activity.showBanner()
        idle()
    }

    @Test
    fun aBannerThatFailsToLoadIsHiddenAndTheScreenIsTold() {
        val activity = start()
        showBanner(activity)
        // Initialization is reported before the load result. A failed load also sets the banner
        // view to GONE and clears isBannerVisible.
        assertEquals(listOf("initialized", "failed"), calls)
        assertFalse(activity.isBannerVisible)
        assertEquals(View.GONE, activity.appodealBannerView.visibility)
    }

    @Test
    fun aLoadedBannerStaysAndTheScreenIsTold() {
        Appodeal.fillForTest(true)
        val activity = start()
        showBanner(activity)
        assertEquals(listOf("initialized", "loaded"), calls)
        assertEquals(View.VISIBLE, activity.appodealBannerView.visibility)
    }

    @Test
    fun theBatterySaverTipShowsOnResumeOnlyWhileBatterySaverIsOn() {
        start()
        // Power save is off at first, so starting the screen shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast())
        val power = RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE) as PowerManager
        shadowOf(power).setIsPowerSaveMode(true)
        // A second activity is started after power save is switched on, because the tip is checked
        // when a screen resumes.
        start()
        assertEquals("Show power save tip", ShadowToast.getTextOfLatestToast())
    }
}
