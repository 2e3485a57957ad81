/*
 * A weak reference to an instance the InstanceManager tracks; queued on the manager's refQueue once
 * the instance is released.
 */
package webview

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

class InstanceRef(instance: Any, queue: ReferenceQueue<Any>) : WeakReference<Any>(instance, queue)
