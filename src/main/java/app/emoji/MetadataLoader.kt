/*
 * Loads emoji font metadata and reports the outcome to its callback.
 */
package app.emoji

interface MetadataLoader {
    fun load(callback: LoadCallback)
}
