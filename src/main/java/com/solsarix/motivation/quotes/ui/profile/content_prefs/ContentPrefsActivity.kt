/*
 * Shows a two-column grid of categories through CategoryAdapter and keeps the chosen push
 * categories in PreferencesStore. onCreate locks portrait, inflates the layout, injects the
 * dependencies and then builds the toolbar and grid in onLayoutReady. The adapter gets the store,
 * the app-wide preselected and default category lists, the current push ids and names, and the
 * analytics logger. onStop logs the selected names and writes an "Essential"/"-1" fallback when no
 * ids are stored. It then asks ScheduleWidgetManager to reschedule widgets.
 */
package com.solsarix.motivation.quotes.ui.profile.content_prefs

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsLogger
import app.ads.BaseAdActivity
import app.prefs.PreferencesStore
import app.ui.category.CategoryAdapter
import widget.ScheduleWidgetManager
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import javax.inject.Inject

class ContentPrefsActivity : BaseAdActivity() {

	internal lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

	internal lateinit var recyclerView: RecyclerView

	@Inject
	internal lateinit var prefStore: PreferencesStore

	@Inject
	internal lateinit var eventLogger: AnalyticsLogger

	@Inject
	internal lateinit var scheduleWidgetManager: ScheduleWidgetManager

	private fun setupAdapter() {
		// The push ids and names are read from the store at this moment and passed in;
		// MQApplication.instance!! throws if the application instance is null.
		recyclerView.adapter = CategoryAdapter(
			this,
			prefStore,
			MQApplication.instance!!.preselectedCategories,
			MQApplication.instance!!.defaultCategories,
			prefStore.pushCategoryIds,
			prefStore.pushCategoryNames,
			eventLogger
		)
	}

	private fun injectDependencies() {
		// Inject dependencies through the app component
		appComponent!!.initialize()
		// Fills the three @Inject fields; initialize is called on the component before its
		// injector is used.
		appComponent!!.injector().injectContentPrefsActivity(this)
	}

	override fun onLayoutReady() {
		super.onLayoutReady()
		// The same string is set on the collapsing toolbar below, which is the title the layout
		// shows.
		title = getString(R.string.nav_personalization)

		val toolbar: Toolbar =
			findViewById(R.id.toolbar)
		setSupportActionBar(toolbar)
		val actionBar: ActionBar? = supportActionBar
		// The up arrow this enables arrives in onOptionsItemSelected as android.R.id.home.
		actionBar?.setDisplayHomeAsUpEnabled(true)

		collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout)
		collapsingToolbarLayout.title = getString(R.string.nav_personalization)
		collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.TextAppearance_Toolbar_Expanded)
		collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.TextAppearance_Toolbar_Collapsed)

		recyclerView = findViewById(R.id.recyclerView)

		// The span count of 2 must match the 2 that SpanLookup returns for position 0, or the
		// header would not fill the row.
		val layoutManager = GridLayoutManager(this, 2)
		layoutManager.spanSizeLookup = SpanLookup()
		recyclerView.layoutManager = layoutManager

		setupAdapter()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Portrait is requested before super.onCreate.
		requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_content_prefs)

		// Initialize injections
		injectDependencies()

		// Get ready for drawing
		onSetup()
		// Must follow injectDependencies: setupAdapter reads the injected prefStore and eventLogger,
		// and lateinit fields throw if read before injection.
		onLayoutReady()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The up arrow closes this screen; every other item goes to the superclass.
		if (item.itemId == android.R.id.home) {
			finish()
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	/**
	 * onStop runs each time the screen leaves view, not only on exit, so logging, the fallback and
	 * the widget refresh repeat on every stop.
	 */
	override fun onStop() {
		// Log push categories
		eventLogger.logPushCategoriesSelected("Preferences", prefStore.pushCategoryNames)

		// Prevent storing of empty settings
		if (prefStore.pushCategoryIds.isEmpty()) {
			// The names were already logged above, so an empty selection is logged as empty.
			// Example: ids {} become {"-1"} and names become {"Essential"}, with the names written
			// before the ids.
			val categoriesName: HashSet<String> = hashSetOf()
			val categoriesId: HashSet<String> = hashSetOf()

			categoriesName.add("Essential")
			categoriesId.add("-1")

			prefStore.pushCategoryNames = categoriesName
			prefStore.setPushCategoryIds(categoriesId)
		}

		// Refresh widgets
		scheduleWidgetManager.rescheduleWidgets()
		// super.onStop runs only after the store and widgets are updated.
		super.onStop()
	}

	/**
	 * Position 0 takes 2 spans, so it fills the first row. Items 1 and 2 then share the second
	 * row, items 3 and 4 the third, and so on.
	 */
	class SpanLookup : GridLayoutManager.SpanSizeLookup() {
		override fun getSpanSize(position: Int): Int {
			// First item spans the full width, the rest take one column
			return if (position == 0) 2 else 1
		}
	}
}
