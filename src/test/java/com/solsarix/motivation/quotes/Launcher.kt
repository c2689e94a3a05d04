/*
 * Test helper used by AppStartTest and StartApp. launch follows the chain of activity starts from
 * the launcher intent, letting each activity's setup, timers and background results settle before
 * it reads the next started intent. visibleTexts flattens a view tree into its shown, non-blank
 * texts, and screenshot renders a window into a PNG. Callers therefore get the screens in the
 * state they reach once the start has settled.
 */
package com.solsarix.motivation.quotes

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android does: Robolectric has created the Application from the manifest;
 * this starts the launcher activity and follows every activity it starts, letting each run its
 * start (and its timers), until one starts no other.
 */
object Launcher {

    /** Returns the screens left open, the one on top last. */
    fun launch(): List<Activity> {
        val app = RuntimeEnvironment.getApplication()
        // This is the manifest's launcher intent; the !! fails the run if no launcher activity is
        // declared.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val started = mutableListOf<Activity>()
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Advances the looper clock by ten seconds, so delayed posts such as start timers run
            // before the next started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            // The quote store answers on background threads and hands results to the main thread.
            repeat(40) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            started.add(activity)
            // nextStartedActivity takes one queued intent per call. When the queue is empty the
            // chain ends and activities that called finish are dropped, so a screen that starts
            // another and finishes is not returned.
            intent = shadowOf(app).nextStartedActivity ?: return started.filter { !it.isFinishing }
        }
    }

    /** The texts of the screen's visible text views, top to bottom as the tree holds them. */
    fun visibleTexts(view: View): List<String> = when {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree adds
        // nothing.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        // Children are read in index order, so the result follows tree order, not position on
        // screen.
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Draws the activity's window at 1080x1920 into a PNG. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        // An exact measure and layout make the window draw at a fixed 1080x1920, whatever the
        // emulated display is.
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Creates the parent directory if it is missing; PNG is lossless, so the quality of 100
        // has no effect.
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
