/*
 * Wraps one WorkRequest in a single-element list, builds a WorkContinuation for it on this
 * manager, and returns the continuation's result future. A new continuation gets an enqueue
 * callback on the scheduler. A continuation already marked enqueued is only logged, and its
 * existing result is returned.
 */
package androidx.work;

import android.text.TextUtils;

import futures.WorkFuture;
import strings.MessageFormatter;
import workimpl.WorkContinuation;
import workimpl.WorkManagerBase;
import workutils.WorkEnqueueCallback;

import java.util.Collections;
import java.util.List;

public abstract class WorkManager {
    public final WorkFuture enqueue(WorkRequest worker){
        List list = Collections.singletonList(worker);
        // The cast requires every subclass to be a WorkManagerBase; any other subclass fails here
        // with ClassCastException.
        WorkManagerBase manager = (WorkManagerBase) this;
        if (list.isEmpty()) {
            throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
        }
        WorkContinuation continuation = new WorkContinuation(manager, list);
        // Only a continuation not yet enqueued gets a callback, so the same work is not queued
        // twice. Its result is then the callback's future.
        if (!continuation.enqueued) {
            WorkEnqueueCallback callback = new WorkEnqueueCallback(continuation);
            manager.scheduler.addCallback(callback);
            continuation.result = callback.future;
        } else {
            o_2.k().r(WorkContinuation.TAG, MessageFormatter.concat("Already enqueued work ids (", TextUtils.join(", ", continuation.ids), ")"));
        }
        return continuation.result;
    }
}
