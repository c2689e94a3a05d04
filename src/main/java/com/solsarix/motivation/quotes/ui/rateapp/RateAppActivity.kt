/*
 * Shows a five-star rating prompt and sends the user to email feedback or to the store listing,
 * depending on the star count. Tapping star N fills stars 1 to N, stores N in rating and reveals
 * btnNext. For 1 to 3 stars the button opens a prefilled feedback email, and for 4 or 5 it opens
 * the market listing. Both button paths log an "action" event, save the stars and clear the
 * rate-on-update flag before finishing. The close icon instead records a close timestamp, logs a
 * "cross" event and finishes. injectDependencies must run before onLayoutReady, which uses
 * prefStore and eventLogger straight away.
 */
package com.solsarix.motivation.quotes.ui.rateapp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import analytics.AnalyticsLogger
import app.ads.BaseAdActivity
import app.prefs.PreferencesStore
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.solsarix.motivation.quotes.R
import java.util.Locale
import javax.inject.Inject

class RateAppActivity : BaseAdActivity() {

    @Inject
    lateinit var prefStore: PreferencesStore

    @Inject
    lateinit var eventLogger: AnalyticsLogger

    /**
     * Comes from the "EXTRA_SOURCE" extra and is null when that extra is absent; the logger
     * receives an empty string in that case.
     */
    private var source: String? = null

    /**
     * Stays 0 until a star is tapped, so closing with the cross before rating logs 0.
     */
    private var rating = 0

    lateinit var ivStar1: ImageView
    lateinit var ivStar2: ImageView
    lateinit var ivStar3: ImageView
    lateinit var ivStar4: ImageView
    lateinit var ivStar5: ImageView
    lateinit var ivClose: ImageView
    lateinit var btnNext: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_app)
        // A lateinit field read before injection throws UninitializedPropertyAccessException, so
        // this call must come before onLayoutReady.
        injectDependencies()
        onLayoutReady()
    }

    override fun onLayoutReady() {
        super.onLayoutReady()

        // Read-then-write increment that runs on every onLayoutReady call, including when the
        // activity is recreated.
        prefStore.setRatingShownCount(prefStore.ratingShownCount + 1)
        source = intent.getStringExtra("EXTRA_SOURCE")

        eventLogger.logCustomRateViewed(source.orEmpty())

        ivStar1 = findViewById(R.id.ivStar1)
        ivStar2 = findViewById(R.id.ivStar2)
        ivStar3 = findViewById(R.id.ivStar3)
        ivStar4 = findViewById(R.id.ivStar4)
        ivStar5 = findViewById(R.id.ivStar5)
        ivClose = findViewById(R.id.ivClose)
        btnNext = findViewById(R.id.btnNext)
        ivStar1.setOnClickListener {
            setRatingOne()
        }
        ivStar2.setOnClickListener {
            setRatingTwo()
        }
        ivStar3.setOnClickListener {
            setRatingThree()
        }
        ivStar4.setOnClickListener {
            setRatingFour()
        }
        ivStar5.setOnClickListener {
            setRatingFive()
        }
        ivClose.setOnClickListener {
            prefStore.setClickedCloseRateTheApp(true)
            // Stored as the decimal string of epoch milliseconds rather than as a number.
            prefStore.setTimeClickedCloseRateTheApp(System.currentTimeMillis().toString())
            logCrossEvent()
            finish()
        }

        // Hides btnNext, so nothing can be submitted until a star is tapped.
        resetStars()
    }

    private fun resetStars() {
        ivStar1.setBackgroundResource(R.drawable.ic_star_default)
        ivStar2.setBackgroundResource(R.drawable.ic_star_default)
        ivStar3.setBackgroundResource(R.drawable.ic_star_default)
        ivStar4.setBackgroundResource(R.drawable.ic_star_default)
        ivStar5.setBackgroundResource(R.drawable.ic_star_default)
        btnNext.visibility = View.GONE
    }

    /**
     * Each setRating method replaces btnNext's click listener, so only the action for the most
     * recently tapped star runs.
     */
    private fun setRatingOne() {
        rating = 1

        ivStar1.setBackgroundResource(R.drawable.ic_star_active)
        ivStar2.setBackgroundResource(R.drawable.ic_star_default)
        ivStar3.setBackgroundResource(R.drawable.ic_star_default)
        ivStar4.setBackgroundResource(R.drawable.ic_star_default)
        ivStar5.setBackgroundResource(R.drawable.ic_star_default)
        btnNext.visibility = View.VISIBLE
        btnNext.text = getString(R.string.send_feedback)
        btnNext.setOnClickListener {
            sendFeedbackEmail()
            finish()
        }
    }

    private fun setRatingTwo() {
        rating = 2

        ivStar1.setBackgroundResource(R.drawable.ic_star_active)
        ivStar2.setBackgroundResource(R.drawable.ic_star_active)
        ivStar3.setBackgroundResource(R.drawable.ic_star_default)
        ivStar4.setBackgroundResource(R.drawable.ic_star_default)
        ivStar5.setBackgroundResource(R.drawable.ic_star_default)
        btnNext.visibility = View.VISIBLE
        btnNext.text = getString(R.string.send_feedback)
        btnNext.setOnClickListener {
            sendFeedbackEmail()
            finish()
        }
    }

    private fun setRatingThree() {
        rating = 3

        ivStar1.setBackgroundResource(R.drawable.ic_star_active)
        ivStar2.setBackgroundResource(R.drawable.ic_star_active)
        ivStar3.setBackgroundResource(R.drawable.ic_star_active)
        ivStar4.setBackgroundResource(R.drawable.ic_star_default)
        ivStar5.setBackgroundResource(R.drawable.ic_star_default)
        btnNext.visibility = View.VISIBLE
        btnNext.text = getString(R.string.send_feedback)
        btnNext.setOnClickListener {
            sendFeedbackEmail()
            finish()
        }
    }

    /**
     * Ratings of 4 and 5 lead to the store listing instead of feedback.
     */
    private fun setRatingFour() {
        rating = 4

        ivStar1.setBackgroundResource(R.drawable.ic_star_active)
        ivStar2.setBackgroundResource(R.drawable.ic_star_active)
        ivStar3.setBackgroundResource(R.drawable.ic_star_active)
        ivStar4.setBackgroundResource(R.drawable.ic_star_active)
        ivStar5.setBackgroundResource(R.drawable.ic_star_default)
        btnNext.visibility = View.VISIBLE
        btnNext.text = getString(R.string.review_on_google_play)
        btnNext.setOnClickListener {
            openMarketListing()
            finish()
        }
    }

    private fun setRatingFive() {
        rating = 5

        ivStar1.setBackgroundResource(R.drawable.ic_star_active)
        ivStar2.setBackgroundResource(R.drawable.ic_star_active)
        ivStar3.setBackgroundResource(R.drawable.ic_star_active)
        ivStar4.setBackgroundResource(R.drawable.ic_star_active)
        ivStar5.setBackgroundResource(R.drawable.ic_star_active)
        btnNext.visibility = View.VISIBLE
        btnNext.text = getString(R.string.review_on_google_play)
        btnNext.setOnClickListener {
            openMarketListing()
            finish()
        }
    }

    private fun openMarketListing() {
        logActionEvent()
        prefStore.setRatingStars(rating)
        prefStore.setCanShowRatingOnUpdate(false)
        val appPackageName = packageName // getPackageName() from Context or Activity object
        val uri: Uri = Uri.parse("market://details?id=$appPackageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)

        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                this,
                "Couldn't launch the market",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun injectDependencies() {
        // The !! throws a NullPointerException if appComponent is null.
        appComponent!!.initialize()
        appComponent!!.injector().injectRateAppActivity(this)
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to email apps; each part is Uri.encode'd
     * so spaces, newlines or & in the subject or body cannot split the query.
     */
    private fun sendFeedbackEmail() {
        logActionEvent()
        prefStore.setRatingStars(rating)
        prefStore.setCanShowRatingOnUpdate(false)
        val intent = Intent(Intent.ACTION_SENDTO)
        val uriText = "mailto:" + Uri.encode(getString(R.string.email)) +
                "?subject=" + Uri.encode(getString(R.string.feedback_subject)) +
                "&body=" + Uri.encode(buildFeedbackBody())
        val uri = Uri.parse(uriText)

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = uri
        startActivity(Intent.createChooser(intent, "Send Email Using: "))
    }

    /**
     * The result looks like "\n---\nApp version: <versionName>\nDevice: <deviceName>, Android
     * <androidVersion>, <locale display name>\n", plus a "UID: <uid>" line when a Firebase user is
     * signed in. The leading blank line leaves room above the divider for the user's own text.
     */
    private fun buildFeedbackBody(): String {
        val builder = StringBuilder()
        builder.append("\n")
        builder.append("---\n")
        builder.append("App version: ")
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            builder.append(version)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        builder.append("\n")
        builder.append("Device: " + deviceName + ", Android " + androidVersion + ", " + Locale.getDefault().displayName)
        builder.append("\n")

        Firebase.auth.currentUser?.also {
            builder.append("UID: " + it.uid)
            builder.append("\n")
        }

        return builder.toString()
    }

    /**
     * String.contains is case-sensitive. Manufacturer "Google" with model "Pixel 7" gives "Google
     * Pixel 7". Manufacturer "samsung" with model "samsung SM-X" gives only the capitalized model,
     * "Samsung SM-X".
     */
    private val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            return if (model.contains(manufacturer)) {
                capitalize(model)
            } else {
                capitalize(manufacturer) + " " + model
            }
        }

    /**
     * Uppercases the first letter at the start and after each whitespace character, for example
     * "lg g8" becomes "Lg G8". A non-letter does not clear the flag, so "2nd gen" becomes "2Nd
     * Gen".
     */
    private fun capitalize(str: String): String {
        if (TextUtils.isEmpty(str)) {
            return str
        }
        var arr = str.toCharArray()
        var capitalizeNext = true

        val phrase = StringBuilder()
        for (c in arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c))
                capitalizeNext = false
                continue
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true
            }
            phrase.append(c)
        }

        return phrase.toString()
    }

    /**
     * Parses the first two characters of the release string. "14" gives 14.0 and "8.1" gives "8."
     * and then 8.0. A one-character release such as "9" makes substring throw, so 1.0 is returned.
     */
    private val androidVersion: Float
        get() {
            try {
                return java.lang.Float.valueOf(
                    (Build.VERSION.RELEASE.substring(
                        0,
                        2
                    ) + "")
                )
            } catch (e: NumberFormatException) {
                return 1f
            } catch (e: StringIndexOutOfBoundsException) {
                return 1f
            }
        }

    /**
     * Both log helpers send the rating held at the moment of logging, differing only in the
     * "action" or "cross" label.
     */
    private fun logActionEvent() {
        eventLogger.logCustomRateClosed(source.orEmpty(), "action", rating)
    }

    private fun logCrossEvent() {
        eventLogger.logCustomRateClosed(source.orEmpty(), "cross", rating)
    }

    companion object
}
