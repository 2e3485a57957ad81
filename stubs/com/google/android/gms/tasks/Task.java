// Stand-in for Play services' Task: a result or an exception, set once by its completion source.
package com.google.android.gms.tasks;

public class Task<T> {
    boolean complete;
    boolean canceled;
    T result;
    Exception exception;

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public T getResult() {
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
