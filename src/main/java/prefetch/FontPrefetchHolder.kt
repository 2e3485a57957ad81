/*
 * The job that prefetches the default font manager; DispatchRunnable kind 13 runs it through host,
 * a FontManagerHost.
 */
package prefetch

open class FontPrefetchHolder(@JvmField val host: Any)
