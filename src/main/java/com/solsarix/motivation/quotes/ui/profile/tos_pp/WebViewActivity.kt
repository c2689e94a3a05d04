/*
 * Shows the terms of service or the privacy policy in a WebView, picked by the string extra stored
 * under extraPage. onCreate reads that key from the intent and then calls onLayoutReady.
 * onLayoutReady sets the title and toolbar, attaches ProgressViewClient so an overlay shows while
 * pages load, and loads the matching URL from string resources. The ExtraKeys companion exposes
 * the extra name and the two accepted values to callers that build the intent.
 */
package com.solsarix.motivation.quotes.ui.profile.tos_pp

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solsarix.motivation.quotes.R
import app.ads.BaseAdActivity

class WebViewActivity : BaseAdActivity() {

    internal lateinit var webView: WebView

    internal lateinit var vProgressOverlay: FrameLayout

    internal lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    /**
     * Replaced in onCreate by the intent extra, which getStringExtra returns as null when absent.
     * A key matching neither extraTos nor extraPp leaves the title unchanged and loads no page.
     */
    private var pageKey: String? = ""

    /**
     * Shows the given view when a page starts and hides it when that page finishes, so the overlay
     * covers each load, followed links included.
     */
    internal class ProgressViewClient(private val progressView: View) : WebViewClient() {

        override fun onPageFinished(
            view: WebView,
            url: String
        ) {
            super.onPageFinished(view, url)
            progressView.visibility = View.GONE
        }

        override fun onPageStarted(
            view: WebView,
            url: String,
            favicon: Bitmap?
        ) {
            super.onPageStarted(view, url, favicon)
            progressView.visibility = View.VISIBLE
        }

        /**
         * Loads every link in this same WebView and returns true, so the WebView does not handle
         * the navigation itself and it stays inside this screen.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    override fun onLayoutReady() {
        super.onLayoutReady()

        webView = findViewById(R.id.webView)
        vProgressOverlay = findViewById(R.id.progressOverlay)

        // The title is picked before the collapsing toolbar copies it below.
        if (pageKey == extraTos) {
            title = getString(R.string.info_item_tos)
        } else if (pageKey == extraPp) {
            title = getString(R.string.info_item_privacy)
        }

        val toolbar: Toolbar =
            findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout)
        // Copies whatever activity title is now set; with an unknown key that is the title the
        // activity already had.
        collapsingToolbarLayout.title = title

        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.TextAppearance_Toolbar_Expanded)
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.TextAppearance_Toolbar_Collapsed)

        // The client is attached before loadUrl, so the first page's start and finish also toggle
        // the overlay.
        webView.webViewClient = ProgressViewClient(vProgressOverlay)

        if (pageKey == extraTos) {
            webView.loadUrl(getString(R.string.common_tos))
        } else if (pageKey == extraPp) {
            webView.loadUrl(getString(R.string.common_pp))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested before super.onCreate.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // get the key from our intent
        if (intent != null) {
            // Read before onLayoutReady, which branches on pageKey for both the title and the URL.
            pageKey = intent.getStringExtra(extraPage)
        }
        onLayoutReady()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Callers put extraTos or extraPp as the value under the extraPage key; each getter returns
     * its private constant.
     */
    companion object ExtraKeys {
        private const val EXTRA_PAGE = "EXTRA_PAGE"
        val extraPage: String
            get() {
                return EXTRA_PAGE
            }

        private const val EXTRA_TOS = "EXTRA_TOS"
        val extraTos: String
            get() {
                return EXTRA_TOS
            }

        private const val EXTRA_PP = "EXTRA_PP"
        val extraPp: String
            get() {
                return EXTRA_PP
            }
    }
}
