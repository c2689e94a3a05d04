package com.solsarix.motivation.quotes

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start under Robolectric (see README): `mvn -B test -Dtest=StartApp`.
 * Prints the screen each launch lands on with its visible texts and writes target/<launch>.png.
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
        val activity = Launcher.launch()
        val png = File("target/$name.png")
        Launcher.screenshot(activity, png)
        println("== $name: ${activity.javaClass.simpleName} ==")
        Launcher.visibleTexts(activity.window.decorView).forEach { println("  $it") }
        println("  (screen: ${png.path})")
    }
}
