// Stand-in for Play services' Tasks.await: waits off the main thread for a task's result.
package com.google.android.gms.tasks;

import android.os.Looper;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
        while (true) {
            synchronized (task) {
                if (task.isComplete()) break;
            }
            Thread.sleep(5);
        }
        if (task.getException() != null) throw new ExecutionException(task.getException());
        return task.getResult();
    }
}
