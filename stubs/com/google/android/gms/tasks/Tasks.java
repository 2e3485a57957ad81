// Stand-in for Play services' Tasks: await blocks a worker thread until the task completes.
package com.google.android.gms.tasks;

import android.os.Looper;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
        synchronized (task) {
            while (!task.complete) task.wait();
        }
        if (task.exception != null) throw new ExecutionException(task.exception);
        return task.result;
    }
}
