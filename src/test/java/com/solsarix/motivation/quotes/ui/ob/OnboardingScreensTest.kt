/*
 * Robolectric tests walk the onboarding flow from the splash screen through category choice,
 * message count and notification permission to the widget screen. Each test checks what lands in
 * the app's preference store and which activity is started next. Activities are run through
 * setup(), and after every click the main looper is advanced five virtual seconds so posted and
 * delayed work finishes before asserting. Rx IO work is forced onto a trampoline before each test
 * and reset after. All tests share one application instance and its stored preferences.
 */
package com.solsarix.motivation.quotes.ui.ob

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.solsarix.motivation.quotes.MQApplication
import com.solsarix.motivation.quotes.R
import com.solsarix.motivation.quotes.ui.main.MainActivity
import com.solsarix.motivation.quotes.ui.paywall.PaywallActivity
import com.solsarix.motivation.quotes.ui.splash.SplashActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import remoteconfig.RemoteConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OnboardingScreensTest {
    /**
     * The application singleton must already exist when the test class is constructed; the !!
     * fails the test at once if it does not.
     */
    private val app = MQApplication.instance!!
    /**
     * A getter, so every read fetches the store from the application at that moment instead of
     * holding one captured object.
     */
    private val prefs get() = app.prefStore

    /**
     * Work subscribed on the IO scheduler then runs synchronously on the calling thread, so its
     * results are already stored when a click returns.
     */
    @Before
    fun syncIo() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    /**
     * Clears every Rx plugin hook, so the trampoline does not carry over into other test classes.
     */
    @After
    fun resetIo() = RxJavaPlugins.reset()

    /**
     * Robolectric's paused looper has a fake clock: this runs every task posted or delayed within
     * five virtual seconds, with no real waiting.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    /**
     * setup() runs create, start, resume and makes the window visible; the idle afterwards lets
     * work posted during those callbacks finish before the caller sees the activity.
     */
    private fun <T : Activity> start(type: Class<T>): T = Robolectric.buildActivity(type).setup().get().also { idle() }

    /**
     * Each call consumes one queued start intent from the application's shadow; null means nothing
     * more was started.
     */
    private fun nextStarted() = shadowOf(app).nextStartedActivity

    /**
     * One continue tap plus an idle is the unit of progress between onboarding steps.
     */
    private fun OnboardingActivity.next() {
        btnContinue.performClick()
        idle()
    }

    /** Onboarding at the message count step, the push categories left as they are. */
    private fun atMessageStep() = start(OnboardingActivity::class.java).apply { next(); next() }

    /**
     * No idle between taps, so assertions see only what the picker handles synchronously on each
     * click.
     */
    private fun OnboardingActivity.tapPicker(button: Int, times: Int) =
        repeat(times) { messageCountPicker.findViewById<View>(button).performClick() }

    /**
     * The first launch, with onboarding not yet marked shown, routes to onboarding; once the flag
     * is set, a second launch routes to the main screen.
     */
    @Test
    fun splashOpensOnboardingUntilItWasShownThenMain() {
        start(SplashActivity::class.java)
        assertEquals(OnboardingActivity::class.java.name, nextStarted().component!!.className)
        prefs.setOnboardingShown(true)
        start(SplashActivity::class.java)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun categoryButtonsStoreTheActivePushCategories() {
        val ob = start(OnboardingActivity::class.java)
        ob.next()
        assertEquals(2, ob.step)
        // Taps go 1, 4, 1: button 1 toggles on and then off, leaving only button 4, whose category
        // is preselectedCategories[2].
        ob.categoryButton1.performClick()
        ob.categoryButton4.performClick()
        ob.categoryButton1.performClick()
        // Both stored sets already hold the choice before continue is tapped, so each tap writes
        // through.
        val chosen = app.preselectedCategories[2]
        assertEquals(setOf(chosen.id.toString()), prefs.pushCategoryIds)
        assertEquals(setOf(chosen.name), prefs.pushCategoryNames)
        ob.next()
        assertEquals(3, ob.step)
        // Continuing past the step keeps the chosen set rather than overwriting it.
        assertEquals(setOf(chosen.id.toString()), prefs.pushCategoryIds)
    }

    @Test
    fun noCategoryChosenFallsBackToEssential() {
        atMessageStep()
        assertEquals(setOf("-1"), prefs.pushCategoryIds)
        assertEquals(setOf("Essential"), prefs.pushCategoryNames)
    }

    @Test
    fun messageCountPickerSetsHowManyDailyTimesAreStored() {
        val ob = atMessageStep()
        // The count starts at 3, so two minus taps leave 1, which shows as one stacked message and
        // one stored time of 8:00.
        ob.tapPicker(R.id.btnMinus, 2)
        assertEquals(1, ob.messageStackView.childCount)
        ob.next()
        assertEquals(listOf(8 to 0), prefs.notificationTimes.map { it.hours to it.minutes })
    }

    @Test
    fun messageCountStaysWithinZeroAndFive() {
        val ob = atMessageStep()
        // From 3, four plus taps would reach 7 but the count stops at 5; seven minus taps then
        // stop at 0.
        ob.tapPicker(R.id.btnPlus, 4)
        assertEquals("5", ob.messageCountPicker.findViewById<TextView>(R.id.tvCount).text)
        assertEquals(5, ob.messageStackView.childCount)
        ob.tapPicker(R.id.btnMinus, 7)
        assertEquals("0", ob.messageCountPicker.findViewById<TextView>(R.id.tvCount).text)
        assertEquals(0, ob.messageCount)
        assertEquals(0, ob.messageStackView.childCount)
        // A single plus from zero reads 1, proving the extra minus taps never pushed the count
        // below 0.
        ob.tapPicker(R.id.btnPlus, 1)
        assertEquals(1, ob.messageCount)
    }

    /**
     * Customize reveals the three current times; adding one and continuing stores four, whose
     * hours are sorted because stored order is not asserted.
     */
    @Test
    fun customizeShowsTheTimesListWhoseEditsAreStored() {
        val ob = atMessageStep()
        ob.tvCustomize.performClick()
        idle()
        assertTrue(ob.recyclerView.isShown)
        assertEquals(3, ob.adapter.timeList.size)
        ob.adapter.addTime()
        ob.next()
        assertEquals(listOf(8, 11, 14, 17), prefs.notificationTimes.map { it.hours }.sorted())
    }

    @Test
    fun customizeListsTheStoredTimesEarliestFirst() {
        val ob = atMessageStep()
        ob.tapPicker(R.id.btnPlus, 2)
        ob.tvCustomize.performClick()
        idle()
        // Minutes since midnight let one sort compare hours and minutes together, for example 8:30
        // becomes 510.
        val shown = ob.adapter.timeList.map { it.hours * 60 + it.minutes }
        assertEquals(5, shown.size)
        assertEquals(shown.sorted(), shown)
    }

    /**
     * Granting the permission before the activity starts means continue finds it already held, so
     * no request is made.
     */
    @Test
    fun grantedPermissionShowsTheToastThenWidgetOnboarding() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val ob = atMessageStep()
        ob.next()
        // The expected toast text comes from a raw resource id rather than a named R field.
        assertEquals(ob.getString(2131886577), ShadowToast.getTextOfLatestToast())
        assertEquals(OnboardingWidgetActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(ob.isFinishing)
    }

    /**
     * Robolectric never answers a permission request, so the test reads the recorded request and
     * feeds a denial back by hand.
     */
    @Test
    fun deniedPermissionExplainsThenGoesOnToWidgetOnboarding() {
        val ob = atMessageStep()
        ob.next()
        val request = shadowOf(ob).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        ob.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        // The denial brings up an explanation dialog; its negative button still lets the flow go
        // on to widget onboarding.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(OnboardingWidgetActivity::class.java.name, nextStarted().component!!.className)
    }

    /**
     * With the loaded remote config, continue opens the paywall tagged with source "Onboarding".
     */
    @Test
    fun widgetOnboardingOpensThePaywallWhenRemoteConfigSaysSo() {
        val widget = start(OnboardingWidgetActivity::class.java)
        assertTrue(widget.btnContinue.isEnabled)
        widget.btnContinue.performClick()
        idle()
        val next = nextStarted()
        assertEquals(PaywallActivity::class.java.name, next.component!!.className)
        assertEquals("Onboarding", next.getStringExtra("EXTRA_FROM_ACTIVITY"))
        // A second poll returning null shows exactly one activity was started.
        assertEquals(null, nextStarted())
        // The onboarding-shown flag stays false here, so it is not this screen that sets it on the
        // paywall path.
        assertFalse(prefs.isOnboardingShown())
    }

    @Test
    fun widgetOnboardingOpensMainAndMarksOnboardingShownWhenThePaywallIsOff() {
        // Idling first lets the remote config manager finish loading, so monetizationConfig is
        // present for the !! below.
        idle()
        val config = app.remoteConfigManager
        // Copies the data classes, changing only enableOnboarding to false.
        val paywallOff = config.monetizationConfig!!.let { it.copy(paywall = it.paywall.copy(enableOnboarding = false)) }
        // Writes the private field by reflection on the shared application's manager, so the
        // widget screen started next reads the altered config.
        RemoteConfigManager::class.java.getDeclaredField("monetizationConfig").apply { isAccessible = true }.set(config, paywallOff)
        val widget = start(OnboardingWidgetActivity::class.java)
        widget.btnContinue.performClick()
        idle()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertEquals(null, nextStarted())
        assertTrue(prefs.isOnboardingShown())
    }
}
