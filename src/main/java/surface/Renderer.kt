/*
 * A surface's renderer: attached and detached through RendererBinding, kept by RendererHolder.
 */
package surface

import io.flutter.embedding.engine.renderer.k_2

interface RendererBinding {
    fun attachRenderer(callback: k_2?)
    fun detachRenderer()
}

class RendererHolder {
    @JvmField var renderer: k_2? = null
}
