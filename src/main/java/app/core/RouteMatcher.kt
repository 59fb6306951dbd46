package app.core

import android.net.Uri

/**
 * Tree of route segments (scheme, host, path segments, and "" for a trailing slash). A segment
 * "{name}suffix" matches any segment ending with suffix and captures its head as param name; "{}"
 * matches anything. Exact segments are tried before patterns.
 */
internal class RouteMatcher<T : ResultCallback<T>> {

    class Node<T> {
        var value: T? = null
        val children = LinkedHashMap<String, Node<T>>()
    }

    private val root = Node<T>()

    fun add(segments: List<String>, action: (Node<T>) -> Unit) {
        var node = root
        for (segment in segments) {
            node = node.children.getOrPut(segment) { Node() }
        }
        action(node)
    }

    fun remove(segments: List<String>) {
        var node: Node<T> = root
        for (segment in segments) {
            node = node.children[segment] ?: return
        }
        node.value = null
    }

    fun match(target: Uri): Pair<T, Map<String, String>>? {
        val segments = ArrayList<String>()
        segments.add(target.scheme.orEmpty())
        segments.add(target.host.orEmpty())
        segments.addAll(target.pathSegments)
        if (target.path?.endsWith("/") == true) {
            segments.add("")
        }
        val params = HashMap<String, String>()
        val value = match(root, segments, 0, params) ?: return null
        return value to params
    }

    private fun match(node: Node<T>, segments: List<String>, index: Int, params: MutableMap<String, String>): T? {
        if (index == segments.size) {
            return node.value
        }
        val segment = segments[index]
        node.children[segment]?.let { child ->
            match(child, segments, index + 1, params)?.let { return it }
        }
        for ((pattern, child) in node.children) {
            if (!pattern.startsWith("{")) continue
            val end = pattern.indexOf('}')
            if (end < 0) continue
            val suffix = pattern.substring(end + 1)
            if (!segment.endsWith(suffix)) continue
            val name = pattern.substring(1, end)
            val result = match(child, segments, index + 1, params)
            if (result != null) {
                if (name.isNotEmpty()) {
                    params[name] = segment.substring(0, segment.length - suffix.length)
                }
                return result
            }
        }
        return null
    }

    /** Moves the other tree's values into this one; values at the same place are merged. */
    fun merge(other: RouteMatcher<T>) {
        merge(root, other.root)
    }

    private fun merge(node: Node<T>, other: Node<T>) {
        other.value?.let { value ->
            val own = node.value
            if (own == null) node.value = value else own.onResult(value)
        }
        for ((segment, child) in other.children) {
            merge(node.children.getOrPut(segment) { Node() }, child)
        }
    }

    override fun toString(): String = "RouteMatcher(${root.children.keys})"
}
