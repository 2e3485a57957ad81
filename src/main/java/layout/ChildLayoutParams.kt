/*
 * A coordinator layout child's layout params, with the behavior attached to the child.
 */
package layout

import android.view.ViewGroup

class ChildLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField var behavior: Any? = null
}
