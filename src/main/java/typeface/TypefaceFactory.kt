/*
 * Makes a Typeface from provider fonts: picks the font nearest the asked style, copies its file
 * into the cache and loads it from there. Null when the file can't be read.
 */
package typeface

import android.content.Context
import android.graphics.Typeface
import android.graphics.fonts.FontStyle
import fonts.FontInfo
import java.io.File
import java.io.IOException

class TypefaceFactory {
    fun createFromFontInfo(context: Context, fonts: Array<FontInfo>, style: Int): Typeface? {
        if (fonts.isEmpty()) return null
        val weight = if (style and Typeface.BOLD != 0) FontStyle.FONT_WEIGHT_BOLD else FontStyle.FONT_WEIGHT_NORMAL
        val italic = style and Typeface.ITALIC != 0
        val font = fonts.minBy { Math.abs(it.weight - weight) * 2 + if (it.italic == italic) 0 else 1 }
        val file = File.createTempFile(".font", null, context.cacheDir)
        return try {
            val input = context.contentResolver.openInputStream(font.uri) ?: return null
            input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
            Typeface.createFromFile(file)
        } catch (e: IOException) {
            null
        } catch (e: RuntimeException) {
            null
        } finally {
            file.delete()
        }
    }

    companion object {
        @JvmField val impl = TypefaceFactory()
    }
}
