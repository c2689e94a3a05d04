/*
 * Boots the app process and holds app-wide state that other code reads through the static
 * instance. onCreate builds the dependency component, injects the lateinit services, seeds
 * preferences, registers a connectivity receiver, starts analytics SDKs and Firebase, then
 * requests consent. Every consent outcome starts the user session, which activates Adapty,
 * AppsFlyer and ad settings and tags SDKs with the Firebase uid. Categories, themes, the settings
 * quote and five default push times are built in the same pass. The premium flag starts from
 * preferences and is replaced when the Adapty profile arrives, while profile and paywall callbacks
 * share the paywallManager flags.
 */
package com.solsarix.motivation.quotes

import android.app.Application
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Handler
import android.util.Log
import ads.AdCallback
import ads.AdController
import analytics.AnalyticsLogger
import analytics.PropertyLogger
import app.domain.Category
import app.domain.Quote
import app.domain.AdsType
import app.domain.TimePair
import app.fonts.FontCatalog
import model.PaywallType
import app.paywall2.PaywallManager
import app.prefs.PreferencesStore
import app.topics.TopicCatalog
import callbacks.PaywallCallback
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.amplitude.api.Amplitude
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.facebook.ads.AdSettings
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.solsarix.motivation.quotes.util.connection.NetworkChangeReceiver
import consent.ConsentListener
import consent.ConsentManager
import di.AppComponent
import app.flags.FeatureFlags
import java.util.UUID
import listeners.PaywallsInitListener
import listeners.ProfileListener
import remoteconfig.RemoteConfigManager
import sdk.Sdk
import theme.Theme

class MQApplication : Application() {
    private val mainHandler = Handler()
    // ── state ────────────────────────────────────────────────────────────
    private val defaultPushTimes: ArrayList<TimePair> = ArrayList()
    /**
     * Seeded from the stored premium flag in onCreate, then overwritten when the Adapty profile
     * loads. setPremiumActive changes only this field, not preferences.
     */
    private var isPremiumActive: Boolean = false

    // ── preferences ──────────────────────────────────────────────────────
    lateinit var prefStore: PreferencesStore
    /**
     * Null until loadCategories builds it during onCreate.
     */
    private var settings: Quote? = null
    /**
     * LinkedHashSet keeps insertion order and drops duplicate strings; favoriteHashes below
     * behaves the same way.
     */
    val selectedTags: MutableSet<String> = LinkedHashSet()
    val favoriteHashes: MutableSet<String> = LinkedHashSet()
    private var themes: ArrayList<Theme> = ArrayList()
    var currentTheme: Theme? = null
    /**
     * Not assigned anywhere in this class, unlike currentTheme, which loadThemes sets.
     */
    var pendingTheme: Theme? = null
    var categories: ArrayList<Category> = ArrayList()
    var preselectedCategories: ArrayList<Category> = ArrayList()
        private set
    var defaultCategories: ArrayList<Category> = ArrayList()
        private set
    var currentCategory: Category? = null
    var pendingCategory: Category? = null
    var feedQuotes: ArrayList<Any> = ArrayList()
    var pendingPlans: ArrayList<Any> = ArrayList()

    // ── monetization ─────────────────────────────────────────────────────
    var adController: AdController? = null
    var adCallback: AdCallback? = null
    var themeChangedListener: listeners.ThemeChangedListener? = null
    var isPaywallShown = false
    /**
     * Wall-clock time taken during onCreate, after preferences are seeded and before the SDKs
     * start.
     */
    private var startTimeMillis: Long = 0
    var paywallCallback: PaywallCallback? = null
    var appComponent: AppComponent? = null
        private set

    // ── analytics & services ─────────────────────────────────────────────
    lateinit var remoteConfigManager: RemoteConfigManager
    private var firebaseAnalytics: FirebaseAnalytics? = null
    lateinit var eventLogger: AnalyticsLogger
    lateinit var propertyLogger: PropertyLogger
    lateinit var paywallManager: PaywallManager

    // ── broadcast receiver ───────────────────────────────────────────────
    private lateinit var connectivityReceiver: BroadcastReceiver

    fun getDefaultPushTimes(): ArrayList<TimePair> = defaultPushTimes

    fun isPremiumActive(): Boolean = isPremiumActive

    fun setPremiumActive(active: Boolean) {
        isPremiumActive = active
    }

    fun getSettings(): Quote? = settings

    fun getThemes(): ArrayList<Theme> = themes

    fun setThemes(themes: ArrayList<Theme>) {
        this.themes = themes
    }

    fun getFirebaseAnalytics(): FirebaseAnalytics? = firebaseAnalytics

    // ─────────────────────────── lifecycle ───────────────────────────────

    override fun onCreate() {
        super.onCreate()
        // Set first so code reached from the rest of onCreate can already get this object through
        // getInstance.
        instance = this

        // The order matters. injectDependencies injects through appComponent, so appComponent must
        // exist first. prefStore, remoteConfigManager, eventLogger, propertyLogger and
        // paywallManager are lateinit and never assigned in this class, so reading any of them
        // before this call throws UninitializedPropertyAccessException.
        appComponent = AppComponent(this)
        injectDependencies()
        initPreferences()

        startTimeMillis = System.currentTimeMillis()
        isPremiumActive = prefStore.isPremium()

        // The same receiver object must be kept, because unregisterConnectivityReceiver removes
        // exactly this instance.
        connectivityReceiver = NetworkChangeReceiver()
        registerConnectivityReceiver()

        FeatureFlags.init(this)
        initSdks()
        // This must run before requestConsent, which calls initUserSession, which reaches
        // paywallManager and the Firebase user.
        initFirebase()
        requestConsent()
        loadCategories()
        loadThemes()
        initDefaultPushTimes()

        // Read-modify-write of the stored launch count, once per process start: a stored 4 becomes
        // 5.
        prefStore.setAppLaunchCount(prefStore.getAppLaunchCount() + 1)
    }

    override fun onTerminate() {
        // Unregisters before stopping the SDK and calling super; the helper swallows the error if
        // the receiver is already gone.
        unregisterConnectivityReceiver()
        Sdk.getInstance().stop()
        super.onTerminate()
    }

    // ─────────────────────────── init ────────────────────────────────────

    private fun initSdks() {
        // Amplitude and the Sdk singleton are keyed from string resources. Sdk is initialized
        // before start, and onTerminate stops it.
        Amplitude.getInstance().initialize(this, getString(R.string.amplitude_key))
        Sdk.getInstance().init(this, getString(R.string.insidersdk_app_name))
        Sdk.getInstance().start()
    }

    private fun initFirebase() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Uses the injected manager, so this depends on injectDependencies having run.
        remoteConfigManager.fetchRemoteConfig()
    }

    private fun requestConsent() {
        // Both listener callbacks, and both branches of onSuccess, call initUserSession, so the
        // session starts whether consent succeeds, fails or returns null. How often it runs
        // depends only on how often the listener is invoked.
        ConsentManager.getInstance().requestConsent(object : ConsentListener {
            override fun onFailure() {
                initUserSession()
            }

            override fun onSuccess(result: String?) {
                if (result != null) {
                    initUserSession()
                } else {
                    initUserSession()
                }
            }
        })
    }

    private fun injectDependencies() {
        // The !! holds because onCreate assigns appComponent just before this call. initialize
        // runs before the injector is requested.
        appComponent!!.initialize()
        appComponent!!.injector().injectMQApplication(this)
    }

    private fun loadCategories() {
        // The full topic list comes with the saved selection from prefStore; the preselected and
        // default lists come from the context alone.
        categories = TopicCatalog.getTopicsWithSelection(applicationContext, prefStore)
        preselectedCategories = TopicCatalog.getPreselectedTopics(applicationContext)
        defaultCategories = TopicCatalog.getDefaultTopics(applicationContext)

        // The saved id is searched in categories first, then in defaultCategories. If neither
        // holds it, currentCategory is null.
        currentCategory = categories.firstOrNull { it.id == prefStore.currentCategoryId }
            ?: defaultCategories.firstOrNull { it.id == prefStore.currentCategoryId }

        // Replaced with a new object on each call, built from three string resources, a
        // one-element tag set and AdsType.NONE.
        settings = Quote(
            getString(R.string.settings_ads_hint),
            getString(R.string.settings_ads_title),
            getString(R.string.settings_ads_footer),
            setOf(""),
            AdsType.NONE
        )
    }

    fun loadThemes() {
        // Public, so themes can be rebuilt after preferences change; the list is replaced, not
        // merged.
        themes = FontCatalog.buildThemeList(prefStore)
        // The result is null when the saved theme id is not in the built list. pendingTheme is not
        // set here.
        currentTheme = themes.firstOrNull { it.id == prefStore.getCurrentThemeId() }
    }

    fun logAppLaunch() {
        // The flag is read before it is cleared. Only the first call on a first launch logs true;
        // every later call logs false.
        eventLogger.logAppLaunch(prefStore.isFirstLaunch())
        if (prefStore.isFirstLaunch()) {
            prefStore.setFirstLaunch(false)
        }
    }

    private fun initDefaultPushTimes() {
        // Hours 8, 11, 14, 17 and 20, minute 0, three hours apart. Calling this again would append
        // five more entries rather than reset the list.
        defaultPushTimes.add(TimePair(UUID.randomUUID().toString(), 8, 0))
        defaultPushTimes.add(TimePair(UUID.randomUUID().toString(), 11, 0))
        defaultPushTimes.add(TimePair(UUID.randomUUID().toString(), 14, 0))
        defaultPushTimes.add(TimePair(UUID.randomUUID().toString(), 17, 0))
        defaultPushTimes.add(TimePair(UUID.randomUUID().toString(), 20, 0))
    }

    private fun initPreferences() {
        // When the all-tips flag is set, the two individual tip flags are forced to true so they
        // agree with it.
        if (prefStore.isAllTipsShown()) {
            prefStore.setTip1Shown(true)
            prefStore.setTip2Shown(true)
        }
        // Skipped while the first-launch flag is still set. After that, an empty push category id
        // set is seeded with the single name "Essential" and id "-1". A non-empty set is left as
        // it is.
        if (!prefStore.isFirstLaunch()) {
            if (prefStore.pushCategoryIds.isEmpty()) {
                val names = HashSet<String>()
                val ids = HashSet<String>()
                names.add("Essential")
                ids.add("-1")
                prefStore.pushCategoryNames = names
                prefStore.setPushCategoryIds(ids)
            }
        }
    }

    private fun initUserSession() {
        activateAdapty()
        initAppsFlyer()
        initAdSettings()
        // Without a signed-in Firebase user, the four SDK identification calls below are skipped.
        val firebaseUser = Firebase.auth.getCurrentUser()
        if (firebaseUser != null) {
            Sdk.getInstance().setUserId(firebaseUser.getUid())
            // The error passed to the identify callback is ignored.
            Adapty.identify(firebaseUser.getUid()) { adaptyError: AdaptyError? -> }
            FirebaseCrashlytics.getInstance().setUserId(firebaseUser.getUid())
            AppsFlyerLib.getInstance().setCustomerUserId(firebaseUser.getUid())
        }
    }

    // ─────────────────────────── Adapty ──────────────────────────────────

    fun activateAdapty() {
        // With a signed-in user, Adapty is activated under the Firebase uid; otherwise it is
        // activated without a customer id.
        val firebaseUser = Firebase.auth.getCurrentUser()
        if (firebaseUser != null) {
            Adapty.activate(
                applicationContext,
                getString(R.string.adapty_key),
                false,
                firebaseUser.getUid()
            )
        } else {
            Adapty.activate(applicationContext, getString(R.string.adapty_key), false)
        }
        // loadPaywalls runs before fetchProfile registers its listener, and each profile outcome
        // triggers it again. One activation therefore loads paywalls two or three times: here, on
        // profile load or failure, and after a successful load once more 10 s later.
        loadPaywalls()
        fetchProfile()
    }

    private fun loadPaywalls() {
        // Each call re-initializes with the onboarding and internal product ids and a new
        // listener; results arrive only through that listener.
        paywallManager.init(
            paywallManager.getProductId(PaywallType.ONBOARDING),
            paywallManager.getProductId(PaywallType.INTERNAL),
            object : PaywallsInitListener {
                override fun onProductsLoaded(products: ArrayList<AdaptyPaywallProduct>) {
                    Log.v("Adapty", "onGetPaywallProductsSuccess "+products.size)

                    // onReady fires only when a callback is registered and both the
                    // onboarding and internal product lists are non-empty. Otherwise it never
                    // fires, but the products are still logged below.
                    if (paywallCallback != null && !paywallManager.getProducts(PaywallType.ONBOARDING).isEmpty()
                        && !paywallManager.getProducts(PaywallType.INTERNAL).isEmpty()
                    ) {
                        paywallManager.isInitialized = false
                        paywallManager.isLoaded = false
                        Log.v("Adapty", "onPaywall Products Loaded")
                        paywallManager.isPurchasing = false
                        paywallCallback?.onReady()
                    }
                    // Runs on every products callback, whether or not onReady fired, together with
                    // profile2 from the manager.
                    propertyLogger.logPaywallProducts(
                        paywallManager.profile2,
                        products
                    )
                }

                override fun onPaywallLoadFailed(text: String) {
                    Log.v("Adapty", "onGetPaywallError "+text)
                    // Both failure callbacks leave isInitialized false and isLoaded true. The
                    // products branch above sets isLoaded false instead, and paywallCallback is
                    // not notified of failures.
                    paywallManager.isInitialized = false
                    paywallManager.isLoaded = true
                }

                override fun onPaywallLoaded(paywall: AdaptyPaywall) {
                    Log.v("Adapty", "onGetPaywallSuccess "+paywall)
                }

                override fun onProductsLoadFailed(message: String) {
                    Log.v("Adapty", "onGetPaywallProductsError "+message)
                    paywallManager.isInitialized = false
                    paywallManager.isLoaded = true
                }
            })
    }

    private fun fetchProfile() {
        // Set before the listener is registered, so the manager reads initialized and not loaded
        // until a paywall callback changes these flags.
        paywallManager.isInitialized = true
        paywallManager.isLoaded = false
        paywallManager.setProfileListener(object : ProfileListener {
            override fun onProfileLoaded(profile: AdaptyProfile) {
                // Premium is recomputed from the fresh profile and persisted, so the next cold
                // start seeds isPremiumActive from this value.
                isPremiumActive = paywallManager.hasPremiumAccess()
                prefStore.setPremium(isPremiumActive)
                loadPaywalls()

                // The no-arg Handler binds to the calling thread's Looper, so this callback must
                // arrive on a thread that has one. The second load runs 10000 ms, i.e. 10 s,
                // later.
                Handler().postDelayed({
                    loadPaywalls()
                }, 10000)
            }

            override fun onProfileLoadFailed(text: String) {
                // On failure the stored value is reused and nothing is written back.
                isPremiumActive = prefStore.isPremium()
                Log.e("Adapty", text)
                loadPaywalls()
            }
        })
    }

    // ─────────────────────────── AppsFlyer ───────────────────────────────

    private fun initAppsFlyer() {
        val afConversionListener: AppsFlyerConversionListener =
            object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
                    if (conversionData != null) {
                        // The AppsFlyer UID is linked to Adapty before the attribution data is
                        // forwarded. An empty string stands in when AppsFlyer returns null, and
                        // both Adapty callbacks ignore their errors.
                        Adapty.setIntegrationIdentifier(
                            "appsflyer_id",
                            AppsFlyerLib.getInstance()
                                .getAppsFlyerUID(applicationContext) ?: ""
                        ) { adaptyError: AdaptyError? -> }
                        Adapty.updateAttribution(conversionData, "appsflyer") { adaptyError: AdaptyError? -> }
                    }
                    if (conversionData != null) {
                        // Each key and value is logged. A null map skips both forwarding and
                        // logging.
                        for ((key, value) in conversionData) {
                            Log.i("AppsFlyer", "conversion_attribute:  $key = $value")
                        }
                    }
                }

                override fun onConversionDataFail(errorMessage: String?) {
                    Log.e("AppsFlyer", "error onConversionDataFail :  $errorMessage")
                }

                override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
                    if (attributionData != null) {
                        // Same linking and forwarding as for conversion data, applied to app-open
                        // attribution, with each key's value read back from the map for logging.
                        Adapty.setIntegrationIdentifier(
                            "appsflyer_id",
                            AppsFlyerLib.getInstance()
                                .getAppsFlyerUID(applicationContext) ?: ""
                        ) { adaptyError: AdaptyError? -> }
                        Adapty.updateAttribution(
                            attributionData,
                            "appsflyer"
                        ) { adaptyError: AdaptyError? -> }
                    }
                    if (attributionData != null) {
                        for (attrKey in attributionData.keys) {
                            Log.d(
                                "AppsFlyer",
                                "onAppOpen_attribute: " + attrKey + " = " + attributionData[attrKey]
                            )
                        }
                    }
                }

                override fun onAttributionFailure(errorMessage: String?) {
                    Log.e("AppsFlyer", "error onAttributionFailure :  $errorMessage")
                }
            }
        // init registers the conversion listener with the key; start then sends the launch and
        // reports the outcome through LaunchListener.
        AppsFlyerLib.getInstance().init(
            getString(R.string.appsflyers_key),
            afConversionListener,
            applicationContext
        )
        AppsFlyerLib.getInstance().start(
            this,
            getString(R.string.appsflyers_key),
            LaunchListener()
        )
    }

    // ─────────────────────────── AdSettings ──────────────────────────────

    private fun initAdSettings() {
        // Two calls in a row: the first sets an empty option list, the second sets "LDU" with the
        // numeric arguments 1 and 1000, and that second setting is the one left in place.
        AdSettings.setDataProcessingOptions(arrayOf())
        AdSettings.setDataProcessingOptions(arrayOf("LDU"), 1, 1000)
    }

    // ─────────────────────────── receivers ───────────────────────────────

    private fun registerConnectivityReceiver() {
        // Listens for the connectivity-change broadcast action using the receiver created in
        // onCreate.
        registerReceiver(
            connectivityReceiver,
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )
    }

    protected fun unregisterConnectivityReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch turns a repeat call into a printed stack trace.
        try {
            unregisterReceiver(connectivityReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    // ─────────────────────────── companion ───────────────────────────────

    companion object {
        const val appKey: String = "YOUR_APP_KEY"
        /**
         * Assigned at the start of onCreate and null before that; getInstance returns this same
         * field.
         */
        @JvmField var instance: MQApplication? = null

        fun getAppKey(): String {
            return appKey
        }

        fun getInstance(): MQApplication? {
            return instance
        }
    }

    /**
     * Only logs the outcome of the AppsFlyer launch request; nothing is retried on error.
     */
    class LaunchListener : AppsFlyerRequestListener {
        override fun onSuccess() {
            Log.d("AppsFlyer", "Launch sent successfully")
        }

        override fun onError(responseCode: Int, errorDescription: String) {
            Log.d(
                "AppsFlyer",
                "Launch failed to be sent:" +
                        "\nError code: " + responseCode +
                        "\nError description: " + errorDescription
            )
        }
    }
}
