/*
 * Reads a JSON list of event ids once, when this file's members are first used, and answers
 * whether an id is in it. A missing filter, a null parse result or a parse exception all give an
 * empty list, so nothing is filtered.
 */
package com.bilibili.lib.neuron.internal.policy

import com.bilibili.lib.neuron.util.NeuronRuntimeHelper

private val filteredEventIds: List<String> = loadFilter()

internal fun isFiltered(eventId: String): Boolean = filteredEventIds.contains(eventId)

private fun loadFilter(): List<String> {
    val json = NeuronRuntimeHelper.getInstance().getFilter() ?: "[]"
    return try {
        NeuronRuntimeHelper.getInstance().fromJson(json, String::class.java) ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }
}
