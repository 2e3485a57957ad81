/*
 * The context a serialization Encoder works in.
 */
package support

class PigeonContext
