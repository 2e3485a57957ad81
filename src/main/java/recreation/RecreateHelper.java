/*
 * What recreating an activity needs below API 28, found by reflection: the activity's token
 * (tokenField) and ActivityThread (mainThreadField), ActivityThread.requestRelaunchActivity (used on
 * API 26 and 27) and performStopActivity in its three- or two-argument form
 * (performStopActivity3Params, performStopActivity2Params). Each is null when not found.
 */
package recreation;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class RecreateHelper {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Class<?> threadClass = threadClass();
    public static final Field mainThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    public static final Method performStopActivity3Params =
        method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method performStopActivity2Params = method("performStopActivity", IBinder.class, boolean.class);
    public static final Method requestRelaunchActivity = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
        ? method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
            Configuration.class, Configuration.class, boolean.class, boolean.class)
        : null;

    private RecreateHelper() {
    }

    private static Class<?> threadClass() {
        try {
            return Class.forName("android.app.ActivityThread");
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        try {
            Method method = threadClass.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Posts the stop of the recreated activity's old record; false when it isn't that record or can't be done. */
    static boolean queueStop(Object token, Activity activity) {
        try {
            Object thread = mainThreadField.get(activity);
            if (tokenField.get(activity) != token || thread == null) {
                return false;
            }
            handler.postAtFrontOfQueue(() -> {
                try {
                    if (performStopActivity3Params != null) {
                        performStopActivity3Params.invoke(thread, token, false, "AppCompat recreation");
                    } else {
                        performStopActivity2Params.invoke(thread, token, false);
                    }
                } catch (Throwable t) {
                    // the record is gone already
                }
            });
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
