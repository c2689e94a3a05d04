package app.paywall2

import android.app.Activity
import android.os.Looper
import com.adapty.Adapty
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import listeners.PaywallListener
import listeners.PaywallsInitListener
import model.PaywallType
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

@RunWith(RobolectricTestRunner::class)
class PaywallManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val manager = PaywallManager(context)
    private val events = ArrayList<String>()

    private val initListener = object : PaywallsInitListener {
        override fun onPaywallLoaded(paywall: AdaptyPaywall) { events.add("paywall ${paywall.placementId}") }
        override fun onPaywallLoadFailed(message: String) { events.add("paywall failed") }
        override fun onProductsLoaded(products: ArrayList<AdaptyPaywallProduct>) { events.add("products ${products.size}") }
        override fun onProductsLoadFailed(message: String) { events.add("products failed") }
    }

    @Before
    fun loadPaywalls() {
        Adapty.activate(context, "key", false)
        manager.init(manager.getProductId(PaywallType.ONBOARDING), manager.getProductId(PaywallType.INTERNAL), initListener)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun initLoadsBothPaywallsAndTheirProducts() {
        assertEquals(listOf("paywall a.prod.int", "paywall a.prod.ob", "products 2", "products 2"), events)
        assertEquals(listOf("mqa.1y.trial7d.19.99", "mqa.1w.4.99"), manager.onboardingProducts.map { it.vendorProductId })
        assertEquals(listOf("mqa.1m.9.99", "mqa.1y.59.99"), manager.getProducts(PaywallType.INTERNAL).map { it.vendorProductId })
    }

    @Test
    fun selectPaywallPicksPaywallAndThemeFromDesign() {
        manager.selectPaywall("Onboarding")
        assertEquals("a.prod.ob", manager.selectedPaywall!!.placementId)
        assertEquals("THEME_CALM2", manager.themeName)
        assertEquals(true, manager.paywallConfig!!.switchEnabled)
        assertEquals("pulse", manager.paywallConfig!!.buttonAnimation)
        assertEquals("Start free trial", manager.paywallConfig!!.l10n!![0].buttonText)
        assertEquals(manager.onboardingProducts, manager.currentProducts)

        manager.selectPaywall("Themes")
        assertEquals("a.prod.int", manager.selectedPaywall!!.placementId)
        assertEquals("THEME_ITRANS", manager.themeName)
        assertNull(manager.paywallConfig!!.buttonAnimation)
        assertEquals(manager.internalProducts, manager.currentProducts)
    }

    @Test
    fun purchaseFailsUnpaidAndRestoreFindsNoPremium() {
        val outcomes = ArrayList<String>()
        manager.setPurchaseListener(object : PaywallListener {
            override fun onPurchaseSuccess(profile: AdaptyProfile) { outcomes.add("success") }
            override fun onPurchaseFailed(adaptyErrorCode: AdaptyErrorCode) { outcomes.add("failed $adaptyErrorCode") }
            override fun onPurchaseNotCompleted(code: Int) { outcomes.add("not completed $code") }
            override fun onRestoreSuccess(profile: AdaptyProfile?) { outcomes.add("restored ${profile!!.accessLevels.keys}") }
            override fun onRestoreFailed(adaptyErrorCode: AdaptyErrorCode) { outcomes.add("restore failed") }
        })
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        manager.purchase(activity, manager.onboardingProducts[0])
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("failed BILLING_UNAVAILABLE"), outcomes)
        assertFalse(manager.hasPremiumAccess())

        manager.restorePurchases()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("restored []", outcomes[1])
        assertFalse(manager.hasPremiumAccess())
    }
}
