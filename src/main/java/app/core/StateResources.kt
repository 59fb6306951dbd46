/*
 * Maps Android view state sets to resources. Each set pairs by index with a resource, and a
 * negative state id means that state must be absent, as StateSet defines. Tables are built up
 * through combine from single-entry leaves.
 */
package app.core

import android.util.StateSet

class StateResources<T>(
    val states: List<Set<Int>>,
    val resources: List<T>
) {

    fun resourceFor(states: IntArray): T? {
        // The first matching entry wins, so the order of entries decides any overlaps.
        val matchedIndex = this.states.indexOfFirst {
            StateSet.stateSetMatches(it.toIntArray(), states)
        }
        return if (matchedIndex >= 0) {
            resources[matchedIndex]
        } else {
            null
        }
    }

    companion object FACTORY {

        fun <T> of(resource: T): StateResources<T> {
            // An empty state set matches every state array.
            val states = listOf(emptySet<Int>())
            val resources = listOf(resource)
            return StateResources(states, resources)
        }

        /**
         * For example, combine(p, of(A), of(B)) gives {p}→A and {-p}→B. Entries from positive that
         * already require -p, or from negative that already require p, are dropped as
         * contradictory.
         */
        fun <T> combine(
            state: Int,
            positive: StateResources<T>,
            negative: StateResources<T>,
        ): StateResources<T> {
            val newStates = mutableListOf<Set<Int>>()
            val newResources = mutableListOf<T>()

            positive.states.forEachIndexed { index, states ->
                if (!states.contains(-state)) {
                    newStates.add(states + state)
                    newResources.add(positive.resources[index])
                }
            }
            negative.states.forEachIndexed { index, states ->
                if (!states.contains(state)) {
                    newStates.add(states + -state)
                    newResources.add(negative.resources[index])
                }
            }

            return StateResources(newStates, newResources)
        }

    }

}
