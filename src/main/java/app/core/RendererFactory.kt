/*
 * Builds a RendererImpl wrapping this factory; the Context argument is unused.
 */
package app.core

import android.content.Context

class RendererFactory(material: PluginContext) :
    MaterialBuilder<Renderer>(material) {
    override fun createRenderer(context: Context?): Renderer {
        return RendererImpl(this)
    }
}
