package app.core

internal class SchemaAttributeResolver(
    private val schema: AttributeOwner
) : RouteResolver {

    override fun isAllowed(attributeName: String, requested: String, candidate: String): Boolean {
        // Equal values are allowed without consulting the schema.
        return if (requested == candidate) {
            true
        } else {
            with(RequestFlags(requested, candidate)) {
                schema.attribute(attributeName).validate(this)
                // The schema must leave the flags both valid and finished.
                isValid() && isFinished()
            }
        }
    }

    override fun resolveTargets(candidatesAttributes: List<com.bilibili.lib.blrouter.a>, requested: com.bilibili.lib.blrouter.a): Array<String> {
        // Keeps first-seen order and drops duplicates. Values the request already has are removed
        // below.
        val resolvedResult = linkedSetOf<String>()
        candidatesAttributes.forEach { candidate ->
            resolvedResult.addAll(candidate.a())
        }

        resolvedResult.removeAll(requested.a())

        return resolvedResult.toTypedArray()
    }

    override fun filterKeys(attributeName: String, id: String?, candidates: Set<String>): Set<String> {
        var result = candidates
        with(CandidateSet(id, candidates)) {
            schema.attribute(attributeName).filter(this)
            if (isAvailable()) {
                result = this.candidates
            } else {
                // If nothing is available after filtering, falls back to just id when present,
                // else all candidates.
                result = if (id != null && candidates.contains(id)) setOf(id) else candidates
            }
        }
        return result
    }
}
