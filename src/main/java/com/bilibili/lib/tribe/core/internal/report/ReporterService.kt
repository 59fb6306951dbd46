package com.bilibili.lib.tribe.core.internal.report

import com.bilibili.lib.tribe.core.api.EventReporter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands the bundle runtime's events to every reporter the app added.
 */
class ReporterService {

    /** Reflection on the framework that the runtime's resource patching depends on. */
    enum class ReflectionType {
        RES_N
    }

    private val reporters = CopyOnWriteArrayList<EventReporter>()

    fun add(reporter: EventReporter) {
        reporters.add(reporter)
    }

    fun report(event: String, params: Map<String, String>) {
        reporters.forEach { it.report(event, params) }
    }

    fun reportReflectionFailure(type: ReflectionType, e: Throwable) {
        report("tribe.reflection.failure", mapOf("type" to type.name, "error" to e.toString()))
    }
}
