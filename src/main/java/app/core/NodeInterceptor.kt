package app.core

/** Runs before a node's click is handled; true consumes the click. */
interface NodeInterceptor {
    fun onRender(render: NodeViewBinder<*>): Boolean
}
