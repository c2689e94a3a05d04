/*
 * Activates Adapty, loads both paywalls through PaywallManager.init, and checks the callbacks, the
 * products per paywall and what selectPaywall switches between. The listener records each callback
 * as a string in events, so the tests compare both content and order.
 */
package app.paywall2

import android.os.Looper
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import listeners.PaywallsInitListener
import model.PaywallType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaywallManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val manager = PaywallManager(context)
    private val events = ArrayList<String>()

    private val initListener = object : PaywallsInitListener {
        override fun onPaywallLoaded(paywall: AdaptyPaywall) { events.add("paywall ${paywall.vendorProductIds[0]}") }
        override fun onPaywallLoadFailed(message: String) { events.add("paywall failed") }
        override fun onProductsLoaded(products: ArrayList<AdaptyPaywallProduct>) { events.add("products ${products.size}") }
        override fun onProductsLoadFailed(message: String) { events.add("products failed") }
    }

    @Before
    fun loadPaywalls() {
        Adapty.activate(context, "key", false)
        // The product ids come from the manager itself for each PaywallType, so the test follows
        // whatever ids it maps.
        manager.init(manager.getProductId(PaywallType.ONBOARDING), manager.getProductId(PaywallType.INTERNAL), initListener)
        // Runs the loading callbacks posted to the main looper before any test reads events.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun initLoadsBothPaywallsAndTheirProducts() {
        // The first paywall event carries mqa.1m.9.99, the internal paywall's first product, so
        // the internal paywall reports before the onboarding one. Both product loads follow after
        // the paywalls.
        assertEquals(listOf("paywall mqa.1m.9.99", "paywall mqa.1y.trial7d.19.99", "products 2", "products 2"), events)
        assertEquals(listOf("mqa.1y.trial7d.19.99", "mqa.1w.4.99"), manager.onboardingProducts.map { it.vendorProductId })
        assertEquals(listOf("mqa.1m.9.99", "mqa.1y.59.99"), manager.getProducts(PaywallType.INTERNAL).map { it.vendorProductId })
    }

    @Test
    fun selectPaywallPicksPaywallAndThemeFromDesign() {
        // Selecting by placement name swaps the paywall, its design theme, its config and
        // currentProducts together.
        manager.selectPaywall("Onboarding")
        assertSame(manager.onboardingPaywall, manager.selectedPaywall)
        assertEquals("THEME_CALM2", manager.themeName)
        assertEquals(true, manager.paywallConfig!!.switchEnabled)
        assertEquals("pulse", manager.paywallConfig!!.buttonAnimation)
        assertEquals("Start free trial", manager.paywallConfig!!.l10n!![0].buttonText)
        assertEquals(manager.onboardingProducts, manager.currentProducts)

        manager.selectPaywall("Themes")
        assertSame(manager.internalPaywall, manager.selectedPaywall)
        assertEquals("THEME_ITRANS", manager.themeName)
        // The internal design leaves buttonAnimation unset, so it reads null.
        assertNull(manager.paywallConfig!!.buttonAnimation)
        assertEquals(manager.internalProducts, manager.currentProducts)
    }
}
