// Stand-in for the Stripe plugin's tap-and-pay proxy: a hands a finished task's result or error
// to the callback under the method's name.
package com.lorbelor.pushprovisioning;

import com.google.android.gms.tasks.Task;
import tapandpay.TapAndPayCallback;

public final class TapAndPayProxy {
    public static void a(String method, TapAndPayCallback callback, Task<?> task) {
        callback.onComplete(method, task.isSuccessful() ? task.getResult() : null, task.getException());
    }
}
