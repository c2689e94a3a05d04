/*
 * Persists app settings and state in one private SharedPreferences file and exposes each value as
 * a typed property or a getter/setter pair under a fixed key. Every write goes through the save
 * helpers, which apply the edit. Every read goes through the get helpers, which supply a default
 * when the key is absent. Sets of ids and names are stored as one comma-joined string and rebuilt
 * into a new HashSet on each read, so changing a returned set persists only once it is assigned
 * back. Notification times use the same comma format with hours:minutes entries, and the premium
 * flag is stored only in the form CryptoHelper produces.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.domain.TimePair
import java.util.UUID

class PreferencesStore(context: Context) {

    /**
     * Every member reads and writes this single file, opened in private mode so only this app can
     * access it.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(
        "com.solsarix.motivation.quotes.util.preferences",
        Context.MODE_PRIVATE
    )

    // ---------------------------------------------
    // Low-level primitives
    // ---------------------------------------------

    private fun saveString(key: String, value: String) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after a save already sees the new value; all three save helpers follow this
        // pattern.
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    private fun getString(key: String): String {
        // A missing key and a stored null both come back as an empty string, so callers cannot
        // tell an unset value from one saved as empty.
        return preferences.getString(key, "") ?: ""
    }

    private fun saveInt(key: String, value: Int) {
        val editor = preferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    private fun getIntOrDefault(key: String, default: Int): Int {
        return preferences.getInt(key, default)
    }

    /**
     * Same as getIntOrDefault with a default of 0; getAppLaunchCount uses that form and gets
     * identical results.
     */
    private fun getIntOrZero(key: String): Int {
        return preferences.getInt(key, 0)
    }

    private fun saveBoolean(key: String, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    private fun getBoolean(key: String, default: Boolean): Boolean {
        return preferences.getBoolean(key, default)
    }

    // ---------------------------------------------
    // CSV helpers
    // ---------------------------------------------
    private fun splitToIdSet(csv: String): HashSet<String> =
        csv.split(",").filter { it.isNotEmpty() }.toHashSet()

    /**
     * All three split helpers behave alike: "a,,b" gives {a, b}, an empty stored string gives an
     * empty set, duplicates collapse and the order is not kept.
     */
    private fun splitToNameSet(csv: String): HashSet<String> =
        csv.split(",").filter { it.isNotEmpty() }.toHashSet()

    private fun splitToPaidIdSet(csv: String): HashSet<String> =
        csv.split(",").filter { it.isNotEmpty() }.toHashSet()

    /**
     * Nothing is escaped, so a value that contains a comma reads back as separate entries; for
     * example, the name "x,y" returns as {x, y}.
     */
    private fun joinToCsv(set: Set<String>): String =
        set.joinToString(",")

    // ---------------------------------------------
    // Simple PREFS
    // ---------------------------------------------
    var scheduleIds: String
        get() = getString("KEY_SCHEDULE_IDS")
        set(ids) = saveString("KEY_SCHEDULE_IDS", ids)

    /**
     * The count is stored exactly as given; this class never increments it, so a new count must be
     * read, changed and written back.
     */
    fun setAppLaunchCount(count: Int) = saveInt("KEY_APP_LAUNCH", count)
    fun getAppLaunchCount() = getIntOrDefault("KEY_APP_LAUNCH", 0)

    fun setRatingStars(rating: Int) = saveInt("KEY_RATING_STARS", rating)

    val ratingStars: Int
        get() = getIntOrZero("KEY_RATING_STARS")

    fun setFirstLaunch(isFirst: Boolean) = saveBoolean("KEY_APP_FIRST_LAUNCH", isFirst)

    /**
     * Defaults to true, so a first launch is reported until setFirstLaunch(false) has been stored.
     */
    fun isFirstLaunch() =
        getBoolean("KEY_APP_FIRST_LAUNCH", true)

    // ---------------------
    // Rating
    // ---------------------
    
    fun setRatingShownCount(count: Int) = saveInt("KEY_RATING_SHOWN_COUNT", count)

    val ratingShownCount: Int
        get() = getIntOrZero("KEY_RATING_SHOWN_COUNT")

    fun setCanShowRatingOnUpdate(allowed: Boolean) =
        saveBoolean("KEY_CAN_SHOW_RATING_ON_UPDATE", allowed)

    /**
     * Defaults to false, so rating on update stays off until it is explicitly enabled.
     */
    fun isRatingOnUpdateAllowed() =
        getBoolean("KEY_CAN_SHOW_RATING_ON_UPDATE", false)

    // ---------------------
    // Info / Tips / Hints
    // ---------------------
    fun isAllTipsShown() = getBoolean("KEY_ALL_TIPS_SHOWN", false)

    fun isTip1Shown() = getBoolean("KEY_SHOWN_TIP1", false)
    fun setTip1Shown(v: Boolean) = saveBoolean("KEY_SHOWN_TIP1", v)

    fun isTip2Shown() = getBoolean("KEY_SHOWN_TIP2", false)
    fun setTip2Shown(v: Boolean) = saveBoolean("KEY_SHOWN_TIP2", v)

    fun isTip3Shown() = getBoolean("KEY_SHOWN_TIP3", false)
    fun setTip3Shown(v: Boolean) = saveBoolean("KEY_SHOWN_TIP3", v)

    fun isNativeAdsHintShown() =
        getBoolean("KEY_NATIVE_ADS_HINT_SHOWN", false)

    fun setNativeAdsHintShown(v: Boolean) =
        saveBoolean("KEY_NATIVE_ADS_HINT_SHOWN", v)

    // ---------------------
    // Widgets
    // ---------------------
    var widgetTags: String
        get() = getString("KEY_WIDGET_TAGS")
        set(v) = saveString("KEY_WIDGET_TAGS", v)

    var widgetText: String
        get() = getString("KEY_WIDGET_TEXT")
        set(v) = saveString("KEY_WIDGET_TEXT", v)

    var widgetAuthor: String
        get() = getString("KEY_WIDGET_AUTHOR")
        set(v) = saveString("KEY_WIDGET_AUTHOR", v)

    var widgetHash: String
        get() = getString("KEY_WIDGET_HASH")
        set(v) = saveString("KEY_WIDGET_HASH", v)

    // ---------------------
    // Current Quote / Theme
    // ---------------------
    fun getCurrentThemeId() =
        getIntOrDefault("KEY_CURRENT_THEME_ID", 28)

    /**
     * Until an id is saved, getCurrentThemeId returns 28; once any value is stored it wins, even
     * 0.
     */
    fun setCurrentThemeId(id: Int) =
        saveInt("KEY_CURRENT_THEME_ID", id)

    fun setCurrentQuoteText(text: String) =
        saveString("KEY_CURRENT_QUOTE_TEXT", text)

    fun setCurrentQuoteAuthor(author: String) =
        saveString("KEY_CURRENT_QUOTE_AUTHOR", author)

    fun setCurrentQuoteTags(tags: String) =
        saveString("KEY_CURRENT_QUOTE_TAGS", tags)

    // ---------------------
    // PAID IDs
    // ---------------------
    var paidThemeIds: HashSet<String>
        get() = splitToPaidIdSet(getString("KEY_PAID_THEME_IDS"))
        set(set) = saveString("KEY_PAID_THEME_IDS", joinToCsv(set))

    /**
     * Each get builds a fresh set from the stored string, so adding to the returned set changes
     * nothing until the whole set is assigned back.
     */
    var paidCategoryIds: HashSet<String>
        get() = splitToPaidIdSet(getString("KEY_PAID_CATEGORY_IDS"))
        set(set) = saveString("KEY_PAID_CATEGORY_IDS", joinToCsv(set))

    // ---------------------
    // Push Categories
    // ---------------------
    var pushCategoryNames: HashSet<String>
        get() = splitToNameSet(getString("KEY_PUSH_CATEGORY_NAMES"))
        set(v) = saveString("KEY_PUSH_CATEGORY_NAMES", joinToCsv(v))

    /**
     * Read-only here and written through setPushCategoryIds; ids are kept as strings, so
     * comparisons must use an id's string form.
     */
    val pushCategoryIds: HashSet<String>
        get() = splitToIdSet(getString("KEY_PUSH_CATEGORY_IDS"))

    fun setPushCategoryIds(set: HashSet<String>) =
        saveString("KEY_PUSH_CATEGORY_IDS", joinToCsv(set))

    // ---------------------
    // Current Quote
    // ---------------------
    var currentCategoryId: Int
        get() = getIntOrDefault("KEY_CURRENT_CATEGORY_ID", -1)
        set(v) = saveInt("KEY_CURRENT_CATEGORY_ID", v)


    fun setCurrentQuoteHash(hash: String) =
        saveString("KEY_CURRENT_QUOTE_HASH", hash)

    /**
     * Returns what setCurrentQuoteTags stored, or an empty string if nothing was set.
     */
    fun getCurrentQuoteTags() = getString("KEY_CURRENT_QUOTE_TAGS")

    fun setOnboardingShown(v: Boolean) =
        saveBoolean("KEY_ONBOARDING_SHOWN", v)

    fun isOnboardingShown() =
        getBoolean("KEY_ONBOARDING_SHOWN", false)

    fun setClickedCloseRateTheApp(v: Boolean) =
        saveBoolean("KEY_IS_CLICKED_CLOSE_RATE_THE_APP", v)

    fun isClickedCloseRateTheApp() =
        getBoolean("KEY_IS_CLICKED_CLOSE_RATE_THE_APP", false)

    fun setTimeClickedCloseRateTheApp(v: String) =
        saveString("KEY_TIME_CLICKED_CLOSE_RATE_THE_APP", v)

    fun getTimeClickedCloseRateTheApp() =
        getString("KEY_TIME_CLICKED_CLOSE_RATE_THE_APP")

    fun setFirstDoubleTapLogged(v: Boolean) =
        saveBoolean("FIRST_DOUBLE_TAP_LOGGED", v)

    fun isFirstDoubleTapLogged() =
        getBoolean("FIRST_DOUBLE_TAP_LOGGED", false)

    fun setTotalQuotesViewed(v: Int) =
        saveInt("KEY_TOTAL_QUOTES_VIEWED", v)

    fun getTotalQuotesViewed() =
        getIntOrDefault("KEY_TOTAL_QUOTES_VIEWED", 0)

    // -----------------------------------------
    // Notification times, stored as "hours:minutes" CSV
    // -----------------------------------------
    var notificationTimes: Iterable<TimePair>
        get() {
            // Stored as, for example, "8:30,20:0"; an empty string yields an empty collection.
            val csv = getString("KEY_NOTIFICATION_TIME_SET")
            return csv.split(",")
                .filter { it.isNotEmpty() }
                .map {
                    // An entry without a colon throws IndexOutOfBoundsException, and a non-numeric
                    // part throws NumberFormatException, failing the whole read.
                    val parts = it.split(":")
                    // A new random UUID is made on every read, so the same stored time gets a
                    // different id each time the property is read.
                    TimePair(
                        id = UUID.randomUUID().toString(),
                        hours = parts[0].toInt(),
                        minutes = parts[1].toInt()
                    )
                }
                .toHashSet()
        }
        set(slots) {
            // Ids are not stored, and minutes are written unpadded (8:05 becomes "8:5"), which
            // toInt() reads back the same; the LinkedHashSet keeps slot order but drops repeats,
            // so slots 8:30, 8:30 and 20:00 save as "8:30,20:0".
            val csv = slots.mapTo(LinkedHashSet()) { "${it.hours}:${it.minutes}" }.joinToString(",")
            saveString("KEY_NOTIFICATION_TIME_SET", csv)
        }

    // ============================================================================
    // Encrypted premium flag via CryptoHelper
    // ============================================================================

    private fun readPremiumFlag(): Boolean {
        // A new helper is built on each call with the same arguments as in setPremiumEncrypted;
        // nothing is cached between calls.
        val cryptoHelper = CryptoHelper.create("KEY_IS_PREMIUM", "YOUR_SALT_HERE", ByteArray(16))
        val encrypted = getString("KEY_IS_PREMIUM")
        // An absent or empty value means not premium, and decrypt is not reached.
        if (encrypted.isEmpty()) return false
        val decrypted = cryptoHelper.decrypt(encrypted)
        // toBoolean() yields true only for "true" in any letter case; any other decrypted text
        // reads as false.
        return decrypted.toBoolean()
    }

    private fun setPremiumEncrypted(value: Boolean) {
        val cryptoHelper = CryptoHelper.create("KEY_IS_PREMIUM", "YOUR_SALT_HERE", ByteArray(16))
        // The !! throws if encrypt returns null, and then nothing is saved.
        val encrypted = cryptoHelper.encrypt(value.toString())!!
        saveString("KEY_IS_PREMIUM", encrypted)
    }

    fun isPremium() = readPremiumFlag()

    fun setPremium(v: Boolean) = setPremiumEncrypted(v)
}
