/*
 * A character style whose updateDrawState is empty, so it leaves the paint unchanged.
 */
package app.text;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class NoUnderlineSpan extends CharacterStyle {
    @Override
    public final void updateDrawState(TextPaint textPaint) {
    }
}
