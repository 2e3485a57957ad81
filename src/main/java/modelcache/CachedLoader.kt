/*
 * A loader that looks models up in a model cache first.
 */
package modelcache

import loaders.Loader

class CachedLoader(@JvmField val cache: com.bumptech.glide.h_2) : Loader
