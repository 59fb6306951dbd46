/*
 * Returns the map Bridge.property fills when that call reports true, otherwise an empty map.
 */
package app.core

import com.bilibili.lib.biliid.internal.fingerprint.data.Bridge
import java.util.HashMap

fun loadProperties(): Map<String, String> {
    val properties = HashMap<String, String>()
    return when {
        Bridge.property(properties) -> properties
        else -> emptyMap()
    }
}
