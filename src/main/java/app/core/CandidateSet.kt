/*
 * Keeps an insertion-ordered copy of the candidate strings and reports availability from a flag
 * that starts false.
 */
package app.core

internal class CandidateSet(name: String?, candidateValues: Set<String>) : Availability {
    private var enabled = false

    val candidates: Set<String> = LinkedHashSet(candidateValues)

    override fun isAvailable() = enabled
}
