/*
 * Defines a sink for named events with string parameters; the default reporter is one shared
 * instance that discards every report.
 */
package com.bilibili.lib.blrouter

interface EventReporter {

    fun report(eventId: String, params: Map<String, String>)

    class NoOpReporter private constructor() : EventReporter {

        override fun report(eventId: String, params: Map<String, String>) {
            //no-op
        }

        companion object {
            /**
             * The private constructor plus this field keep one shared instance, exposed to Java as
             * a static field.
             */
            @JvmField
            val instance = NoOpReporter()
        }

    }

    companion object {
        @JvmField
        val defaultReporter = NoOpReporter.instance
    }

}
