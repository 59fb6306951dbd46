package app.core

import com.bilibili.lib.neuron.api.Neurons

/**
 * Performance (APM) events: an event id with its params, tagged with the category, group and source
 * they belong to, sent as one tracker event.
 */
object ApmReporter {
    const val CATEGORY = "apm"
    const val GROUP = "misaka"
    const val SOURCE = "android"

    @JvmStatic
    @JvmOverloads
    fun report(
        eventId: Long,
        params: Map<String, String>,
        category: String = CATEGORY,
        group: String = GROUP,
        source: String = SOURCE
    ) {
        val extra = HashMap(params)
        extra["apm_event_id"] = eventId.toString()
        extra["apm_category"] = category
        extra["apm_group"] = group
        extra["apm_source"] = source
        Neurons.trackT(false, "ops.misaka.app-apm", extra) { true }
    }
}
