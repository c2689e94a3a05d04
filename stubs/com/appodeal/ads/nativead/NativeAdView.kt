/*
 * Stand-in for Appodeal's native ad views (com.appodeal.ads.nativead): the container that ties a
 * native ad to its asset views, and the icon and media slots. See com.appodeal.ads.Appodeal.
 */
package com.appodeal.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.appodeal.ads.Appodeal
import com.appodeal.ads.NativeAd

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var titleView: View? = null
    var descriptionView: View? = null
    var ratingView: View? = null
    var callToActionView: View? = null
    var iconView: NativeIconView? = null
    var mediaView: NativeMediaView? = null

    /**
     * Here only the call-to-action view gets a click listener, replacing any it had, where
     * Appodeal's registerView also binds the ad's other asset views.
     */
    fun registerView(nativeAd: NativeAd) {
        callToActionView?.setOnClickListener { Appodeal.onNativeClicked(nativeAd) }
    }
}

class NativeIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class NativeMediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
