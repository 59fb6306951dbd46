package app.core

/**
 * The broadcast server nodes to try, in order.
 */
class NodeList(private val nodes: Array<Node>) : Iterable<Node> {
    override fun iterator(): Iterator<Node> = nodes.iterator()

    fun isEmpty(): Boolean = nodes.isEmpty()

    override fun toString(): String = nodes.contentToString()
}
