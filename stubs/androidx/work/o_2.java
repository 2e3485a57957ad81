// Stand-in for WorkManager's Logger: get (k) and warning (r) go to the platform log.
package androidx.work;

import android.util.Log;

public class o_2 {
    private static final o_2 INSTANCE = new o_2();

    public static o_2 k() {
        return INSTANCE;
    }

    public void r(String tag, String message) {
        Log.w(tag, message);
    }
}
