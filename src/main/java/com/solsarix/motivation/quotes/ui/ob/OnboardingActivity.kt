/*
 * Runs a three-step first-launch flow: a splash, a choice among six push categories, and a choice
 * of how many daily messages to get and at what times. The step field records progress, and the
 * single continue button branches on it; a step advances only when the shared fade-out animation
 * finishes, and each transition replaces that animation's listener. Category taps rewrite the
 * stored category sets at once, while message times are saved on the last tap, taken either from
 * the customized list or from default times. After rescheduling alarms and widgets, the flow asks
 * for notification permission where needed, then hands off to widget onboarding and finishes. If
 * onboarding was already shown, the activity goes straight to the main screen.
 */
package com.solsarix.motivation.quotes.ui.ob

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.domain.Category
import app.domain.TimePair
import app.paywall2.PaywallManager
import app.prefs.PreferencesStore
import app.reminder.picker.TimeListAdapter
import app.schedule.AlarmScheduler
import analytics.AnalyticsLogger
import listeners.CategoryListener
import listeners.MessageCountListener
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.customview.CategoryButton
import com.solsarix.motivation.quotes.ui.customview.MessageCountPicker
import com.solsarix.motivation.quotes.ui.customview.MessageStackView
import com.solsarix.motivation.quotes.ui.main.MainActivity
import app.util.CategoryMapper
import widget.ScheduleWidgetManager
import app.ads.BaseAdActivity
import java.util.UUID
import javax.inject.Inject

/**
 * Acts as the CategoryListener for its own six category buttons, which are bound with this
 * activity as their listener.
 */
class OnboardingActivity : BaseAdActivity(), CategoryListener {

    lateinit var vProgressOverlay: View
    lateinit var adapter: TimeListAdapter
    /**
     * Becomes true once the user opens the custom schedule list; the last continue tap then saves
     * the adapter's list instead of generating defaults.
     */
    private var customizing = false
    /**
     * Used only to post delayed analytics events.
     */
    private val handler = Handler()
    var imageView: ImageView? = null
        private set
    lateinit var tvSplashHeader: TextView
    lateinit var tvSplashHeader2: TextView
    lateinit var categoryButton1: CategoryButton
    lateinit var categoryButton2: CategoryButton
    lateinit var categoryButton3: CategoryButton
    lateinit var categoryButton4: CategoryButton
    lateinit var categoryButton5: CategoryButton
    lateinit var categoryButton6: CategoryButton
    lateinit var tvSplashHeader3: TextView
    lateinit var messageStackView: MessageStackView
    lateinit var messageCountPicker: MessageCountPicker
    lateinit var tvCustomize: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var btnContinue: Button
    /**
     * Current onboarding step, 1 to 3, read by the continue button; the fade-out listeners set it
     * to 2 and then 3.
     */
    var step = 1
    /**
     * Number of daily messages, changed by the count picker and read by createDefaultTimes; it
     * starts at 3.
     */
    var messageCount = 3

    @Inject
    lateinit var paywallManager: PaywallManager

    @Inject
    lateinit var prefStore: PreferencesStore

    @Inject
    lateinit var scheduleManager: AlarmScheduler

    @Inject
    lateinit var scheduleWidgetManager: ScheduleWidgetManager

    @Inject
    lateinit var eventLogger: AnalyticsLogger

    lateinit var animFadeIn: Animation
    lateinit var animFadeOut: Animation
    lateinit var animStackUp: Animation

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started. Granted or not, the flow continues to widget
     * onboarding; a denial first goes through showPermissionDialog, whose callback does the
     * handoff.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                openWidgetOnboarding()
            } else {
                showPermissionDialog {
                    openWidgetOnboarding()
                }
            }
        }

    /**
     * Adds the button's category to both sets only when the button is active; ids are stored as
     * strings, and the sets drop duplicates.
     */
    private fun addSelectedCategory(
        button: CategoryButton,
        ids: HashSet<String>,
        names: HashSet<String>
    ) {
        if (button.isActive()) {
            ids.add(button.category.id.toString())
            names.add(button.category.name)
        }
    }

    /**
     * Reached only on API 33 and up. If the permission is already held, it shows a toast and moves
     * on; if the system says a rationale is due, it shows the dialog; otherwise it launches the
     * system request, whose result arrives in permissionLauncher.
     */
    private fun requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, getString(2131886577), Toast.LENGTH_SHORT).show()
            openWidgetOnboarding()
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            showPermissionDialog {
                openWidgetOnboarding()
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // One entry per chosen message, using the app's default times for each slot
    private fun createDefaultTimes(): ArrayList<TimePair> {
        val items = ArrayList<TimePair>()
        // Builds one entry per chosen message and takes slot i-1 of the default push times, so that
        // list must hold at least messageCount entries. For example, messageCount 3 reads slots 0, 1
        // and 2. Each entry gets a fresh random UUID.
        for (i in 1..messageCount) {
            items.add(
                TimePair(
                UUID.randomUUID().toString(),
                MQApplication.getInstance()!!.getDefaultPushTimes().get(i - 1).hours,
                MQApplication.getInstance()!!.getDefaultPushTimes().get(i - 1).minutes
            ))
        }
        return items
    }

    /**
     * Moves from step 1 to step 2: the splash image and header fade out while the category buttons
     * and the second header fade in. The buttons are made visible when the fade-out starts, and
     * the splash views are removed and step becomes 2 only when it ends.
     */
    private fun animateSplashOut() {
        imageView?.startAnimation(animFadeOut)
        tvSplashHeader.startAnimation(animFadeOut)
        categoryButton1.startAnimation(animFadeIn)
        categoryButton2.startAnimation(animFadeIn)
        categoryButton3.startAnimation(animFadeIn)
        categoryButton4.startAnimation(animFadeIn)
        categoryButton5.startAnimation(animFadeIn)
        categoryButton6.startAnimation(animFadeIn)
        tvSplashHeader2.startAnimation(animFadeIn)
        btnContinue.setText(getString(2131886215))
        // animFadeOut is shared across steps, so setting its listener here replaces any earlier
        // one.
        animFadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                categoryButton1.setVisible(true)
                categoryButton2.setVisible(true)
                categoryButton3.setVisible(true)
                categoryButton4.setVisible(true)
                categoryButton5.setVisible(true)
                categoryButton6.setVisible(true)
                tvSplashHeader2.setVisibility(View.VISIBLE)
            }

            override fun onAnimationRepeat(animation: Animation) = Unit

            override fun onAnimationEnd(animation: Animation) {
                imageView?.setVisibility(View.GONE)
                tvSplashHeader.setVisibility(View.GONE)
                step = 2
            }
        })
    }

    /**
     * Moves from step 2 to step 3 the same way: the category views fade out and are hidden at the
     * end, while the count picker, stack, third header and customize link are shown at the start;
     * step becomes 3 at the end.
     */
    private fun animateToStackView() {
        tvSplashHeader2.startAnimation(animFadeOut)
        categoryButton1.startAnimation(animFadeOut)
        categoryButton2.startAnimation(animFadeOut)
        categoryButton3.startAnimation(animFadeOut)
        categoryButton4.startAnimation(animFadeOut)
        categoryButton5.startAnimation(animFadeOut)
        categoryButton6.startAnimation(animFadeOut)
        tvSplashHeader3.startAnimation(animFadeIn)
        messageStackView.startAnimation(animFadeIn)
        messageCountPicker.startAnimation(animFadeIn)
        tvCustomize.startAnimation(animFadeIn)
        animFadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                tvSplashHeader3.setVisibility(View.VISIBLE)
                messageStackView.setVisibility(View.VISIBLE)
                messageCountPicker.setVisibility(View.VISIBLE)
                tvCustomize.setVisibility(View.VISIBLE)
            }

            override fun onAnimationRepeat(animation: Animation?) = Unit

            override fun onAnimationEnd(animation: Animation?) {
                tvSplashHeader2.setVisibility(View.GONE)
                categoryButton1.setVisibility(View.GONE)
                categoryButton2.setVisibility(View.GONE)
                categoryButton3.setVisibility(View.GONE)
                categoryButton4.setVisibility(View.GONE)
                categoryButton5.setVisibility(View.GONE)
                categoryButton6.setVisibility(View.GONE)
                step = 3
            }
        })
    }

    /**
     * Finishes this activity so that Back does not return to onboarding.
     */
    private fun openWidgetOnboarding() {
        startActivity(Intent(this@OnboardingActivity, OnboardingWidgetActivity::class.java))
        finish()
    }

    /**
     * The component is initialized before the injector is requested, and both run before onCreate
     * reads prefStore.
     */
    private fun injectDependencies() {
        appComponent!!.initialize()
        appComponent!!.injector().injectOnboardingActivity(this)
    }

    /**
     * Ignores its arguments and rebuilds the whole selection from all six buttons, so the stored
     * sets mirror the buttons after each change; with no button active, both sets are stored
     * empty.
     */
    override fun onCategorySelectionChanged(category: Category, isActive: Boolean) {
        val ids = HashSet<String>()
        val names = HashSet<String>()
        addSelectedCategory(categoryButton1, ids, names)
        addSelectedCategory(categoryButton2, ids, names)
        addSelectedCategory(categoryButton3, ids, names)
        addSelectedCategory(categoryButton4, ids, names)
        addSelectedCategory(categoryButton5, ids, names)
        addSelectedCategory(categoryButton6, ids, names)
        prefStore.setPushCategoryIds(ids)
        prefStore.pushCategoryNames = names
    }

    /**
     * The layout is set and dependencies are injected before the onboarding flag is checked; when
     * the flag is set, the activity forwards to MainActivity and finishes without binding any
     * views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558436)
        injectDependencies()
        if (prefStore.isOnboardingShown()) {
            startActivity(Intent(this@OnboardingActivity, MainActivity::class.java))
            finish()
        } else {
            onLayoutReady()
        }
    }

    /**
     * Binds views, listeners and animations, and hides every view that belongs after the splash so
     * that only step 1 shows at first.
     */
    override fun onLayoutReady() {
        super.onLayoutReady()
        vProgressOverlay = findViewById(R.id.vProgressOverlay)
        this.imageView = findViewById(R.id.imageView)
        this.tvSplashHeader = findViewById(R.id.tvSplashHeader)
        this.btnContinue = findViewById(R.id.btnContinue)
        this.tvSplashHeader2 = findViewById(R.id.tvSplashHeader2)
        this.categoryButton1 = findViewById(R.id.categoryButton1)
        this.categoryButton2 = findViewById(R.id.categoryButton2)
        this.categoryButton3 = findViewById(R.id.categoryButton3)
        this.categoryButton4 = findViewById(R.id.categoryButton4)
        this.categoryButton5 = findViewById(R.id.categoryButton5)
        this.categoryButton6 = findViewById(R.id.categoryButton6)
        this.tvSplashHeader3 = findViewById(R.id.tvSplashHeader3)
        this.messageStackView = findViewById(R.id.messageStackView)
        this.messageCountPicker = findViewById(R.id.messagesCountPicker)
        // Keeps messageCount in step with the picker and animates the stack from the old count to
        // the new one.
        messageCountPicker.setListener(object : MessageCountListener {
            override fun onCountChanged(oldCount: Int, newCount: Int) {
                messageCount = newCount
                messageStackView.animateCountChange(oldCount, newCount)
            }
        })
        // The first adapter is built from the stored times; it is replaced when the customize link
        // is tapped.
        adapter = TimeListAdapter(this, CategoryMapper.mapTimes(prefStore.notificationTimes))
        tvCustomize = findViewById(R.id.tvCustomize)
        // Switching to custom mode hides the picker and shows the time list. It overwrites the
        // stored times with fresh defaults for the current messageCount, for example three entries
        // from the first three default slots, and builds a new adapter on them; the adapter's list
        // is what the last continue tap saves.
        tvCustomize.setOnClickListener(View.OnClickListener {
            eventLogger.logCustomizeScheduleTap()
            messageCountPicker.setVisibility(View.GONE)
            tvSplashHeader3.setVisibility(View.GONE)
            tvCustomize.setVisibility(View.GONE)
            messageStackView.startAnimation(animStackUp)
            recyclerView.setVisibility(View.VISIBLE)
            recyclerView.setLayoutManager(
                LinearLayoutManager(
                    this@OnboardingActivity
                )
            )
            prefStore.notificationTimes=createDefaultTimes()
            adapter = TimeListAdapter(this, CategoryMapper.mapTimes(prefStore.notificationTimes))
            recyclerView.setAdapter(adapter)
            customizing = true
        })

        val categories = MQApplication.getInstance()!!.preselectedCategories
        // Each button gets a fixed index into preselectedCategories, so that list needs at least eight
        // entries. The index order is not the button order.
        categoryButton1.bind(categories.get(0), false, this, 2131231252, 2131231253)
        categoryButton2.bind(categories.get(5), false, this, 2131231259, 2131231260)
        categoryButton3.bind(categories.get(4), false, this, 2131231257, 2131231258)
        categoryButton4.bind(categories.get(2), false, this, 2131231248, 2131231249)
        categoryButton5.bind(categories.get(1), false, this, 2131231250, 2131231251)
        categoryButton6.bind(categories.get(7), false, this, 2131231254, 2131231255)
        tvSplashHeader2.setVisibility(View.GONE)
        categoryButton1.setVisible(false)
        categoryButton2.setVisible(false)
        categoryButton3.setVisible(false)
        categoryButton4.setVisible(false)
        categoryButton5.setVisible(false)
        categoryButton6.setVisible(false)
        tvSplashHeader3.setVisibility(View.GONE)
        messageStackView.setVisibility(View.GONE)
        messageCountPicker.setVisibility(View.GONE)
        tvCustomize.setVisibility(View.GONE)
        // The animations are loaded here, after the button bindings, and are started only from
        // click handlers, which run later.
        animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), 2130772014)
        animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), 2130772015)
        animStackUp = AnimationUtils.loadAnimation(getApplicationContext(), 2130772044)
        // fillAfter keeps the stack at the animation's end position instead of letting it snap
        // back.
        animStackUp.setFillAfter(true)
        // The cards are refreshed when the stack starts moving and again at the end, when they are
        // also collapsed.
        animStackUp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                messageStackView.refreshCards()
            }

            override fun onAnimationRepeat(animation: Animation?) = Unit

            override fun onAnimationEnd(animation: Animation?) {
                messageStackView.refreshCards()
                messageStackView.collapseCards()
            }
        })
        // Each step's screen is logged two seconds after it appears, together with its step
        // number.
        handler.postDelayed({ eventLogger.logOnboardingViewed(1) }, 2000)
        // One button drives the whole flow by branching on step. Because step changes only when a
        // fade-out ends, the branch taken depends on whether the previous transition has finished.
        btnContinue.setOnClickListener(View.OnClickListener {
            if (step == 1) {
                handler.postDelayed({ eventLogger.logOnboardingViewed(2) }, 2000)
                animateSplashOut()
                return@OnClickListener
            } else if (step == 2) {
                // This log runs before the fallback below, so an empty selection is logged with
                // empty names.
                eventLogger.logPushCategoriesSelected("OB", prefStore.pushCategoryNames)
                // Nothing picked: fall back to the default category
                if (prefStore.pushCategoryIds.isEmpty()) {
                    val ids = HashSet<String>()
                    val names = HashSet<String>()
                    names.add("Essential")
                    ids.add("-1")
                    prefStore.pushCategoryNames = names
                    prefStore.setPushCategoryIds(ids)
                }
                handler.postDelayed({ eventLogger.logOnboardingViewed(3) }, 2000)
                animateToStackView()
                return@OnClickListener
            } else {
                // When customizing, the edited list is saved as it is; otherwise defaults are
                // generated from messageCount, so a messageCount of 5 yields five entries from
                // default slots 0 through 4.
                if (customizing == true) {
                    prefStore.notificationTimes=adapter.timeList
                } else {
                    prefStore.notificationTimes=createDefaultTimes()
                }
                // Counts the times that were just stored, so the logged number matches the saved
                // schedule.
                eventLogger.logPushSetupCompleted("OB", prefStore.notificationTimes.count())
                // Alarms and widgets are rescheduled only after the new times have been stored.
                scheduleManager.rescheduleAll()
                scheduleWidgetManager.rescheduleWidgets()
                // Below API 33 there is no runtime notification permission, so the flow goes
                // straight to widget onboarding.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestNotificationPermission()
                } else {
                    openWidgetOnboarding()
                }
                return@OnClickListener
            }
        })
        // Looked up last; it is used only inside the customize click handler, which cannot run
        // before this method returns.
        recyclerView = findViewById(R.id.recyclerView)
    }
}
