/*
 * An entry a pool hands out: the store it belongs to and its state.
 */
package entries

import state.StateHolder
import stores.EntryStore

class PooledEntry(@JvmField val store: EntryStore, @JvmField val state: StateHolder)
