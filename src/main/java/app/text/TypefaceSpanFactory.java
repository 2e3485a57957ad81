/*
 * Builds a TypefaceSpan straight from a Typeface object; this constructor needs API level 28.
 */
package app.text;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public abstract class TypefaceSpanFactory {
    public static TypefaceSpan createTypefaceSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
