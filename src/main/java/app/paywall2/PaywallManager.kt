/*
 * Holds Adapty paywall state for two paywalls, onboarding and internal: it loads both paywalls and
 * their products, tracks the selected paywall with its decoded remote config and theme name, and
 * runs purchases and restores. init stores the listener and starts two asynchronous getPaywall
 * requests. Each successful load stores the paywall and starts a getPaywallProducts request. Every
 * SDK result goes to a handler in the companion object, which writes back into this manager's
 * fields and then calls the matching listener if one is set. selectPaywall reads whatever paywall
 * and product lists are stored when it is called, so it needs the loads to have finished.
 */
package app.paywall2

import android.app.Activity
import android.content.Context
import android.util.Log
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.utils.AdaptyResult
import kotlinx.serialization.json.Json
import listeners.PaywallListener
import listeners.PaywallsInitListener
import listeners.ProfileListener
import model.PaywallType
import paywall.data.Payload

/**
 * Менеджер для управления пейволлами (хранение, загрузка, покупка, определение продуктов и статусов).
 * Поддерживает работу с двумя пейволлами — онбординговым и внутренним (вторым).
 */
class PaywallManager(context: Context) {

    private var onboardingPaywallId: String? = null
    private var internalPaywallId: String? = null
    /**
     * Set only by a successful onboarding load in onPaywallLoaded; it stays null before that or
     * after a failed load.
     */
    var onboardingPaywall: AdaptyPaywall? = null // Модель онбордингового пейволла
        private set

    var internalPaywall: AdaptyPaywall? = null // Модель второго пейволла
        private set

    /**
     * Null if selectPaywall runs before the chosen paywall has loaded; in that case paywallConfig
     * and themeName keep their earlier values.
     */
    var selectedPaywall: AdaptyPaywall? = null // Текущий выбранный пейволл (онбординговый или внутренний)
        private set

    private var paywallType: PaywallType = PaywallType.ONBOARDING // Текущий тип пейволла
    /**
     * After selection this is the same list object as onboardingProducts or internalProducts. A
     * later product load assigns a new list to those fields, so selecting again is what picks the
     * new list up here.
     */
    var currentProducts: ArrayList<AdaptyPaywallProduct> =
        ArrayList() // Список текущих продуктов
        private set
    var onboardingProducts: ArrayList<AdaptyPaywallProduct> =
        ArrayList() // Продукты онбординга
        private set
    var internalProducts: ArrayList<AdaptyPaywallProduct> =
        ArrayList() // Продукты второго пейволла
        private set

    private var profile: AdaptyProfile? = null // Текущий профиль пользователя
    /**
     * Read-only view of the profile; a profile fetch, a successful purchase or a successful
     * restore replaces it.
     */
    val profile2: AdaptyProfile?
        get() = profile

    var isLoaded: Boolean = false
    var isInitialized: Boolean = false

    private var paywallsInitListener: PaywallsInitListener? = null
    private var profileListener: ProfileListener? = null
    private var purchaseListener: PaywallListener? = null // Слушатель событий покупки и восстановления
    var paywallConfig: Payload? = null // Конфигурация из remote config выбранного пейволла
        private set
    var isShowPaywall: Boolean = false
    var isPurchasing: Boolean = false
    var isRestored: Boolean = false
    /**
     * Also used as the fallback when the selected paywall has no usable config.
     */
    var themeName: String = "THEME_CALM" // Имя текущей темы

    /**
     * Проверяет, активен ли у пользователя право доступа к premium-функциям.
     * Использует поле accessLevels из профиля Adapty.
     */
    fun hasPremiumAccess(): Boolean {
        // Checks only the "premium" key; returns false when there is no profile, no such level, or
        // the level is inactive.
        return profile?.accessLevels?.get("premium")?.isActive == true
    }

    // Инициализация менеджера, загрузка пейволлов и продуктов
    fun init(
        obPaywallId: String,
        intPaywallId: String,
        paywallsInitListener: PaywallsInitListener
    ) {
        this.onboardingPaywallId = obPaywallId
        this.internalPaywallId = intPaywallId
        // Stored before the loads start so that their callbacks can reach it.
        this.paywallsInitListener = paywallsInitListener
        // Both requests are asynchronous, and their results may come back in either order. On full
        // success the listener gets onPaywallLoaded twice, once per paywall.
        loadPaywallById(intPaywallId, PaywallType.INTERNAL)
        loadPaywallById(obPaywallId, PaywallType.ONBOARDING)
    }

    // Устанавливает слушателя профиля и запрашивает профиль у Adapty
    fun setPaywallsInitListener(paywallsInitListener: PaywallsInitListener?) {
        // Replacing the listener with null stops notifications, but load results still update the
        // manager's fields.
        this.paywallsInitListener = paywallsInitListener
    }

    fun setPurchaseListener(purchaseListener: PaywallListener?) {
        this.purchaseListener = purchaseListener
    }

    fun setProfileListener(profileListener: ProfileListener) {
        // Set before fetchProfile so the fetched result reaches this listener.
        this.profileListener = profileListener
        fetchProfile()
    }

    // Инициирует покупку продукта
    fun purchase(activity: Activity, product: AdaptyPaywallProduct) {
        // The result goes to onPurchaseResult, which updates the profile on success before
        // notifying purchaseListener.
        Adapty.makePurchase(activity, product) { result: AdaptyResult<AdaptyPurchaseResult> ->
            onPurchaseResult(this, result)
        }
    }

    // Выполняет восстановление покупок (restore purchases)
    fun restorePurchases() {
        // On success onRestoreResult replaces the stored profile with the returned one.
        Adapty.restorePurchases { result: AdaptyResult<AdaptyProfile> ->
            onRestoreResult(this, result)
        }
    }

    // Выбирает пейволл по имени ("Onboarding" — онбординговый, иначе внутренний)
    // и обновляет конфигурацию и тему
    fun selectPaywall(s: String) {
        // "Onboarding" must match exactly; any other string, including "onboarding", selects the
        // internal paywall.
        selectedPaywall = findPaywallModel(s)
        selectedPaywall?.let { paywall ->
            paywallConfig = parsePayload(paywall)
            // Example: a remote config with design "A.Paywall.i2" gives "THEME_ITRANS2". A missing
            // or undecodable config gives a null paywallConfig, and the theme resets to
            // "THEME_CALM".
            themeName = paywallConfig?.let { config ->
                resolveTheme(config)
            } ?: "THEME_CALM"
        }
    }

    // Возвращает ID продукта по типу пейволла
    fun getProductId(paywallType: PaywallType): String =
        if (paywallType == PaywallType.ONBOARDING) "a.prod.ob" else "a.prod.int"

    // Возвращает список продуктов по типу пейволла
    fun getProducts(paywallType: PaywallType): ArrayList<AdaptyPaywallProduct> =
        if (paywallType == PaywallType.ONBOARDING) onboardingProducts else internalProducts

    // Загружает пейволл по его id
    private fun loadPaywallById(id: String, type: PaywallType) {
        Log.v("Adapty", "PaywallManager # loadPaywallByID $id $type")
        // The handler receives this manager explicitly, because the callbacks live in the
        // companion object.
        Adapty.getPaywall(id) { result: AdaptyResult<AdaptyPaywall> ->
            onPaywallLoaded(type, this, result)
        }
    }

    // Получает пейволл по имени
    private fun findPaywallModel(s: String): AdaptyPaywall? =
        if (s == "Onboarding") {
            // paywallType and currentProducts are updated as a side effect of the lookup, even
            // when the paywall found is null.
            paywallType = PaywallType.ONBOARDING
            currentProducts = onboardingProducts
            Log.v("Adapty", "Activity findPaywallModel paywallType $paywallType")
            onboardingPaywall
        } else {
            paywallType = PaywallType.INTERNAL
            currentProducts = internalProducts
            Log.v("Adapty", "Activity findPaywallModel paywallType $paywallType")
            internalPaywall
        }

    // Вычисляет имя темы по design из Payload
    // Определяет тему UI пейволла в зависимости от значения design,
    // которое приходит либо из remote config onboarding,
    // либо из remote config internal-paywalla.
    private fun resolveTheme(payload: Payload): String =
        when (payload.design){
            "A.Paywall.c2"->
                "THEME_CALM2"

            "A.Paywall.i2"->
                "THEME_ITRANS2"

            "A.Paywall.i3"->
                "THEME_ITRANS3"

            "A.Paywall.c"->
                "THEME_CALM"

            "A.Paywall.i"->
                "THEME_ITRANS"

            "A.Paywall.p"->
                "THEME_PTRACKER"

            else->
                "THEME_CALM"
        }

    // Загружает список продуктов по модели пейволла и типу
    private fun loadProducts(paywall: AdaptyPaywall, type: PaywallType) {
        // Runs only after its paywall has loaded successfully; onProductsLoaded uses this same
        // paywall to order the products.
        Adapty.getPaywallProducts(paywall) { result: AdaptyResult<List<AdaptyPaywallProduct>> ->
            onProductsLoaded(type, this, paywall, result)
        }
    }

    // Загружает профиль пользователя (и вызывает соответствующий слушатель)
    private fun fetchProfile() {
        Adapty.getProfile { result: AdaptyResult<AdaptyProfile> ->
            onProfileFetched(this, result)
        }
    }

    // Парсит payload из remote config пейволла в объект Payload;
    // поле design в нём определяет UI-тему пейволла.
    private fun parsePayload(paywall: AdaptyPaywall): Payload? {
        Log.v("Adapty", "Activity parsePayload")
        // With no remote config the method returns null without parsing.
        val jsonString = paywall.remoteConfig?.jsonString ?: return null
        return try {
            // Any decoding exception gives null. With default Json settings, a config that has
            // keys not declared in Payload also throws.
            Json.decodeFromString<Payload>(jsonString)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The handlers take the manager as a parameter and can still assign its private-set
     * properties, since they are inside the class.
     */
    companion object {
        // Обрабатывает результат загрузки пейволла, запускает загрузку продуктов и уведомляет слушателя

        private fun onPaywallLoaded(
            type: PaywallType,
            manager: PaywallManager,
            result: AdaptyResult<AdaptyPaywall>
        ) {
            when (result) {
                is AdaptyResult.Success -> {
                    when (type) {
                        // Product loading is chained here, so products are requested only for
                        // paywalls that loaded.
                        PaywallType.ONBOARDING -> {
                            manager.onboardingPaywall = result.value
                            manager.loadProducts(result.value, type)
                        }

                        PaywallType.INTERNAL -> {
                            manager.internalPaywall = result.value
                            manager.loadProducts(result.value, type)
                        }
                    }
                    // The listener is told the paywall loaded before its products arrive.
                    manager.paywallsInitListener?.onPaywallLoaded(result.value)
                }

                is AdaptyResult.Error -> {
                    val error = result.error
                    // A null error message reaches the listener as an empty string.
                    manager.paywallsInitListener?.onPaywallLoadFailed(error.message.orEmpty())
                }
            }
        }

        // Обрабатывает результат покупки и вызывает соответствующие колбеки
        private fun onPurchaseResult(
            manager: PaywallManager,
            result: AdaptyResult<AdaptyPurchaseResult>
        ) {
            when (result) {
                is AdaptyResult.Success -> {
                    when (val resultValue = result.value) {
                        AdaptyPurchaseResult.Pending -> {
                            // Pending is reported as code 1; user cancellation below is reported
                            // as code 0.
                            manager.purchaseListener?.onPurchaseNotCompleted(1)
                        }

                        is AdaptyPurchaseResult.Success -> {
                            // The profile is stored before the listener runs, so hasPremiumAccess
                            // reflects the purchase inside onPurchaseSuccess.
                            manager.profile = resultValue.profile
                            manager.purchaseListener?.onPurchaseSuccess(resultValue.profile)
                        }

                        AdaptyPurchaseResult.UserCanceled -> {
                            manager.purchaseListener?.onPurchaseNotCompleted(0)
                        }
                    }
                }

                is AdaptyResult.Error -> {
                    val error = result.error
                    // Failures pass the SDK's error code to the listener, not the message.
                    manager.purchaseListener?.onPurchaseFailed(error.adaptyErrorCode)
                }
            }
        }

        // Обрабатывает результат восстановления покупок и вызывает нужные колбеки
        private fun onRestoreResult(
            manager: PaywallManager,
            result: AdaptyResult<AdaptyProfile>
        ) {
            when (result) {
                is AdaptyResult.Success -> {
                    manager.profile = result.value
                    manager.purchaseListener?.onRestoreSuccess(result.value)
                }

                is AdaptyResult.Error -> {
                    val error = result.error
                    manager.purchaseListener?.onRestoreFailed(error.adaptyErrorCode)
                }
            }
        }

        // Обрабатывает результат загрузки продуктов пейволла, разбивает по типу на onboarding/internal
        private fun onProductsLoaded(
            type: PaywallType,
            manager: PaywallManager,
            paywall: AdaptyPaywall,
            result: AdaptyResult<List<AdaptyPaywallProduct>>
        ) {
            when (result) {
                is AdaptyResult.Success -> {
                    when (type) {
                        PaywallType.ONBOARDING -> {
                            // A fresh list is built in the paywall's vendorProductIds order. Ids
                            // with no matching product are skipped, and a repeated id adds the
                            // same product twice. Example: ids [a, b, c] with results [c, a] gives
                            // [a, c].
                            manager.onboardingProducts = ArrayList()
                            for (s in paywall.vendorProductIds) {
                                result.value.firstOrNull { it.vendorProductId == s }
                                    ?.let { product -> manager.onboardingProducts.add(product) }
                            }
                        }

                        PaywallType.INTERNAL -> {
                            // Same ordering and filtering as the onboarding branch, written into
                            // internalProducts.
                            manager.internalProducts = ArrayList()
                            for (s in paywall.vendorProductIds) {
                                result.value.firstOrNull { it.vendorProductId == s }
                                    ?.let { product -> manager.internalProducts.add(product) }
                            }
                        }
                    }
                    // The listener gets a copy of the full unfiltered result in the SDK's order,
                    // not the ordered list built above.
                    manager.paywallsInitListener?.onProductsLoaded(ArrayList(result.value))
                }

                is AdaptyResult.Error -> {
                    val error = result.error
                    // A null error message becomes an empty string here too; the product lists
                    // keep their previous contents.
                    manager.paywallsInitListener?.onProductsLoadFailed(error.message.orEmpty())
                }
            }
        }

        // Обрабатывает результат загрузки профиля, вызывает слушатели
        private fun onProfileFetched(
            manager: PaywallManager,
            result: AdaptyResult<AdaptyProfile>
        ) {
            when (result) {
                is AdaptyResult.Success -> {
                    manager.profile = result.value
                    // The profile is stored before the listener is called; the result value is
                    // asserted non-null.
                    manager.profileListener?.onProfileLoaded(result.value!!)
                }

                is AdaptyResult.Error -> {
                    val error = result.error
                    // On failure the stored profile is left unchanged.
                    manager.profileListener?.onProfileLoadFailed(error.message.orEmpty())
                }
            }
        }
    }
}
