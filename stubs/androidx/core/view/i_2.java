// Stand-in for androidx.core's ContentInfoCompat.Compat (obfuscated name).
package androidx.core.view;

import android.content.ClipData;
import android.view.ContentInfo;

public interface i_2 {
    ContentInfo d();

    int e();

    ClipData g();

    int o();
}
