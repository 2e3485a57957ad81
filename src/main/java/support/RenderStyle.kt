/*
 * How text is drawn (filled or stroked) when paragraphs are painted.
 */
package support

class RenderStyle
