/*
 * One registered layout callback: its activity, the executor it is called on and the last
 * layout it was given.
 */
package app.windowlayout

import android.app.Activity
import androidx.privacysandbox.ads.adservices.measurement.f_2
import androidx.window.layout.WindowLayoutInfo
import app.layoutinfo.LayoutInfoCallback

class CallbackEntry(
    @JvmField val activity: Activity,
    @JvmField val executor: f_2,
    @JvmField val consumer: LayoutInfoCallback,
) {
    @JvmField var lastInfo: WindowLayoutInfo? = null
}
