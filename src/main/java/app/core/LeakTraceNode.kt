/*
 * Models the nodes of a reference path through a heap graph, using kshark types. Every node has
 * the id of its heap object. A root node carries the GcRoot that holds it, and a child node links
 * to its parent with the reference's type, name and declared class. The Matched variants also
 * carry the ReferenceMatcher that applied to that reference.
 */
package app.core

import kshark.GcRoot
import kshark.LeakTraceReference
import kshark.ReferenceMatcher

sealed class LeakTraceNode {

    abstract val objectId: Long

    /**
     * Shared by both Matched variants, so one type check finds a matcher on a root or a child
     * node.
     */
    interface MatcherHolder {
        val matcher: ReferenceMatcher
    }

    sealed class GcRootNode : LeakTraceNode() {
        abstract val gcRoot: GcRoot

        class PlainGcRootNode(override val objectId: Long,
                              override val gcRoot: GcRoot) : GcRootNode()

        class MatchedGcRootNode(override val objectId: Long,
                                override val gcRoot: GcRoot,
                                override val matcher: ReferenceMatcher
        ) : GcRootNode(), MatcherHolder
    }

    sealed class ChildNode : LeakTraceNode() {
        /**
         * Following parent from child to child moves back toward the node whose object holds this
         * one.
         */
        abstract val parent: LeakTraceNode
        abstract val refFromParentType: LeakTraceReference.ReferenceType
        abstract val refFromParentName: String
        abstract val declaredClassName: String

        class PlainChildNode(override val objectId: Long,
                             override val parent: LeakTraceNode,
                             override val refFromParentType: LeakTraceReference.ReferenceType,
                             override val refFromParentName: String,
                             override val declaredClassName: String) : ChildNode()

        class MatchedChildNode(override val objectId: Long,
                               override val parent: LeakTraceNode,
                               override val refFromParentType: LeakTraceReference.ReferenceType,
                               override val refFromParentName: String,
                               override val matcher: ReferenceMatcher,
                               override val declaredClassName: String) : ChildNode(), MatcherHolder
    }
}
