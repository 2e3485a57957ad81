/*
 * The loaded emoji font: its typeface and the metadata list read from the font file.
 */
package emojidata

import android.graphics.Typeface

class MetadataRepo(@JvmField val typeface: Typeface, @JvmField val metadataList: Any?)
