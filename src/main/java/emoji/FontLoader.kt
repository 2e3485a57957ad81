/*
 * Loads the emoji font from a font provider for a listener: fetchFontInfo asks the provider (a
 * content provider, queried as FontsContract describes) for the font; the load itself runs as
 * DispatchRunnable kind 2, which reports to the listener under lock and then calls cleanUp.
 */
package emoji

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.FontsContract.Columns
import emojidata.MetadataRepo
import fonts.FontInfo

class FontLoader(@JvmField val context: Context, private val authority: String, private val query: String) {
    /** Told once: onLoaded with the loaded metadata, or onFailed with the failure. */
    interface Listener {
        fun onLoaded(repo: MetadataRepo)
        fun onFailed(error: Throwable?)
    }

    @JvmField val lock = Any()
    @JvmField var listener: Listener? = null

    /** The provider's first font for the query; throws when it answers none. */
    fun fetchFontInfo(): FontInfo {
        val base = Uri.Builder().scheme("content").authority(authority).build()
        val files = base.buildUpon().appendPath("file").build()
        val columns = arrayOf(Columns._ID, Columns.FILE_ID, Columns.WEIGHT, Columns.ITALIC, Columns.RESULT_CODE)
        context.contentResolver.query(base, columns, "query = ?", arrayOf(query), null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return FontInfo(
                    ContentUris.withAppendedId(files, cursor.getLong(1)),
                    cursor.getInt(2), cursor.getInt(3) == 1, cursor.getInt(4)
                )
            }
        }
        throw RuntimeException("fetchFonts failed (empty result)")
    }

    /** Ends the load: the listener is dropped, so it is told nothing more. */
    fun cleanUp() {
        synchronized(lock) {
            listener = null
        }
    }
}
