/*
 * The view a window insets controller works through.
 */
package insets

import android.view.View

class ViewHandle(@JvmField val view: View)
