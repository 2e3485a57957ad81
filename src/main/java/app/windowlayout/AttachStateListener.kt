/*
 * Waits for an activity's decor view to attach, then asks the extension to track the activity
 * by its window token, and stops listening.
 */
package app.windowlayout

import android.app.Activity
import android.view.View

class AttachStateListener(
    private val extension: LayoutExtension,
    private val activity: Activity,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        activity.window.attributes.token?.let { extension.addListenerForToken(it, activity) }
        view.removeOnAttachStateChangeListener(this)
    }

    override fun onViewDetachedFromWindow(view: View) {}
}
