// Stand-in for Compose's shrunk font family resolver: a resolves a request to a state.
package androidx.compose.ui.text.font;

import androidx.compose.runtime.k1_2;

public interface j_2 {
    k1_2 a(C_2 request);
}
