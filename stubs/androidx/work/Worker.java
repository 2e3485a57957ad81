// Stand-in for WorkManager's Worker: startWork runs doWork on a background thread (y_2) and
// answers with the future y_2 completes.
package androidx.work;

import futures.WorkFuture;

public abstract class Worker {
    public final WorkFuture<Object> mFuture = new WorkFuture<>();

    public abstract Object doWork();

    public WorkFuture<Object> startWork() {
        new Thread(new y_2(this)).start();
        return mFuture;
    }
}
