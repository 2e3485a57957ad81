/*
 * The target of a clickable link in laid-out text.
 */
package textlayout

class LinkTarget
