/*
 * The paragraphs of one text, top to bottom, each in its ParagraphEntry.
 */
package textlayout

class ParagraphEntry(@JvmField val paragraph: Paragraph)

class ParagraphGroup(@JvmField val paragraphs: ArrayList<ParagraphEntry>)
