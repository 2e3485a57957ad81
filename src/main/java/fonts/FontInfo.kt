/*
 * One font a font provider answered with: where its file is, its style, and the provider's result
 * code for it (0 when the font is there).
 */
package fonts

import android.net.Uri

class FontInfo(
    @JvmField val uri: Uri,
    @JvmField val weight: Int,
    @JvmField val italic: Boolean,
    @JvmField val statusCode: Int
)
