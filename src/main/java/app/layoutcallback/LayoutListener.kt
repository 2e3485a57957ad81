/*
 * Receives window layouts; the form in which a layout callback is removed again.
 */
package app.layoutcallback

import androidx.window.layout.WindowLayoutInfo

fun interface LayoutListener {
    fun accept(info: WindowLayoutInfo)
}
