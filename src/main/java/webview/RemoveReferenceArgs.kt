/*
 * The id a removeStrongReference message is sent for.
 */
package webview

class RemoveReferenceArgs(@JvmField val identifier: Long)
