/*
 * Exposes one TaskDispatcher, read from DispatcherHolder once during class initialization.
 */
package app.text;

import dispatch.DispatcherHolder;

import kotlinx.coroutines.Q_2;

public abstract class CoroutineDefaults {
    public static final tasks.TaskDispatcher scope;

    static {
        // reading the field loads the dispatcher class before the holder is read
        pool.SchedulerPool dispatcher = Q_2.a;
        scope = DispatcherHolder.instance;
    }
}
