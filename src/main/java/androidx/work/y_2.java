/*
 * Runs the worker's doWork and completes the worker's future with the returned value, or passes
 * any thrown Throwable to it.
 */
package androidx.work;

public final class y_2 implements Runnable {
    public final Worker a;

    public y_2(Worker a) {
        this.a = a;
    }

    @Override
    public final void run() {
        try {
            this.a.mFuture.h(this.a.doWork());
        } catch (Throwable th) {
            this.a.mFuture.i(th);
        }
    }
}
