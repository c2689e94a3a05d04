/*
 * Returns true exactly while the system reports battery saver on, reading the state fresh on every
 * call with nothing stored.
 */
package power

import android.content.Context
import android.os.PowerManager

/**
 * Battery saver can hold back the app's reminders, so the user is told while it is on.
 */
object PowerSaveTipHelper {

    fun shouldShowTip(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isPowerSaveMode
    }
}
