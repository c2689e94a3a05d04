/*
 * Shows every category in a two-column grid and lets the user pick one, unlock a locked one with a
 * rewarded video, or open the paywall. When a category is free, paid or covered by premium,
 * tapping it stores it as the current category and closes the screen with RESULT_OK. Otherwise a
 * dialog offers the watch-video and unlock-all options, each switched on by a remote config flag.
 * The rewarded-video path sets off a 30000 ms error timer on the handler, and the video callbacks
 * settle the outcome. The errorShown flag, the handler and the category state held on the
 * application object are shared across these steps.
 */
package com.solsarix.motivation.quotes.ui.category

import category.CategoryPresenter
import category.CategoryView
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsLogger
import app.ads.BaseAdActivity
import app.dialogs.CategoryCallback
import app.dialogs.CategoryDialog
import app.dialogs.EntryPoint
import app.domain.Category
import app.paywall2.PaywallManager
import app.prefs.PreferencesStore
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.paywall.PaywallActivity
import javax.inject.Inject
import prirovik.CategoryAdapter
import prirovik.CategoryClickListener
import remoteconfig.RemoteConfigManager

/**
 * Acts as the presenter's view and receives the rewarded-video outcomes through the onLoaded,
 * onReward, onFail and onError overrides.
 */
class CategoryActivity : BaseAdActivity(), CategoryView, CategoryCallback {

    @Inject
    lateinit var presenter: CategoryPresenter

    @Inject
    lateinit var prefStore: PreferencesStore

    @Inject
    lateinit var paywallManager: PaywallManager

    @Inject
    lateinit var eventLogger: AnalyticsLogger

    @Inject
    internal lateinit var remoteConfigManager: RemoteConfigManager

    /**
     * Set by onError and reset at the start of each watch-video attempt, so a later
     * showErrorDialog call does not stack a second identical alert.
     */
    private var errorShown = false

    lateinit var recyclerView: RecyclerView
    lateinit var vProgressOverlay : View
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    /**
     * Holds only the delayed error runnable. Clearing it with a null token removes every queued
     * callback at once.
     */
    private val handler = Handler()

    // Time to wait for the rewarded video before showing the unlock error
    private val delayMillis: Long = 30000

    /**
     * Orientation is set before super. Injection has to run before onSetup, because attachView
     * reads the lateinit presenter, which would throw if it were not yet injected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        setContentView(2131558429)
        injectDependencies()
        onSetup()
        onLayoutReady()
        onInitialized()
    }

    private fun injectDependencies() {
        // The graph has to be initialized before injector() can inject into this
        // activity.
        appComponent!!.initialize()
        appComponent!!.injector().injectCategoryActivity(this)
    }

    override fun onSetup() {
        super.onSetup()
        presenter.attachView(this)
    }

    override fun onCleanup() {
        super.onCleanup()
        presenter.detachView()
    }

    /**
     * Builds the toolbar, the collapsing title and the grid. The adapter is supplied later by
     * displayCategories.
     */
    override fun onLayoutReady() {
        super.onLayoutReady()
        title = getString(R.string.category_collapsing_title_pick)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_all)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }

        collapsingToolbarLayout = findViewById(R.id.toolbar_layout)
        collapsingToolbarLayout.title = getString(R.string.category_collapsing_title_pick)
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.MaterialToolbar_Title_Main)
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.MaterialToolbar_Title)

        recyclerView = findViewById(R.id.all_categories_list)

        // Updates the collapsing title only when scrolling stops. For example, if position 0 is
        // still visible it shows the pick title, and if the first visible item is 4 it shows the
        // other title.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This cast depends on the GridLayoutManager assigned a few lines below.
                    val firstVisibleItem: Int =
                        (recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                    if (firstVisibleItem == 0) {
                        collapsingToolbarLayout.title = getString(R.string.category_collapsing_title_pick)
                    } else {
                        collapsingToolbarLayout.title = getString(R.string.category_collapsing_title)
                    }
                }
            }
        })

        // Two columns, with the first row given over to a full-width item.
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.spanSizeLookup = HeaderSpanSizeLookup()
        recyclerView.layoutManager = layoutManager
        vProgressOverlay = findViewById(R.id.overlay_progress)

    }

    // The first item spans both columns
    internal class HeaderSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

        /**
         * Position 0 takes both spans, so it fills a row by itself. Positions 1 and 2 then share
         * the next row, and so on.
         */
        override fun getSpanSize(position: Int): Int {
            return if (position == 0) {
                2
            } else 1
        }
    }

    /**
     * Shows the unlock error right away and marks it as shown, so the delayed timer, which is not
     * removed here, logs its view event but skips a second dialog.
     */
    override fun onError(categoryName: String) {
        hideProgress()
        AlertDialog.Builder(this)
            .setMessage(R.string.error_unlock_message)
            .setPositiveButton(Html.fromHtml("<font color='#E29657'>OK</font>"),null)
            .show()
        errorShown = true

        eventLogger.logRewardedVideoInterrupted("Category", categoryName)


    }

    /**
     * Rebuilds the adapter at once with no favorites and a count of 0, then asks the presenter to
     * refresh.
     */
    override fun onResume() {
        super.onResume()
        displayCategories(false,0)
        presenter.refresh()
    }

    /**
     * The rewarded video is released before the activity's own teardown.
     */
    override fun onDestroy() {
        destroyRewardedVideo()
        super.onDestroy()
    }

    /**
     * Hides progress and logs the interruption without showing a dialog. The pending timer is not
     * removed here, so the delayed error dialog can still appear.
     */
    override fun onFail(categoryName: String) {
        hideProgress()
        eventLogger.logRewardedVideoInterrupted("Category", categoryName)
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

    /**
     * Copies the application's category list, marking the entry whose id matches as paid and
     * adding its id as a string to the stored paid set. With categoryId 7, the entry with id 7
     * gets isPaid true and "7" is added. The set and the list are written back before refresh. If
     * no id matches, nothing is selected and the screen stays open.
     */
    override fun onReward(categoryId: Int, categoryName: String) {
        eventLogger.logRewardedVideoFinished("Category", categoryName)
        hideProgress()
        val updatedList = ArrayList<Category>()
        val paidIds = prefStore.paidCategoryIds
        val categories = MQApplication.instance!!.categories
        for (category in categories) {
            if (category.id == categoryId) {
                category.isPaid = true
                paidIds.add(categoryId.toString())
            }
            updatedList.add(category)
        }
        prefStore.paidCategoryIds = paidIds
        MQApplication.instance!!.categories = updatedList
        presenter.refresh()

        val selectedCategory = MQApplication.instance!!.categories.find { it.id == categoryId }

        selectedCategory?.let {
            saveCategorySelection(it)
        }
    }

    /**
     * Updates both the in-memory current category and the persisted id, then returns RESULT_OK to
     * the caller and closes.
     */
    private fun saveCategorySelection(category: Category) {
        MQApplication.instance!!.currentCategory = category
        prefStore.currentCategoryId = category.id
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Logs the start of the video.
     */
    override fun onLoaded(categoryId: Int, categoryName: String) {
        eventLogger.logRewardedVideoStarted("Category", categoryName)
        // Clears the pending 30000 ms error timer so no error dialog appears once the video plays.
        handler.removeCallbacksAndMessages(null)
        hideProgress()
    }


    /**
     * The error-viewed event is logged even when the dialog itself is skipped.
     */
    private fun showErrorDialog(categoryName: String) {
        hideProgress()
        eventLogger.logUnlockAlertErrorViewed()
        // Skipped when onError already displayed the same alert during this attempt.
        if (!errorShown) {
            AlertDialog.Builder(this)
                .setMessage(R.string.error_unlock_message)
                .setPositiveButton(Html.fromHtml("<font color='#E29657'>OK</font>"),null)
                .show()
        }
    }

    private fun hideProgress() {
        vProgressOverlay.visibility = View.GONE
    }

    private fun showProgress() {
        vProgressOverlay.visibility = View.VISIBLE
    }

    /**
     * Drops the pending error timer so the dialog is not shown after the screen stops. Returning
     * to the screen does not re-arm it.
     */
    override fun onStop() {
        super.onStop()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Builds a fresh adapter on every call from the application's current lists. The two favorites
     * arguments are passed straight through to it.
     */
    override fun displayCategories(hasFavorites: Boolean, favoritesCount: Int) {
        val list = MQApplication.instance!!.categories
        val defaultCategories = MQApplication.instance!!.defaultCategories
        val clickListener = object : CategoryClickListener {
            override fun onCategoryClicked(category: Category) {
                // The second argument is true only for a locked tap: not free, not paid, and no
                // active premium.
                eventLogger.logCategoryTap(category.name, !category.isFree && !category.isPaid && !MQApplication.instance!!.isPremiumActive())
                if (category.isFree || category.isPaid || MQApplication.instance!!.isPremiumActive()) {
                    saveCategorySelection(category)
                } else {
                    eventLogger.logUnlockAlertViewed("Category", category.name)
                    showCategoryOptions(category)
                }
            }
        }


        val currentCategory = MQApplication.instance!!.currentCategory
        // The current category is passed in along with the lists and the paywall manager.
        val adapter = CategoryAdapter(this, list, defaultCategories, clickListener, currentCategory, hasFavorites, paywallManager, favoritesCount)
        recyclerView.setAdapter(adapter)
    }

    /**
     * Each option's button appears only when its remote config flag is true. Cancelling only logs
     * an event.
     */
    private fun showCategoryOptions(category: Category) {
        val dialog = CategoryDialog()
        dialog.show(this, category,
            watchVideo = { onWatchVideoChosen(this, category) },
            unlockAll = { openPaywall(this, category) },
            onCancel = { logUnlockCancelled(this, category) },
            withWatchVideo = isDisplayFreeOption(),
            withUnlockAll = isDisplayPaywallOption()
        )
    }

    /**
     * Returns false when the monetization config or its rewardedVideo section is null, so missing
     * config hides the option.
     */
    private fun isDisplayFreeOption() : Boolean {
        return remoteConfigManager.monetizationConfig?.rewardedVideo?.enabled == true
    }

    /**
     * Uses the same null handling as the video flag, here reading paywall.enableInternal.
     */
    private fun isDisplayPaywallOption(): Boolean {
        return remoteConfigManager.monetizationConfig?.paywall?.enableInternal == true
    }

    companion object {

        /**
         * Shows the dialog as soon as it is called. The delay comes from the postDelayed call in
         * onWatchVideoChosen.
         */
        internal fun showErrorDialogDelayed(
            activity: CategoryActivity,
            category: Category,
        ) {
            activity.showErrorDialog(category.name)
        }

        /**
         * When offline, shows the error dialog immediately without showing progress or starting a
         * timer. When online, shows progress, starts the video for this category id and arms the
         * 30000 ms fallback.
         */
        private fun onWatchVideoChosen(categoryActivity: CategoryActivity,
                                 category: Category
        ) {
            categoryActivity.eventLogger.logWatchVideoTap("Category", category.name)
            categoryActivity.errorShown = false
            if (categoryActivity.isNetworkConnected()) {
                categoryActivity.showProgress()
                categoryActivity.showRewardedVideo(
                    EntryPoint.CATEGORY,
                    category.id,
                    categoryActivity,
                    category.name
                )
                // If nothing clears the handler within delayMillis, the error dialog opens after
                // 30000 ms. onLoaded and onStop remove it.
                categoryActivity.handler.postDelayed(
                    { showErrorDialogDelayed(categoryActivity, category) },
                    categoryActivity.delayMillis
                )
            } else {
                categoryActivity.showErrorDialog(category.name)
            }
        }

        /**
         * Saves the category as pending on the application object before leaving, so it is still
         * available after this activity finishes. The extra tells the paywall which screen opened
         * it.
         */
        private fun openPaywall(activity: CategoryActivity, category: Category) {
            activity.eventLogger.logUnlockAllTap("Category")
            val startIntent = Intent(activity, PaywallActivity::class.java)
            startIntent.putExtra("EXTRA_FROM_ACTIVITY", "Categories")
            MQApplication.instance!!.pendingCategory = category
            activity.startActivity(startIntent)
            activity.finish()
        }

        /**
         * Only records the cancel event. No state changes.
         */
        private fun logUnlockCancelled(activity: CategoryActivity, category: Category) {
            activity.eventLogger.logCancelUnlockAlertTap("Category", category.name)
        }
    }
}
