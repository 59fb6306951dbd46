// Stand-in for the player library's report events (tv.danmaku.biliplayerv2.service.report): a named event with its
// key-value arguments, and the report session of each player container.
package tv.danmaku.biliplayerv2.service.report

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class NeuronsEvents {
    abstract class Event(val eventId: String) {
        abstract fun args(): Map<String, String>
    }

    /** Arguments given as key, value, key, value... */
    class NormalEvent(event: String, vararg keysAndValues: String) : Event(event) {
        private val map = LinkedHashMap<String, String>().apply {
            var i = 0
            while (i + 1 < keysAndValues.size) {
                put(keysAndValues[i], keysAndValues[i + 1])
                i += 2
            }
        }

        override fun args(): Map<String, String> = map
    }

    class NormalEventV2(eventId: String, private val map: Map<String, String>) : Event(eventId) {
        override fun args(): Map<String, String> = map
    }

    companion object {
        private val sessions = ConcurrentHashMap<Int, String>()

        /** The report session of the container with this hash, made on first use. */
        @JvmStatic
        fun getSessionId(containerHash: Int): String =
            sessions.getOrPut(containerHash) { UUID.randomUUID().toString().replace("-", "") }

        /** Ends the session of the container; the next one gets a new id. */
        @JvmStatic
        fun clear(containerHash: Int) {
            sessions.remove(containerHash)
        }
    }
}
