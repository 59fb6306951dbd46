package com.bilibili.lib.neuron.api

import android.content.Context
import com.bilibili.lib.neuron.internal.model.NeuronEvent
import com.bilibili.lib.neuron.internal.model.modeName
import com.bilibili.lib.neuron.internal.policy.resolvePolicy
import com.bilibili.lib.neuron.model.config.RedirectConfig
import com.bilibili.lib.neuron.util.NeuronLog

/**
 * The reporter's queue. The upload to the telemetry servers is not built here (a stand-in, like
 * the other telemetry SDKs): each event gets its upload policy and is kept, newest last, for the
 * app's own checks; the oldest go past [MAX_KEPT].
 */
class NeuronManager private constructor() {
    private val events = ArrayList<NeuronEvent>()
    var channel: String = ""
        private set
    var settings: Map<String, String> = emptyMap()
        private set
    var redirect: RedirectConfig? = null
        private set

    fun init(context: Context) {
    }

    fun setChannel(channel: String) {
        this.channel = channel
    }

    fun setSettings(settings: Map<String, String>) {
        this.settings = settings
    }

    fun applyRedirect(config: RedirectConfig) {
        redirect = config
    }

    fun enqueue(event: NeuronEvent) {
        val policy = resolvePolicy(event.mForce, event)
        NeuronLog.printer.trace("neuron.manager", "Enqueue ${event.mEventId}, policy=${modeName(policy)}.")
        synchronized(events) {
            events.add(event)
            if (events.size > MAX_KEPT) events.removeAt(0)
        }
    }

    /** The events kept so far, oldest first. */
    fun events(): List<NeuronEvent> = synchronized(events) { ArrayList(events) }

    companion object {
        private const val MAX_KEPT = 500
        private val instance = NeuronManager()

        @JvmStatic
        fun getInstance(): NeuronManager = instance
    }
}
