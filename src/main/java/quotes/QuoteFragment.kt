/*
 * Renders one pager page: either a quote with share and heart buttons, or an ad slot when the
 * quote text is empty. The page index comes from the "num" argument set by newInstance and is used
 * to pick an entry from the application-wide feedQuotes list. onCreate injects dependencies and
 * reads the index; onCreateView binds views, applies the current theme, picks and shows the quote,
 * then sets the heart icon. Afterwards QuotePagerAdapter calls applyTheme, loadQuote and
 * updateHeartIcon on live pages. Favourite and share actions are passed on to a MainActivity host.
 */
package quotes

import analytics.AnalyticsLogger
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.domain.Quote
import app.domain.AdsType
import app.prefs.PreferencesStore
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import app.ads.BaseAdActivity
import app.ads.BaseView
import com.solsarix.motivation.quotes.ui.customview.DoubleClickView
import com.solsarix.motivation.quotes.ui.customview.QuoteAdsView
import com.solsarix.motivation.quotes.ui.customview.QuoteView
import com.solsarix.motivation.quotes.ui.main.MainActivity
import di.AppComponent
import font.FontManager
import javax.inject.Inject
import listeners.DoubleClickListener

class QuoteFragment : Fragment(), BaseView {

    @Inject
    lateinit var presenter: QuotePresenter

    @Inject
    lateinit var fontManager: FontManager

    @Inject
    lateinit var eventLogger: AnalyticsLogger

    @Inject
    lateinit var prefStore: PreferencesStore

    /**
     * These views are assigned in onCreateView; any method that touches them before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var quoteView: QuoteView
    lateinit var quoteAdsView: QuoteAdsView
    lateinit var ivShare: ImageView
    lateinit var ivHeart: ImageView
    lateinit var doubleClickView: DoubleClickView

    private var quote: Quote? = null
    /**
     * Index into feedQuotes; it stays 0 when the fragment has no arguments.
     */
    private var position = 0

    private var swipeHintState = 0  // 0 until the first ad page has been shown, then 1

    /**
     * Throws a NullPointerException if the application instance is not yet available.
     */
    val appComponent: AppComponent?
        get() = MQApplication.getInstance()!!.appComponent

    private fun hideActions() {
        ivHeart.visibility = View.GONE
        ivShare.visibility = View.GONE
    }

    private fun injectDependencies() {
        // initialize() runs before the injector is requested, and this whole method runs in
        // onCreate, so the @Inject fields are set before onCreateView uses the presenter and
        // prefStore.
        appComponent!!.initialize()
        appComponent!!.injector().injectQuoteFragment(this)
    }

    /**
     * True when this quote's hash is among favoriteHashes; scans the whole set on each call.
     */
    private fun isFavorite() = MQApplication.getInstance()!!.favoriteHashes.any {
        Log.v("aqaq", "h $it")
        it == quote?.hash
    }
    private fun showActions() {
        ivHeart.visibility = View.VISIBLE
        ivShare.visibility = View.VISIBLE
    }

    fun hideAdsHint() {
        Log.v("xcx", "hideAdsHint")
        quoteAdsView.hideSwipeViews()
    }

    fun showAdsHint() {
        Log.v("xcx", "showAdsHint")
        quoteAdsView.showSwipeViews()
    }

    /**
     * The first ad page this fragment shows only sets the state to 1 and leaves the hint views
     * alone. From the second ad display on, the hint is shown once per install, because the
     * preference is persisted, and hidden on every later call. Example: call 1 sets state 0 to 1,
     * call 2 with the flag unset shows the hint and stores true, call 3 hides it.
     */
    fun removeSwipeHintIfNeeded() {
        if (swipeHintState == 1) {
            Log.v("xcx", "removeSwipeHintIfNeeded")
            if (!prefStore.isNativeAdsHintShown()) {
                showAdsHint()
                prefStore.setNativeAdsHintShown(true)
            } else {
                hideAdsHint()
            }
        } else {
            swipeHintState = 1
        }
    }


    /**
     * Called from the adapter in modeAll for every live page. Each read throws if currentTheme is
     * null. Size is in sp.
     */
    fun applyTheme() {
        fontManager.applyFont(quoteView.quoteView,
            MQApplication.getInstance()!!.currentTheme!!.font)
        quoteView.quoteView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
            MQApplication.getInstance()!!.currentTheme!!.fontSize)
        quoteView.quoteView.setTextColor(resources.getColor(
                MQApplication.getInstance()!!.currentTheme!!.textColorRes))
        quoteView.authorView.setTextColor(resources.getColor(
                MQApplication.getInstance()!!.currentTheme!!.authorTextColorRes))
        quoteView.backImageView.setImageResource(MQApplication.getInstance()!!.currentTheme!!.themeRes)
    }

    /**
     * Re-reads the entry at this page's index, so a page kept by the adapter shows the list's
     * current content; a null entry throws at the !! below.
     */
    fun loadQuote() {
        quote = MQApplication.getInstance()!!.feedQuotes.get(position) as Quote?
        showQuote(quote!!)
    }

    fun showQuote(quote : Quote) {
        // An empty text marks an ad slot, so a Quote with text "" shows the ad view and hides the
        // share and heart buttons.
        if (quote.text != "") {
            quoteView.visibility = View.VISIBLE
            quoteAdsView.visibility = View.GONE

            quoteView.setAuthor(quote.author)
            quoteView.setQuote(quote.text)
            quoteView.setTags(quote.tags)

            showActions()
        } else {
            // Hosts other than BaseAdActivity skip ad setup but still switch to the ad view.
            if (activity is BaseAdActivity) {
                if ((activity as BaseAdActivity).nativeAd != null) {
                    val nativeAd = (activity as BaseAdActivity).nativeAd
                    if (nativeAd != null) {
                        // The ad view replaces whatever nativeListView held before, so repeated
                        // calls on the same page do not stack ads.
                        quoteAdsView.hidePtViews()

                        val adView = quoteAdsView.buildAdView(nativeAd)

                        quoteAdsView.nativeListView?.removeAllViews()
                        quoteAdsView.nativeListView?.addView(adView)
                    } else {
                        quoteAdsView.ptButton?.setOnClickListener {
                            val urlIntent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://promo.example/app"))
                            startActivity(urlIntent)
                        }
                    }
                } else {
                    // Without a native ad, the promo button opens an external link through
                    // ACTION_VIEW.
                    quoteAdsView.ptButton?.setOnClickListener {
                        val urlIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://promo.example/app"))
                        startActivity(urlIntent)
                    }
                }
            }
            quoteView.visibility = View.GONE
            quoteAdsView.visibility = View.VISIBLE

            hideActions()

            // The hint logic runs only on the ad branch, so quote pages never change
            // swipeHintState.
            removeSwipeHintIfNeeded()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
        // newInstance always supplies arguments; the fallback 0 covers a fragment created some
        // other way.
        position = if (arguments != null) requireArguments().getInt("num") else 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_quote, container, false)
        // Paired with presenter.detachView() in onDetach.
        presenter.attachView(this)

        quoteView = root.findViewById(R.id.quoteView)
        quoteAdsView = root.findViewById(R.id.adsView)
        ivShare = root.findViewById(R.id.share_button)
        ivHeart = root.findViewById(R.id.favorite_button)
        doubleClickView = root.findViewById(R.id.double_view)
        doubleClickView.setListener(object : DoubleClickListener {
            override fun onDoubleClick(e: MotionEvent) {
                // Double tap acts only after tip 2 has been shown, and calls toggleFavorite only for a
                // quote that is not yet a favourite. The heart button calls it in either state.
                if (prefStore.isTip2Shown()) {
                    Log.v("q1q", "onDoubleClick " + isFavorite())
                    if (!isFavorite()) {
                        if (activity is MainActivity) {
                            (activity as MainActivity).toggleFavorite("double tap")
                        }
                    }
                }
            }
        })

        ivShare.setOnClickListener {
            if (activity is MainActivity) {
                (activity as MainActivity).shareQuote()
            }
        }

        ivHeart.setOnClickListener {
            Log.v("q1q", "onHeartClick ")
            if (activity is MainActivity) {
                (activity as MainActivity).toggleFavorite("tap")
            }
        }

        // The theme is set before the quote is shown, so the first frame already uses the theme's
        // font and colours.
        applyTheme()

        showActions()

        //use pending quotes or settings
        quote = if (MQApplication.getInstance()!!.feedQuotes.size == 0) {
            //use settings instead
            Quote(
                MQApplication.getInstance()!!.getSettings()!!.text,
                MQApplication.getInstance()!!.getSettings()!!.author,
                MQApplication.getInstance()!!.getSettings()!!.hash,
                prefStore.getCurrentQuoteTags().split(", ").toMutableSet(),
                AdsType.NONE)
        } else {
            // With a non-empty feed, the entry at this page's index is used, and a null entry
            // throws at the !!.
            MQApplication.getInstance()!!.feedQuotes.get(position)!! as Quote
        }

        showQuote(quote!!)

        // This runs after quote is assigned, so the heart reflects the quote that is actually
        // displayed.
        updateHeartIcon()

        return root
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    /**
     * Called by the adapter in modeHeart and modeReloadAndHeart, as well as at view creation.
     * invalidate and requestLayout make the new drawable take effect at once.
     */
    fun updateHeartIcon() {
        if (isFavorite()) {
            ivHeart.setImageResource(R.drawable.vd_fav_full)
        } else {
            ivHeart.setImageResource(R.drawable.vd_fav_empty)
        }
        ivHeart.invalidate()
        ivHeart.requestLayout()
    }

    companion object {

        /**
         * The index is stored in the arguments Bundle under "num", the key onCreate reads, so it
         * is restored when the fragment manager recreates the fragment.
         */
        fun newInstance(num: Int): QuoteFragment {
            val f = QuoteFragment()

            // Supply num input as an argument.
            val args = Bundle()
            args.putInt("num", num)
            f.arguments = args

            return f
        }
    }
}
