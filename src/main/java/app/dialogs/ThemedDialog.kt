/*
 * Shows a centered, untitled, undimmed dialog that previews a Theme: the given text is drawn with
 * the theme's font, size and color over the theme's image resource. Two flags control the
 * watch-video and unlock-all buttons: each flag decides whether its button is shown and wired, and
 * every wired button runs its callback and then dismisses the dialog. The cancel view's click is
 * the only path here that calls onCancel. A null activity makes the call do nothing.
 */
package app.dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solsarix.motivation.quotes.R
import font.FontManager
import theme.Theme

class ThemedDialog {

    fun show(activity: Activity?, theme: Theme, text: String, fontManager: FontManager, watchVideo: () -> Unit, unlockAll: () -> Unit, onCancel : () -> Unit, withWatchVideo : Boolean, withUnlockAll : Boolean) : Unit {

        activity?.let {

            val dialog = Dialog(activity)

            val window = dialog.window
            val winlp = window!!.attributes
            winlp.gravity = Gravity.CENTER
            // Only the dim bit is removed from the current flags, leaving the rest intact.
            winlp.flags = winlp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            window.attributes = winlp

            // The feature request has to come before setContentView, or Android rejects it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_theme)

            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val vText = dialog.findViewById<TextView>(R.id.text)

            vText.text = text
            // Font, size (in scaled pixels from previewFontSize) and color (resolved from a
            // resource id through the activity) all come from the theme, so the preview shows that
            // theme's text styling.
            fontManager.applyFont(vText,theme.font)
            vText.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.previewFontSize)
            vText.setTextColor(ContextCompat.getColor(activity, theme.textColorRes))

            val vThemePreviewBg : ImageView = dialog.findViewById(R.id.background)
            // The image is clipped to the view's outline shape.
            vThemePreviewBg.clipToOutline = true
            vThemePreviewBg.setImageResource(theme.themeRes)

            val vWatchVideo = dialog.findViewById<View>(R.id.watchVideo)
            if(withWatchVideo) {
                vWatchVideo.visibility = View.VISIBLE
                vWatchVideo.setOnClickListener {
                    watchVideo()
                    dialog.dismiss()
                }
            } else {
                vWatchVideo.visibility = View.GONE
            }

            val vUnlockAll = dialog.findViewById<View>(R.id.unlockAll)
            if(withUnlockAll) {
                vUnlockAll.setVisibility(View.VISIBLE)
                vUnlockAll.setOnClickListener {
                    unlockAll()
                    dialog.dismiss()
                }
            } else {
                vUnlockAll.setVisibility(View.GONE)
            }

            val vCancel = dialog.findViewById<View>(R.id.cancel)
            vCancel.setOnClickListener {
                onCancel()
                dialog.dismiss()
            }

            // A finishing activity skips show, so no button can be pressed, but the layout call
            // below still runs.
            if (!activity.isFinishing) { //show dialog
                dialog.show()
            }
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
