/*
 * Stand-in for Appodeal's BannerView (com.appodeal.ads): the layout slot a banner is shown in.
 * No banner fills here, so it stays empty. See com.appodeal.ads.Appodeal.
 */
package com.appodeal.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
