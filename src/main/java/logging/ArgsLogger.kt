/*
 * Writes a value's text to the debug log under one fixed tag; a null value prints as "null".
 */
package logging

import android.util.Log

/** Logs the params a source is asked to fetch with. */
object ArgsLogger {
    fun log(value: Any?) {
        Log.d("ArgsLogger", value.toString())
    }
}
