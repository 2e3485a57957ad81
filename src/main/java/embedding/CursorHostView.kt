/*
 * The view the Flutter UI is drawn in; the mouse cursor plugin sets its pointer icon.
 */
package embedding

import android.content.Context
import android.view.View

class CursorHostView(context: Context) : View(context)
