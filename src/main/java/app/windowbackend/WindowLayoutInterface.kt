/*
 * Registers and removes window layout callbacks.
 */
package app.windowbackend

import android.content.Context
import androidx.privacysandbox.ads.adservices.measurement.f_2
import app.layoutcallback.LayoutListener
import app.layoutinfo.LayoutInfoCallback

/**
 * Adds layout callbacks for a context on an executor; removal takes a LayoutListener, which every
 * LayoutInfoCallback is, so the added object removes itself.
 */
interface WindowLayoutInterface {
    fun addCallback(context: Context, executor: f_2, consumer: LayoutInfoCallback)

    fun removeCallback(callback: LayoutListener)
}
