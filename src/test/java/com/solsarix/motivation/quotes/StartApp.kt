/*
 * A manual runner rather than an assertion test. Each test launches the app through Launcher,
 * then, for every screen left open, saves a screenshot and prints its visible texts. NATIVE
 * graphics mode makes Robolectric draw real pixels, so the PNGs show the screens. The second test
 * marks onboarding as done first, to show the start a returning user gets.
 */
package com.solsarix.motivation.quotes

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start under Robolectric (see README): `mvn -B test -Dtest=StartApp`.
 * Prints each screen a launch leaves open, bottom to top, with its visible texts, and writes
 * target/<launch>-<screen>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun firstLaunch() = show("first-launch")

    @Test
    fun launchAfterOnboarding() {
        MQApplication.instance!!.prefStore.setOnboardingShown(true)
        show("after-onboarding")
    }

    private fun show(name: String) {
        for (activity in Launcher.launch()) {
            // The name joins the launch name and the activity class, as in
            // target/first-launch-MainActivity.png; two open screens of one class would write the
            // same file.
            val png = File("target/$name-${activity.javaClass.simpleName}.png")
            Launcher.screenshot(activity, png)
            println("== $name: ${activity.javaClass.simpleName} ==")
            Launcher.visibleTexts(activity.window.decorView).forEach { println("  $it") }
            println("  (screen: ${png.path})")
        }
    }
}
