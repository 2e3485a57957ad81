/*
 * A reference to a connection, held by a BitSetPlatform of kind 1.
 */
package connection

class ConnectionRef
