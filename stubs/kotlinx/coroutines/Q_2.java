// Stand-in for kotlinx.coroutines' Dispatchers: its default scheduler pool (a).
package kotlinx.coroutines;

import pool.SchedulerPool;

public final class Q_2 {
    public static final SchedulerPool a = new SchedulerPool();

    private Q_2() {
    }
}
