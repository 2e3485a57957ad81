/*
 * Reads the elements of a structure that Decoder.beginStructure opened.
 */
package app.serialization

interface CompositeDecoder
