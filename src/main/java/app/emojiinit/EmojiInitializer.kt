/*
 * Starts emoji font loading for a context in the background.
 */
package app.emojiinit

import android.content.Context

class EmojiInitializer(@JvmField val context: Context)
