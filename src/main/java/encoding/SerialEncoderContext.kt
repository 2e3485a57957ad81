/*
 * The structure some CompositeEncoder element methods are given in place of a descriptor.
 */
package encoding

interface SerialEncoderContext
