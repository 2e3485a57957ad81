/*
 * Names the backend an event is sent through.
 */
package app.transport

class TransportContext(@JvmField val backendName: String)
