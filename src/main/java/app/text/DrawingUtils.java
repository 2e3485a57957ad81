/*
 * Holds drawing helpers. drawRuns paints every paragraph of a group in list order. setPaintAlpha
 * converts a 0 to 1 alpha into a paint's 0 to 255 alpha.
 */
package app.text;

import textlayout.ParagraphEntry;
import textlayout.ParagraphGroup;

import android.text.TextPaint;

import androidx.compose.ui.graphics.U_2;
import androidx.compose.ui.graphics.p_2;
import androidx.compose.ui.graphics.r_2;

import java.util.ArrayList;

public abstract class DrawingUtils {
    /**
     * Shared false state, stored by FontStateCallback when initialization fails.
     */
    public static final BooleanState noneState = new BooleanState(false);

    public static final void drawRuns(ParagraphGroup group, r_2 canvas, p_2 brush, float alpha, U_2 shadow, style.DecorationStyle decoration, support.RenderStyle drawStyle) {
        ArrayList<ParagraphEntry> paragraphs = group.paragraphs;
        int size = paragraphs.size();
        for (int i = 0; i < size; i++) {
            ParagraphEntry entry = paragraphs.get(i);
            entry.paragraph.paint(canvas, brush, alpha, shadow, decoration, drawStyle);
            // Passes 0 and this paragraph's height to canvas.g after painting it, before the next
            // paragraph is painted.
            canvas.g(0.0f, entry.paragraph.getHeight());
        }
    }

    public static final void setPaintAlpha(TextPaint textPaint, float alpha) {
        // A NaN alpha leaves the paint's alpha unchanged.
        if (!Float.isNaN(alpha)) {
            if (alpha < 0.0f) {
                alpha = 0.0f;
            }
            // The value is clamped to the range 0 to 1 and then scaled. For example, 0.5 gives
            // round(127.5) = 128, 1.7 gives 255, and -0.2 gives 0.
            textPaint.setAlpha(Math.round((alpha > 1.0f ? 1.0f : alpha) * 255));
        }
    }
}
