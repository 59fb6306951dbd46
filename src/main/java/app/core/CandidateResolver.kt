/*
 * Picks the best-matching candidates for a requested attribute set, asking the RouteResolver
 * schema which values are allowed and which are preferred. resolve first drops candidates whose
 * values the schema rejects, and returns early when one or none survives or when one candidate's
 * matched keys strictly contain every other's. Otherwise it narrows a copy of the survivors
 * attribute by attribute, first over requested keys, then over extra attributes from the schema.
 * It then removes candidates carrying extra attributes that only some have, falling back to all
 * survivors if nothing is left, returned in list order.
 */
package app.core

import com.bilibili.lib.blrouter.AttributeContainer
import com.bilibili.lib.blrouter.AttributesHolder
import java.util.BitSet

class CandidateResolver<T : AttributesHolder>(
    private val schema: RouteResolver,
    private val requested: AttributeContainer,
    private val candidates: List<T>
) {

    private val requestedKeys: List<String> = requested.attributeNames.toList()
    // Row 0 holds the requested values, row i + 1 the values of candidate i.
    private val values = arrayOfNulls<String>((candidates.size + 1) * requestedKeys.size)
    private val attributeSets = candidates.map { it.attributes }

    /**
     * Candidates still compatible with the request; it starts with every index set and loses those
     * the schema rejects.
     */
    private val active = BitSet(candidates.size).apply {
        set(0, candidates.size)
    }
    /**
     * Index and hit count of the first candidate matching the most requested keys, updated only
     * for candidates that passed every check.
     */
    private var bestIndex = 0
    private var bestCount = 0

    private fun attributeName(i: Int): String {
        // Indices past the requested keys refer to extraAttributes, which resolve must assign
        // before they are used.
        return if (i < requestedKeys.size) requestedKeys[i] else extraAttributes[i - requestedKeys.size]
    }

    /**
     * Example: with 3 requested keys, candidate 1 key 2 sits at (1 + 1) * 3 + 2 = 8.
     */
    private fun valueIndex(candidate: Int, key: Int): Int =
        (candidate + 1) * requestedKeys.size + key


    private fun resolvedValue(i: Int): String? {
        // Extra attributes have no requested value, so the schema sees null for them.
        return if (i < requestedKeys.size) values[i] else null
    }

    private fun attributeValue(candidate: Int, key: Int): String? {
        // Requested keys read the copy cached during resolve; extra attributes go to the
        // candidate's own container.
        return if (key < requestedKeys.size) values[valueIndex(candidate, key)] else attributeSets[candidate].getAttribute(attributeName(key))
    }

    /**
     * True when each other active candidate matched only keys the best one also matched and fewer
     * of them, so its matched keys are a strict subset of the best's.
     */
    private fun isUnambiguous(): Boolean {
        var i = active.nextSetBit(0)
        while (i >= 0) {
            if (i == bestIndex) {
                i = active.nextSetBit(i + 1)
                continue
            }
            var res = 0
            for (key in requestedKeys.indices) {
                if (attributeValue(i, key) != null) {
                    ++res
                    if (attributeValue(bestIndex, key) == null) {
                        return false
                    }
                }
            }
            if (res == bestCount) {
                return false
            }
            i = active.nextSetBit(i + 1)
        }
        return true
    }

    private lateinit var remaining: BitSet

    private fun narrowByAttribute(i: Int) {
        // Only attributes with two or more distinct values among active candidates can separate
        // them.
        val values = valuesOf(i)
        if (values.size <= 1) {
            return
        }
        // A preferred subset no smaller than the value set leaves remaining untouched.
        val set = schema.filterKeys(attributeName(i), resolvedValue(i), values)
        if (set.size < values.size) {
            retainMatching(i, set)
        }
    }

    private fun retainMatching(i: Int, allowedValues: Set<String>) {
        var cur = remaining.nextSetBit(0)
        while (cur >= 0) {
            // Candidates lacking the attribute are dropped as well as those whose value is outside
            // the set.
            val value = attributeValue(cur, i)
            if (value == null || value !in allowedValues) {
                remaining.clear(cur)
            }
            cur = remaining.nextSetBit(cur + 1)
        }
    }

    /**
     * Collects distinct non-null values among active, not remaining, candidates; a set is
     * allocated only once a second distinct value appears, so a, a, b gives first = a and then {a,
     * b}.
     */
    private fun valuesOf(i: Int): Set<String> {
        var first: String? = null
        var res: MutableSet<String>? = null

        var cur = active.nextSetBit(0)
        while (cur >= 0) {
            val value = attributeValue(cur, i)
            if (value == null) {
                cur = active.nextSetBit(cur + 1)
                continue
            }
            if (first == null) {
                first = value
            } else if (first != value || res != null) {
                if (res == null) {
                    res = mutableSetOf(first)
                }
                res.add(value)
            }
            cur = active.nextSetBit(cur + 1)
        }
        if (res == null) {
            return if (first == null) {
                emptySet()
            } else {
                setOf(first)
            }
        }
        return res
    }

    /**
     * Keeps list order; zero or one selected bit skips building an ArrayList.
     */
    private fun toCandidates(selected: BitSet): List<T> {
        val count = selected.cardinality()
        if (count == 0) {
            return emptyList()
        }
        if (count == 1) {
            return listOf(candidates[selected.nextSetBit(0)])
        }
        val res = ArrayList<T>(count)
        var cur = selected.nextSetBit(0)
        while (cur >= 0) {
            res.add(candidates[cur])
            cur = selected.nextSetBit(cur + 1)
        }
        return res
    }

    private lateinit var extraAttributes: Array<String>

    fun resolve(): List<T> {
        if (requestedKeys.isEmpty()) {
            // With nothing requested, the first candidate with no attributes is an exact match; if
            // none exists, every candidate goes to the narrowing passes.
            val idx = attributeSets.indexOfFirst { it.isEmpty() }
            if (idx >= 0) {
                return listOf(candidates[idx])
            }
        } else {
            for (i in requestedKeys.indices) {
                values[i] = requested.getAttribute(requestedKeys[i])
            }
            candidateLoop@ for (c in attributeSets.indices) {
                var hits = 0
                for (i in requestedKeys.indices) {
                    val key = requestedKeys[i]
                    val expected = values[i]!!
                    // A candidate missing a requested key is not rejected; it just scores no hit
                    // for that key.
                    val actual = attributeSets[c].getAttribute(key) ?: continue
                    // 返回 false 时清除这个候选的active bit 并且继续遍历
                    if (!schema.isAllowed(key, expected, actual)) {
                        active.clear(c)
                        continue@candidateLoop
                    }
                    values[valueIndex(c, i)] = actual
                    hits++
                }
                // Strict comparison keeps the earliest candidate on ties.
                if (hits > bestCount) {
                    bestCount = hits
                    bestIndex = c
                }
            }
            if (active.cardinality() <= 1) {
                return toCandidates(active)
            }
            if (isUnambiguous()) {
                return listOf(candidates[bestIndex])
            }
        }

        // Narrowing works on a copy so that active stays available as the fallback result.
        remaining = BitSet(candidates.size)
        remaining.or(active)

        for (i in requestedKeys.indices) {
            narrowByAttribute(i)
            if (remaining.cardinality() == 0) {
                break
            }
        }
        // Extra attributes are fetched only while a tie remains; the final pass below needs
        // remaining above one too, so extraAttributes is assigned by then.
        if (remaining.cardinality() > 1) {
            var i = requestedKeys.size
            val end = i + run {
                val context = requested
                extraAttributes = schema.resolveTargets(attributeSets, context)
                extraAttributes.size
            }
            while (i < end) {
                narrowByAttribute(i)
                if (remaining.cardinality() == 0) {
                    break
                }
                ++i
            }
        }

        if (remaining.cardinality() > 1 && requestedKeys.isNotEmpty()) {
            for (attr in extraAttributes) {
                val match = BitSet(attributeSets.size)
                var i = 0
                while (i < attributeSets.size) {
                    val cur = attributeSets[i]
                    if (cur.contains(attr)) {
                        match.set(i)
                    }
                    i++
                }
                // Only attributes carried by some but not all candidates narrow the set.
                when (match.cardinality()) {
                    0 -> continue
                    candidates.size -> continue
                }
                // Candidates carrying such an attribute are removed, favouring those without it.
                remaining.andNot(match)
                if (remaining.cardinality() == 0) {
                    break
                }
            }
        }
        // If narrowing rejected everything, the active candidates are returned instead.
        val current = if (remaining.cardinality() == 0) active else remaining
        return toCandidates(current)
    }
}
