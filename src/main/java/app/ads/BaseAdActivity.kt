/*
 * Abstract base activity that lets content draw behind the system bars, fits spacer views and
 * margins to the bar sizes, and wraps Appodeal SDK calls for banner, native, interstitial and
 * rewarded ads. Subclasses call an init method first, then the show, hide or request helpers.
 * initBanner must run before showBanner or hideBanner, because it assigns the lateinit banner
 * view. cacheNativeAds stores a loaded non-video ad in nativeAd. showRewardedVideo loads, shows
 * and reports one rewarded video through a CategoryCallback. The two dialog helpers build
 * dark-styled alerts for an announcement and for a permission request that leads to app settings.
 */
package app.ads

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import app.dialogs.CategoryCallback
import app.dialogs.EntryPoint
import banner.AdBannerCallbacks
import banner.BannerListener
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerView
import com.appodeal.ads.NativeAd
import com.appodeal.ads.NativeCallbacks
import com.appodeal.ads.NativeMediaViewContentType
import com.appodeal.ads.RewardedVideoCallbacks
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.initializing.ApdInitializationError
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import power.PowerSaveTipHelper

// -----------------------------------------------------------------------------
//  BaseAdActivity – common plumbing for Appodeal ads and edge-to-edge helpers.
// -----------------------------------------------------------------------------
abstract class BaseAdActivity : AppCompatActivity() {

    /** Appodeal assets */
    lateinit var appodealBannerView: BannerView
    /**
     * Assigned only by the native load callback in cacheNativeAds, and only with an ad that has no
     * video. It stays null until then, and later loads overwrite it.
     */
    var nativeAd: NativeAd? = null

    /**
     * The non-null assertion throws if MQApplication.instance is null when this is read.
     */
    val appComponent get() = MQApplication.instance!!.appComponent

    /* ---------- Life-cycle ---------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        // These flags are set before super.onCreate, so the window is configured before the
        // subclass inflates its layout. Content then draws under the status and navigation bars,
        // which is why adjustStatusBarView and setNavBarMargin exist.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );
        // Let the content draw behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false);


        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onCleanup runs after super.onDestroy, so subclass cleanup sees the activity already torn
        // down by the framework.
        onCleanup()
    }

    override fun onResume() {
        super.onResume()
        if (PowerSaveTipHelper.shouldShowTip(this)) {
            // The toast text is fixed. Whether and how often it appears is decided entirely by
            // PowerSaveTipHelper.shouldShowTip.
            Toast.makeText(this, "Show power save tip", Toast.LENGTH_LONG).show()
        }
    }

    /* ---------- Hook methods ---------- */

    /** Hook for subclasses; does nothing by default. */
    open fun onSetup() {}

    /** Called when activity is destroyed. */
    open fun onCleanup() {}

    /** Called once the screen is set up and laid out; does nothing by default. */
    open fun onInitialized() {}

    /** Sizes the status bar spacer view. */
    open fun onLayoutReady() {
        // Subclasses that override this must call super, or the status spacer keeps its layout
        // height.
        adjustStatusBarView()
    }

    /**
     * Sets the height of the status view to the status bar height.
     */
    private fun adjustStatusBarView() {
        val statusView = findViewById<View>(R.id.statusView)
        // Layouts without R.id.statusView skip the sizing without error.
        statusView?.let { view ->
            val params = view.layoutParams
            val statusBarHeight = getStatusBarHeight()
            // The height is in pixels. For example, a 24dp system dimension at density 3 gives 72.
            params.height = statusBarHeight
            // Changing layoutParams in place does not trigger a relayout by itself, so one is
            // requested here.
            view.requestLayout()
        }
    }

    /**
     * Returns the status bar height in pixels, or 0 if it is not defined.
     */
    private fun getStatusBarHeight(): Int {
        var result = 0
        // The framework dimension is looked up by name at runtime. getIdentifier returns 0 when
        // the name is unknown, so the result then stays 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Replaces the view's bottom margin with the navigation bar height, so the view sits above the
     * bar while content draws behind it. Any earlier bottom margin is not added to it.
     */
    fun setNavBarMargin(view: View) {
        val navBarHeight = getNavigationBarHeight()
        setBottomMargin(view, navBarHeight)
    }

    private fun getNavigationBarHeight(): Int {
        // A device that reports a permanent menu key is treated as having no on-screen navigation
        // bar, so the height is 0.
        val hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey()
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0 && !hasMenuKey) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    private fun setBottomMargin(view: View, bottomMarginPx: Int) {
        val lp = view.layoutParams

        // Views whose layout params are not MarginLayoutParams are left unchanged.
        if (lp is ViewGroup.MarginLayoutParams) {
            // Get the ViewGroup.MarginLayoutParams from the existing layout parameters
            val marginLp: ViewGroup.MarginLayoutParams = lp
            // Set margins must be Px ... not DP
            marginLp.setMargins(marginLp.leftMargin, marginLp.topMargin, marginLp.rightMargin, bottomMarginPx)
            view.requestLayout() // Request layout after modifying layout params
        }
    }

    /**
     * Logs the initialization result under the "RewardedVideo" tag. initRewardedVideo passes it.
     */
    class RewardedInitCallback : ApdInitializationCallback {
        override fun onInitializationFinished(errors: List<ApdInitializationError>?) {
            val message = if (errors.isNullOrEmpty()) {
                "Appodeal initialized successfully"
            } else {
                "Appodeal initialized with ${errors.size} errors"
            }
            Log.v("RewardedVideo", message)

            // Each error is passed as the throwable argument, so its stack trace is logged too.
            errors?.forEach { error ->
                Log.v("RewardedVideo", "onInitializationFinished: ", error)
            }
        }

    }

    /**
     * Same logging as RewardedInitCallback, but under the "INTERSTITIAL_" tag. initAppodeal passes
     * it.
     */
    class InterstitialInitCallback : ApdInitializationCallback {
        override fun onInitializationFinished(errors: List<ApdInitializationError>?) {
            val message = if (errors.isNullOrEmpty()) {
                "Appodeal initialized successfully"
            } else {
                "Appodeal initialized with ${errors.size} errors"
            }
            Log.v("INTERSTITIAL_", message)

            errors?.forEach { error ->
                Log.v("INTERSTITIAL_", "onInitializationFinished: ", error)
            }
        }

    }

    ////////////////////////////////// BANNER AD //////////////////////////////////

    fun initBanner(
        bannerListener: BannerListener,
        callback: ApdInitializationCallback
    ) {
        // The content type and banner view id are set before initialize, and the banner callbacks
        // after it. The lateinit view is assigned last, so showBanner and hideBanner throw
        // UninitializedPropertyAccessException if initBanner has not run.
        Appodeal.setPreferredNativeContentType(NativeMediaViewContentType.NoVideo)
        Appodeal.setBannerViewId(R.id.appodeal_banner_view)
        Appodeal.initialize(this, MQApplication.appKey, Appodeal.BANNER or Appodeal.INTERSTITIAL or Appodeal.NATIVE, callback)
        Appodeal.setBannerCallbacks(AdBannerCallbacks(this, bannerListener))
        appodealBannerView = findViewById(R.id.appodeal_banner_view)
    }

    /**
     * Initializes Appodeal for interstitials.
     */

    fun initAppodeal() {
        // Initializes only the interstitial type, with a callback that just logs the result.
        Appodeal.initialize(
            this,
            MQApplication.appKey,
            Appodeal.INTERSTITIAL,
            InterstitialInitCallback()
        )
    }

    /**
     * initAppodeal with callback
     */

    fun initAppodealWithCallback(
        callback: ApdInitializationCallback
    ) {
        // Same ad types as initBanner, but it sets no banner view id, content type or banner
        // callbacks.
        Appodeal.initialize(
            this,
            MQApplication.appKey,
            Appodeal.BANNER or Appodeal.INTERSTITIAL or Appodeal.NATIVE,
            callback
        )
    }

    ////////////////////////////////// NATIVE AD //////////////////////////////////

    fun cacheNativeAds() {
        Appodeal.setPreferredNativeContentType(NativeMediaViewContentType.NoVideo)
        // With auto-caching off, only this explicit request for 5 native ads loads any.
        Appodeal.setAutoCache(Appodeal.NATIVE, false);
        Appodeal.cache(this, Appodeal.NATIVE, 5);
        val nativeCallbacks = object : NativeCallbacks {
            override fun onNativeLoaded() {
                Log.v("nana"," onNativeLoaded  " )
                // At most one ad is taken from the loaded pool. If it contains video it is
                // skipped, and nativeAd keeps its earlier value.
                val nativeAds = Appodeal.getNativeAds(1)
                Log.v("nana"," nativeAds nativeAds.size " + nativeAds.size )
                if (nativeAds.isNotEmpty()) {
                    Log.v("nana"," native isVideo ${nativeAds[0].containsVideo()}")
                    if (!nativeAds[0].containsVideo()) {
                        nativeAd = nativeAds[0]
                        val currentAdd = nativeAd!!
                        Log.v("nana"," currentAdd " + currentAdd.title )
                    }
                }
            }

            override fun onNativeFailedToLoad() {}
            override fun onNativeShown(ad: NativeAd?) {}
            override fun onNativeExpired() {}
            override fun onNativeShowFailed(ad: NativeAd?) {}
            override fun onNativeClicked(ad: NativeAd?) {}
        }
        Appodeal.setNativeCallbacks(nativeCallbacks)

    }

    //////////////////////////// REWARDED AD /////////////////////////////


    fun initRewardedVideo() {
        Appodeal.initialize(this, MQApplication.appKey, Appodeal.REWARDED_VIDEO, RewardedInitCallback())
    }

    fun showRewardedVideo(rewardType: EntryPoint, rewardTo: Int, rewardListener: CategoryCallback, name: String) {
        // When rewarded video is not yet initialized, it is initialized here without a callback.
        val isInitialized = Appodeal.isInitialized(Appodeal.REWARDED_VIDEO)

        Log.v("RewardedVideo", "isInitialized $isInitialized")
        if (!isInitialized) {
            Appodeal.initialize(this, MQApplication.appKey, Appodeal.REWARDED_VIDEO)
        }
        // Auto-caching is turned off before the explicit cache request. onRewardedVideoLoaded then
        // shows the ad, so each call loads and shows one video.
        Appodeal.setAutoCache(Appodeal.REWARDED_VIDEO, false)
        Appodeal.cache(this, Appodeal.REWARDED_VIDEO)

        Log.v("RewardedVideo", "start")
        // Replaces any earlier rewarded callbacks, so only the listener from the latest call
        // receives events.
        Appodeal.setRewardedVideoCallbacks(object : RewardedVideoCallbacks {
            override fun onRewardedVideoClicked() {
                Log.v("RewardedVideo", "onRewardedVideoClicked")

                // A click hides the video. Reward or failure is still reported by the close or
                // finish callbacks.
                Appodeal.hide(this@BaseAdActivity, Appodeal.REWARDED_VIDEO)
            }

            override fun onRewardedVideoFinished(amount: Double, currency: String) {
                Log.v("RewardedVideo", "onRewardedVideoFinished $amount $currency")
                Appodeal.hide(this@BaseAdActivity, Appodeal.REWARDED_VIDEO)
                // A full view gives onRewardedVideoFinished, which calls onReward(rewardTo, name),
                // and then onRewardedVideoClosed(true), which does nothing. So onFail is never
                // sent for a completed video.
                rewardListener.onReward(rewardTo, name)
            }

            override fun onRewardedVideoClosed(finished: Boolean) {
                Log.v("RewardedVideo", "onRewardedVideoClosed $finished")

                if (!finished) {
                    rewardListener.onFail(name)
                }
            }

            override fun onRewardedVideoExpired() {
                Log.v("RewardedVideo", "onRewardedVideoExpired")

                rewardListener.onFail(name)
            }

            override fun onRewardedVideoFailedToLoad() {
                Log.v("RewardedVideo", "onRewardedVideoFailedToLoad")

                rewardListener.onError(name)
            }

            override fun onRewardedVideoLoaded(isPrecache: Boolean) {
                Log.v("RewardedVideo", "onRewardedVideoLoaded $isPrecache")

                // The video is shown as soon as it loads, before the listener hears onLoaded.
                // isPrecache is only logged.
                Appodeal.show(this@BaseAdActivity, Appodeal.REWARDED_VIDEO)
                rewardListener.onLoaded(rewardTo, name)
            }

            override fun onRewardedVideoShowFailed() {
                Log.v("RewardedVideo", "onRewardedVideoShowFailed")

                rewardListener.onFail(name)
            }

            override fun onRewardedVideoShown() {
                Log.v("RewardedVideo", "onRewardedVideoShown")
            }
        })
    }


    fun isNetworkConnected(): Boolean {
        // Returns true when any network named WIFI or MOBILE is connected. Other type names are
        // ignored, so a device online only through another type returns false.
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfos = cm.allNetworkInfo
        var wifiConnected = false
        var mobileConnected = false
        for (ni in netInfos) {
            if (ni.typeName.equals("WIFI", ignoreCase = true))
                if (ni.isConnected)
                    wifiConnected = true
            if (ni.typeName.equals("MOBILE", ignoreCase = true))
                if (ni.isConnected)
                    mobileConnected = true
        }
        if (wifiConnected || mobileConnected) {
            return true
        } else {
            return false
        }
    }

    /**
     * Records only what showBanner or hideBanner last set. SDK events do not update it.
     */
    var isBannerVisible = false
        private set

    fun showBanner() {
        Log.v("xxx","showBanner")
        isBannerVisible = true
        // The view is made visible before the SDK is asked to show into it.
        appodealBannerView.visibility = View.VISIBLE
        Appodeal.show(this, Appodeal.BANNER_VIEW);
    }

    fun hideBanner() {
        Log.v("xxx","hideBanner")
        isBannerVisible = false
        // GONE also frees the banner's layout space.
        appodealBannerView.visibility = View.GONE
        Appodeal.hide(this, Appodeal.BANNER_VIEW);
    }


    fun destroyRewardedVideo() {
        // Releases the SDK's rewarded video resources. isRewardedVideoLoaded reports the SDK's
        // current load state.
        Appodeal.destroy(Appodeal.REWARDED_VIDEO)
    }

    fun isRewardedVideoLoaded(): Boolean {
        return Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)
    }


    ////////////////////////////////// END BANNER AD //////////////////////////////////
    ////////////////////////////////// INTERSTITIAL AD //////////////////////////////////

    fun requestInterstitial(
        onSuccess: () -> Unit,
        onFail: () -> Unit
    ) {
        Log.v("1aa","showInterstitial ")
        // When one is loaded, onSuccess runs before show() is called. Otherwise onFail runs and
        // a load is requested, whose result reaches the interstitial callbacks.
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            onSuccess()
            Appodeal.show(this, Appodeal.INTERSTITIAL)
        } else {
            onFail()
            Appodeal.cache(this, Appodeal.INTERSTITIAL)
        }
    }


    fun showAlertDialog() {

        // The single OK button runs a no-op handler, so pressing it only closes the dialog.
        AlertDialog.Builder(this, R.style.DarkAlertDialog)
            .setTitle(getString(R.string.announcement_dialog_title))
            .setMessage(getString(R.string.announcement_dialog_message))
            .setPositiveButton(getString(R.string.button_ok)) { dialog, which ->
                doNothing(dialog, which)
            }.show()
    }

    /**
     * Empty on purpose, because AlertDialog buttons dismiss the dialog themselves.
     */
    private fun doNothing(dialog: DialogInterface, which: Int) {


    }

    fun showPermissionDialog(negativeAction: () -> Unit) {
        val context = this // Use 'this' to refer to the current activity context

        // Yes opens this app's system details screen, and Cancel runs negativeAction. Dismissing
        // by other means runs neither.
        val alertDialogBuilder = AlertDialog.Builder(this, R.style.DarkAlertDialog)
        alertDialogBuilder.setTitle(getString(R.string.permission_required))
        alertDialogBuilder.setMessage(getString(R.string.permission_explanation))
        alertDialogBuilder.setPositiveButton(getString(R.string.button_yes)) { dialog, which ->
            openAppSettings(context, dialog, which)
        }
        alertDialogBuilder.setNegativeButton(getString(R.string.button_cancel)) { dialog, which ->
            runNegativeAction(negativeAction, dialog, which)
        }
        alertDialogBuilder.show()
    }

    private fun openAppSettings(context: BaseAdActivity, dialog: DialogInterface, which: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // NEW_TASK opens the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A "package" scheme URI with this package name selects which app's details page opens.
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

    private fun runNegativeAction(negativeAction: () -> Unit, dialog: DialogInterface, which: Int) {
        // The dialog and button index are not used. Only the caller's lambda runs.
        negativeAction.invoke()
    }
}
