package app.core

import kshark.GcRoot
import kshark.c0
import kshark.z

/**
 * One step in a chain from a GC root down to an object. Each child links to its parent, so
 * following parent always ends at a GC root.
 */
sealed class LeakTraceNode {

    abstract val objectId: Long

    /**
     * Lets callers read matcher from a matched root or a matched child without knowing which one
     * it is.
     */
    interface MatcherHolder {
        val matcher: c0
    }

    sealed class GcRootNode : LeakTraceNode() {
        abstract val gcRoot: GcRoot

        class PlainGcRootNode(override val objectId: Long,
                              override val gcRoot: GcRoot) : GcRootNode()

        class MatchedGcRootNode(override val objectId: Long,
                                override val gcRoot: GcRoot,
                                override val matcher: c0
        ) : GcRootNode(), MatcherHolder
    }

    /**
     * refFromParentType and refFromParentName describe the reference that parent holds to this
     * object.
     */
    sealed class ChildNode : LeakTraceNode() {
        abstract val parent: LeakTraceNode
        abstract val refFromParentType: z.b
        abstract val refFromParentName: String
        abstract val declaredClassName: String

        class PlainChildNode(override val objectId: Long,
                             override val parent: LeakTraceNode,
                             override val refFromParentType: z.b,
                             override val refFromParentName: String,
                             override val declaredClassName: String) : ChildNode()

        class MatchedChildNode(override val objectId: Long,
                               override val parent: LeakTraceNode,
                               override val refFromParentType: z.b,
                               override val refFromParentName: String,
                               override val matcher: c0,
                               override val declaredClassName: String) : ChildNode(), MatcherHolder
    }
}
