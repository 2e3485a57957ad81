/*
 * Runs the tasks it is given, on threads of its choosing.
 */
package tasks

import java.util.concurrent.Executor

abstract class TaskDispatcher : Executor
