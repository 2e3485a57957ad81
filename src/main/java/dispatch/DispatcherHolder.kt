/*
 * The app's task dispatcher: the default scheduler pool.
 */
package dispatch

import kotlinx.coroutines.Q_2
import tasks.TaskDispatcher

object DispatcherHolder {
    @JvmField val instance: TaskDispatcher = Q_2.a
}
