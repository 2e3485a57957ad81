/*
 * One laid-out paragraph: paints itself on a canvas and knows its height.
 */
package textlayout

import androidx.compose.ui.graphics.U_2
import androidx.compose.ui.graphics.p_2
import androidx.compose.ui.graphics.r_2
import style.DecorationStyle
import support.RenderStyle

interface Paragraph {
    val height: Float

    fun paint(canvas: r_2, brush: p_2, alpha: Float, shadow: U_2?, decoration: DecorationStyle?, drawStyle: RenderStyle?)
}
