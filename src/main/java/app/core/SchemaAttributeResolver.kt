/*
 * Resolves route attributes by handing each decision to the schema's attribute for that name. That
 * attribute is fed a RequestFlags when checking whether a candidate value is allowed. It is fed a
 * CandidateSet when narrowing keys. Fallbacks apply when the attribute leaves the set unavailable.
 */
package app.core

internal class SchemaAttributeResolver(
    private val schema: AttributeOwner
) : RouteResolver {

    /**
     * Identical strings are allowed without consulting the schema. Otherwise the attribute
     * inspects the flags, and both isValid and isFinished must hold.
     */
    override fun isAllowed(attributeName: String, requested: String, candidate: String): Boolean {
        return if (requested == candidate) {
            true
        } else {
            with(RequestFlags(requested, candidate)) {
                schema.getAttribute(attributeName).onRequestStart(this)
                isValid() && isFinished()
            }
        }
    }

    /**
     * Collects attribute names from all candidates in first-seen order and drops those the
     * requested container already has. For example, {a,b} and {b,c} with requested {b} give [a,
     * c].
     */
    override fun resolveTargets(candidatesAttributes: List<com.bilibili.lib.blrouter.AttributeContainer>, requested: com.bilibili.lib.blrouter.AttributeContainer): Array<String> {
        val resolvedResult = linkedSetOf<String>()
        candidatesAttributes.forEach { candidate ->
            resolvedResult.addAll(candidate.attributeNames)
        }

        resolvedResult.removeAll(requested.attributeNames)

        return resolvedResult.toTypedArray()
    }

    /**
     * If the attribute leaves the set unavailable, the result is {id} when id is among the
     * candidates. For example, id "x" with {x, y} gives {x}. Otherwise all candidates are returned
     * unchanged.
     */
    override fun filterKeys(attributeName: String, id: String?, candidates: Set<String>): Set<String> {
        var result = candidates
        with(CandidateSet(id, candidates)) {
            schema.getAttribute(attributeName).onResponse(this)
            if (isAvailable()) {
                result = this.candidates
            } else {
                result = if (id != null && candidates.contains(id)) setOf(id) else candidates
            }
        }
        return result
    }
}
