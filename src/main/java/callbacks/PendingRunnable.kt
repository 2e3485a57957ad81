/*
 * Holds a runnable waiting to run; DispatchRunnable kind 23 runs it once and clears it.
 */
package callbacks

class PendingRunnable(@JvmField var pending: Runnable?)
