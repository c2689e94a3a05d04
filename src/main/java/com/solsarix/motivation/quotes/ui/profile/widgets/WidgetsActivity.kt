/*
 * Shows a portrait-locked screen with a collapsing toolbar, titled from the title_widget string,
 * whose up arrow closes the activity. onCreate locks the orientation before super.onCreate,
 * inflates the layout, then runs onSetup and onLayoutReady in that order. onLayoutReady makes the
 * toolbar the action bar and styles the collapsing title. The home item finishes the activity, and
 * other menu items go to the base class.
 */
package com.solsarix.motivation.quotes.ui.profile.widgets

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.ads.BaseAdActivity
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solsarix.motivation.quotes.R

class WidgetsActivity : BaseAdActivity() {

    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widgets)
        // Both hooks run after setContentView because onLayoutReady looks up views that exist only
        // once the layout is inflated.
        onSetup()
        onLayoutReady()
    }

    override fun onLayoutReady() {
        super.onLayoutReady()

        title = getString(R.string.title_widget)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        collapsingToolbarLayout = findViewById(R.id.collapse_toolbar)
        // The title is also set on the collapsing layout, which draws it with the expanded and
        // collapsed styles set below.
        collapsingToolbarLayout.title = getString(R.string.title_widget)
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar)
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsingToolbar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
