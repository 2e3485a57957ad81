/*
 * A text decoration (underline, line-through) that paragraphs are painted with.
 */
package style

class DecorationStyle
