// Stand-in for Play services' TaskCompletionSource: completes its task once.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        synchronized (task) {
            if (task.complete) throw new IllegalStateException("Task is already complete");
            task.result = result;
            task.complete = true;
        }
    }

    public void setException(Exception e) {
        synchronized (task) {
            if (task.complete) throw new IllegalStateException("Task is already complete");
            task.exception = e;
            task.complete = true;
        }
    }
}
