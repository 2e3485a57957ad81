/*
 * The layout callback an app registers; a LayoutListener, so the same object removes it.
 */
package app.layoutinfo

import app.layoutcallback.LayoutListener

fun interface LayoutInfoCallback : LayoutListener
