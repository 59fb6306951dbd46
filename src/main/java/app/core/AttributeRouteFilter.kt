/*
 * Keeps the route candidates whose attributes suit the requested attributes, asking the
 * RouteResolver whether each pair of values is allowed. An empty list gives an empty result. A
 * single candidate is checked here by matchAttributes. Two or more candidates go to
 * CandidateResolver.
 */
package app.core

import com.bilibili.lib.blrouter.AttributeContainer
import com.bilibili.lib.blrouter.AttributesHolder
import com.bilibili.lib.blrouter.internal.incubating.InternalAttributeContainer

class AttributeRouteFilter<T : AttributesHolder> : RouteFilter<T> {
    private val schema: RouteResolver

    constructor(schema: RouteResolver) {
        this.schema = schema
    }

    private fun matchAttributes(
        attr: AttributeContainer,
        candidate: AttributeContainer
    ): Boolean {
        // If either side is empty, that counts as a match, so a request or candidate without
        // attributes never excludes anything.
        if (attr.isEmpty() || candidate.isEmpty()) {
            return true
        }
        for ((name, value) in (attr as InternalAttributeContainer).asMap()) {
            val attribute = value
            // An attribute the candidate lacks is skipped rather than rejected; for example, a
            // request for {a, b} against a candidate with {a} is judged on a alone.
            val candidateValue = candidate.getAttribute(name) ?: continue
            if (!schema.isAllowed(name, attribute, candidateValue)) {
                return false
            }
        }
        return true
    }

    override fun filter(requested: AttributeContainer, candidates: List<T>): List<T> {
        return when {
            candidates.isEmpty() -> emptyList()
            candidates.size == 1 -> {
                val holder = candidates[0]
                if (matchAttributes(requested, holder.attributes)) {
                    listOf(holder)
                } else {
                    emptyList()
                }
            }
            else -> CandidateResolver(schema, requested as InternalAttributeContainer, candidates).resolve()
        }
    }
}
