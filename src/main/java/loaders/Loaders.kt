/*
 * Image loaders and the factories that make them and their fetchers: an asset loader reads from
 * an AssetManager, a URI loader from a ContentResolver.
 */
package loaders

import android.content.res.AssetManager
import android.net.Uri
import com.bumptech.glide.load.data.e_2

interface Loader

/** The registry a factory builds its loader for. */
class LoaderRegistry

interface LoaderFactory {
    fun buildLoader(model: LoaderRegistry): Loader
}

interface AssetFetcherFactory {
    fun buildAssetFetcher(manager: AssetManager, path: String): e_2
}

interface UriFetcherFactory {
    fun buildUriFetcher(uri: Uri): e_2
}

class AssetLoader(@JvmField val kind: Int, @JvmField val manager: AssetManager, @JvmField val factory: AssetFetcherFactory) : Loader

class UriLoader(@JvmField val factory: UriFetcherFactory) : Loader
