/*
 * Loads the emoji font from the font provider's authority on the executor it is given (else on a
 * thread of its own), and reports the font's bytes, or the failure, to the callback.
 */
package app.emoji

import android.content.Context
import android.net.Uri
import java.util.concurrent.Executor

class FontMetadataLoader(@JvmField val context: Context, @JvmField val authority: String) : MetadataLoader {
    @JvmField val lock = Any()
    @JvmField var executor: Executor? = null

    override fun load(callback: LoadCallback) {
        val executor = synchronized(lock) { executor } ?: Executor { Thread(it, "emoji-font").start() }
        executor.execute {
            try {
                val font = context.contentResolver.openInputStream(Uri.parse("content://$authority/emoji"))!!.use { it.readBytes() }
                callback.onLoaded(font)
            } catch (e: Throwable) {
                callback.onFailed(e)
            }
        }
    }
}
