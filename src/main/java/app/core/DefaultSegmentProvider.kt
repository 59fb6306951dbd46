/*
 * Maps numeric segment types to channel classes in two directions: incoming types resolve to a
 * class that getHandler instantiates through its no-argument constructor, and outgoing channels
 * resolve back to their type through indexOf.
 */
package app.core

import tv.danmaku.android.log.BLog
import java.util.HashMap

class DefaultSegmentProvider : HandlerRegistry {
    private val segmentClassesByType: MutableMap<Int, Class<out ConnectionChannel>> = HashMap()
    private val segmentTypesByClass: MutableMap<Class<out ConnectionChannel>, Int> = HashMap()

    /**
     * Negative types are logged and dropped; a repeated type replaces the earlier class.
     */
    fun registerInSegment(type: Int, segment: Class<out ConnectionChannel>) {
        if (type < 0) {
            BLog.e(TAG, "Invalid in segment type: $type")
        } else {
            segmentClassesByType[type] = segment
        }
    }

    fun registerOutSegment(type: Int, segment: Class<out ConnectionChannel>) {
        if (type < 0) {
            BLog.e(TAG, "Invalid out segment type: $type")
        } else {
            segmentTypesByClass[segment] = type
        }
    }

    override fun getHandler(type: Int): ConnectionChannel? {
        val segment = segmentClassesByType[type]
        if (segment == null) {
            BLog.e(TAG, "Invalid data segment type: $type")
        } else {
            try {
                // Non-public constructors are made accessible first; any reflective failure is
                // logged and yields null, the same as an unknown type.
                val method = segment.getDeclaredConstructor()
                if (!method.isAccessible) {
                    method.isAccessible = true
                }
                return method.newInstance()
            } catch (e: Exception) {
                BLog.e(TAG, "Data segment $type new instance error because ${e.message}")
            }
        }
        return null
    }

    /**
     * Looks up by the channel's exact runtime class, so a subclass of a registered class is
     * treated as unregistered and gets -1.
     */
    override fun indexOf(segment: ConnectionChannel): Int {
        val type = segmentTypesByClass[segment.javaClass]
        if (type == null || type < 0) {
            BLog.e(TAG, "unregistered outgoing segment ${segment.javaClass.simpleName}")
            return -1
        }
        return type
    }

    /**
     * Both record classes get the same type, 0 or 1, in each direction.
     */
    init {
        registerInSegment(0, JsonRecord::class.java)
        registerInSegment(1, KeyValueRecord::class.java)
        registerOutSegment(0, JsonRecord::class.java)
        registerOutSegment(1, KeyValueRecord::class.java)
    }

    companion object {
        private const val TAG = "DefaultSegmentProvider"
    }
}
