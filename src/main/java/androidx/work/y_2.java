/*
 * Runs the worker's doWork and completes the worker's future with the returned value, or passes
 * any thrown Throwable to it.
 */
package androidx.work;

public final class y_2 implements Runnable {
    public final Worker worker;

    public y_2(Worker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        try {
            this.worker.mFuture.set(this.worker.doWork());
        } catch (Throwable th) {
            this.worker.mFuture.setException(th);
        }
    }
}
