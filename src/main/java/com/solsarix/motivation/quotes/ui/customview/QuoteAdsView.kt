/*
 * A card that holds promo views (icon, title, description, button) and a swipe hint with a
 * divider, with methods to hide or show each group. buildAdView inflates a separate native ad
 * layout and fills it from an Appodeal NativeAd. Each asset view is filled and assigned to the
 * matching NativeAdView property, so the ad view knows which view shows title, description,
 * rating, call to action, icon and media. registerView is called after all of them are set. The
 * returned root is not attached, so the caller decides where it goes.
 */
package com.solsarix.motivation.quotes.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.appodeal.ads.NativeAd
import com.appodeal.ads.nativead.NativeAdView
import com.appodeal.ads.nativead.NativeIconView
import com.appodeal.ads.nativead.NativeMediaView
import com.google.android.material.button.MaterialButton
import com.solsarix.motivation.quotes.R

class QuoteAdsView(context: Context,
                   attrs: AttributeSet? = null,
                   defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    var nativeListView: LinearLayout? = null
    var ptIcon: ImageView? = null
    var ptTitle: TextView? = null
    var ptDesc: TextView? = null
    var ptButton: MaterialButton? = null
    var tvSwipe: TextView? = null
    var vDiv: View? = null

    init {
        inflate(getContext(), R.layout.pt_promo_item, this)

        nativeListView = findViewById(R.id.nativeListView)
        ptIcon = findViewById(R.id.ptIcon)
        ptTitle = findViewById(R.id.ptTitle)
        ptDesc = findViewById(R.id.ptDesc)
        ptButton = findViewById(R.id.ptButton)
        tvSwipe = findViewById(R.id.tvSwipe)
        vDiv = findViewById(R.id.vDiv)
    }

    fun buildAdView(nativeAd: NativeAd): FrameLayout {
        // nativeListView is passed as the parent only for layout params. attachToRoot is false, so
        // the new view is not added to it.
        val adViewRoot = LayoutInflater.from(nativeListView?.context)
            .inflate(R.layout.item_native_ad, nativeListView, false) as FrameLayout


        val adView = adViewRoot.findViewById<NativeAdView>(R.id.nativeAdView)

        // Set ad title, description, rating and call to action
        val titleView = adView.findViewById<TextView>(R.id.ad_headline)
        titleView.text = nativeAd.title
        adView.titleView = titleView

        val mainView = adView.findViewById<TextView>(R.id.ad_main)
        mainView.text = nativeAd.description
        adView.descriptionView = mainView

        val ratingBar = adView.findViewById<RatingBar>(R.id.ad_stars)
        // A rating of exactly 0 is treated as no rating. INVISIBLE keeps the bar's space, so the
        // layout does not shift between ads.
        if (nativeAd.rating == 0f) {
            ratingBar.visibility = View.INVISIBLE
        } else {
            ratingBar.visibility = View.VISIBLE
            ratingBar.rating = nativeAd.rating
            // A step of 0.1 lets a fractional rating such as 4.3 show a partly filled star.
            ratingBar.stepSize = 0.1f
        }
        adView.ratingView = ratingBar

        val ctaButton = adView.findViewById<Button>(R.id.ad_call_to_action)
        ctaButton.text = nativeAd.callToAction
        adView.callToActionView = ctaButton

        // Set ad icon and media
        val iconView = adView.findViewById<NativeIconView>(R.id.ad_icon)
        adView.iconView = iconView

        val mediaView = adView.findViewById<NativeMediaView>(R.id.ad_media)
        adView.mediaView = mediaView

        // Called last, once every asset view is assigned, so the ad binds to the complete set of
        // views.
        adView.registerView(nativeAd)
        adView.visibility = VISIBLE
        return adViewRoot
    }

    /**
     * Hides only the promo views. The swipe hint, divider and nativeListView keep their
     * visibility.
     */
    fun hidePtViews() {
        ptIcon?.visibility = View.GONE
        ptTitle?.visibility = View.GONE
        ptDesc?.visibility = View.GONE
        ptButton?.visibility = View.GONE
    }

    fun hideSwipeViews() {
        this.tvSwipe?.visibility = GONE
        this.vDiv?.visibility = GONE
    }

    fun showSwipeViews() {
        this.tvSwipe?.visibility = VISIBLE
        this.vDiv?.visibility = VISIBLE
    }

}
