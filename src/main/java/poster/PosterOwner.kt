/*
 * A font prefetch that must start on the main thread: DispatchRunnable kind 11 posts it to poster,
 * a MainThreadPoster, as a kind 13 TaskWrapper.
 */
package poster

import prefetch.FontPrefetchHolder

class PosterOwner(host: Any, @JvmField val poster: Any) : FontPrefetchHolder(host)
