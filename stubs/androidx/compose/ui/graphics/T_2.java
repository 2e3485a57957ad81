// Stand-in for Compose's ShaderBrush: makes a Shader for a packed size (b).
package androidx.compose.ui.graphics;

import android.graphics.Shader;

public abstract class T_2 extends p_2 {
    public abstract Shader b(long size);
}
