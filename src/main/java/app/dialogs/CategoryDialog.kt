/*
 * Builds and shows a centered, untitled, undimmed dialog that previews a Category by its name and
 * image resource. It also has optional watch-video and unlock-all buttons and a cancel button.
 * Each of the two flags decides whether its button is shown and wired, and every wired button runs
 * its callback before dismissing the dialog. A null activity makes the call do nothing, so no
 * callback ever runs.
 */
package app.dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.solsarix.motivation.quotes.R
import app.domain.Category

class CategoryDialog() {

    fun show(activity: Activity?, category: Category, watchVideo: () -> Unit, unlockAll: () -> Unit, onCancel : () -> Unit, withWatchVideo : Boolean, withUnlockAll : Boolean) : Unit {

        activity?.let {

            val dialog = Dialog(activity)

            val window = dialog.window
            val winlp = window!!.attributes
            winlp.gravity = Gravity.CENTER
            // Only the dim bit is cleared from the existing flags, so the screen behind is not
            // darkened and every other flag keeps its value.
            winlp.flags = winlp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            window.attributes = winlp

            // The no-title feature must be requested before setContentView, because Android
            // rejects feature requests once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_category)

            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val vName = dialog.findViewById<TextView>(R.id.text)
            vName.text = category.name

            val vThemePreviewBg : ImageView = dialog.findViewById(R.id.background)
            vThemePreviewBg.clipToOutline = true
            vThemePreviewBg.setImageResource(category.res)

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
            // Only this click calls onCancel; nothing in this method links back-press or
            // outside-touch dismissal to any callback.
            vCancel.setOnClickListener {
                onCancel()
                dialog.dismiss()
            }

            // While the activity is finishing, the dialog is not shown and no button can be
            // pressed, though setLayout below still runs.
            if (!activity.isFinishing) { //show dialog
                dialog.show()
            }
            // Applied after show, this makes the window wrap its content in both directions.
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
