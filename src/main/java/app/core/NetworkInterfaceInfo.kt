package app.core

import org.json.JSONObject

/**
 * One network interface that is up: its name, its addresses (comma-separated) and its MAC address;
 * written as a JSON object.
 */
data class NetworkInterfaceInfo(val name: String, val addresses: String, val macAddress: String) {
    override fun toString(): String = JSONObject().apply {
        put("name", name)
        put("addresses", addresses)
        put("macAddress", macAddress)
    }.toString()
}
