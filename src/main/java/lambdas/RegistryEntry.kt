/*
 * The registry entry a KeyedStateHolder keeps under one key; state is what it saves on disposal.
 */
package lambdas

class RegistryEntry(@JvmField var state: Any? = null)
