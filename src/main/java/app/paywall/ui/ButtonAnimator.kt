/*
 * Each playButtonAnimation call starts one animation that repeats without end and is left running.
 * A null view for the chosen mode is skipped with no error. Each indicator is made visible before
 * it plays, because PaywallHelper hides them before calling.
 */
package app.paywall.ui

import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton

/**
 * Plays the button animation that the paywall payload names on the subscribe button of a design:
 * "pulse" scales the button, "progress" spins the progress image over
 * it, "progress_horizontal" sweeps the horizontal bar across it and "lottie" plays the animation
 * view over it. Any other name leaves the button still.
 */
class ButtonAnimator(
    val activity: Activity,
    val progressBar: ImageView?,
    val lottiePbHorizontal: ImageView?,
    val button: MaterialButton,
    val anim: String,
    val design: String,
    val lottieAnimationView: LottieAnimationView?
) {

    fun playButtonAnimation() {
        when (anim) {
            "pulse" -> button.startAnimation(
                ScaleAnimation(
                    1f, 1.06f, 1f, 1.06f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                ).apply {
                    // The button grows to 106% around its centre over 700 ms and then shrinks
                    // back, so one full pulse lasts 1.4 s.
                    duration = 700
                    repeatMode = Animation.REVERSE
                    repeatCount = Animation.INFINITE
                }
            )

            "progress" -> progressBar?.let {
                it.visibility = View.VISIBLE
                it.startAnimation(
                    RotateAnimation(
                        0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                    ).apply {
                        // Linear speed gives an even spin of one turn per second, with no easing
                        // at the loop point.
                        interpolator = LinearInterpolator()
                        duration = 1000
                        repeatCount = Animation.INFINITE
                    }
                )
            }

            "progress_horizontal" -> lottiePbHorizontal?.let {
                it.visibility = View.VISIBLE
                // Width scales from 0 to full with the pivot on the left edge and the height
                // fixed, so the bar fills left to right in 1.5 s and then restarts empty.
                it.startAnimation(
                    ScaleAnimation(
                        0f, 1f, 1f, 1f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f
                    ).apply {
                        interpolator = LinearInterpolator()
                        duration = 1500
                        repeatCount = Animation.INFINITE
                    }
                )
            }

            "lottie" -> lottieAnimationView?.let {
                it.visibility = View.VISIBLE
                // Set before playAnimation so that the first run already loops.
                it.repeatCount = LottieDrawable.INFINITE
                it.playAnimation()
            }
        }
    }
}
