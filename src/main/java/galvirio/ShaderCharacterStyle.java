/*
 * Text span that paints its characters with a shader derived from a brush, applying a fixed alpha.
 * The constructor seeds sizeState with a PackedSize and builds shaderState through B_2.p from a
 * c_2 bound to this span. updateDrawState sets the alpha and then reads shaderState every time
 * text is drawn.
 */
package galvirio;

import geometry.PackedSize;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import androidx.compose.runtime.B_2;
import androidx.compose.runtime.K_2;
import androidx.compose.runtime.k0_2;
import androidx.compose.ui.graphics.T_2;

import app.text.DrawingUtils;

import com.stripe.android.paymentsheet.navigation.c_2;

public final class ShaderCharacterStyle extends CharacterStyle implements UpdateAppearance {
    public final T_2 brush;
    public final float alpha;
    public final k0_2 sizeState;
    public final K_2 shaderState;

    public ShaderCharacterStyle(T_2 brush, float alpha) {
        this.brush = brush;
        this.alpha = alpha;
        // two packed NaN floats
        this.sizeState = B_2.y(new PackedSize(9205357640488583168L));
        this.shaderState = B_2.p(new c_2(this, 16));
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        DrawingUtils.setPaintAlpha(textPaint, this.alpha);
        // shaderState is read on every draw rather than copied into a field, so the paint gets
        // whatever Shader the state holds at that moment.
        textPaint.setShader((Shader) this.shaderState.getValue());
    }
}
