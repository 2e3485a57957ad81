/*
 * The window extension a WindowLayoutRegistry talks to: it reports layout changes to one
 * listener and tracks the activities it is asked to, each by its window token.
 */
package app.windowlayout

import android.app.Activity
import android.os.IBinder
import androidx.window.layout.WindowLayoutInfo
import java.util.function.Consumer

interface LayoutExtension {
    fun setStateChangeListener(listener: Consumer<WindowLayoutInfo>)

    fun addListenerForToken(token: IBinder, activity: Activity)

    fun removeListener(activity: Activity)
}
