/*
 * A coordinator layout child's layout params, with the behavior attached to the child, which gets
 * the window insets that reach the layout.
 */
package layout

import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener

class ChildLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField var behavior: OnApplyWindowInsetsListener? = null
}
