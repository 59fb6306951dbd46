/*
 * Keeps abilities in insertion order, ignoring duplicates, and on execute links each to the next
 * one and starts the chain at the first.
 */
package com.vallevan.lib.ability

import kotlin.collections.elementAtOrNull
import kotlin.collections.firstOrNull

class AbilityPriorityManager {
    private val abilities: LinkedHashSet<AbstractAbility?> by lazy { LinkedHashSet<AbstractAbility?>() }

    fun add(ability: AbstractAbility?) {
        abilities.add(ability)
    }

    fun addAll(vararg ability: AbstractAbility) {
        abilities.addAll(ability.toList())
    }

    fun clear() {
        abilities.clear()
    }

    fun execute() {
        val lastIndex = abilities.size - 1
        abilities.forEachIndexed { nextIndex, ability ->
            if (nextIndex < lastIndex) {
                // A null entry is linked in as null, so the chain stops before it.
                ability?.next = abilities.elementAtOrNull(nextIndex + 1)
            } else {
                // Clearing the last link stops a chain left over from an earlier execute from
                // running past the end.
                ability?.next = null
            }
        }
        abilities.firstOrNull()?.showOffInSequence()
    }

    fun remove(ability: AbstractAbility?) {
        ability?.let { abilities.remove(it) }
    }
}
