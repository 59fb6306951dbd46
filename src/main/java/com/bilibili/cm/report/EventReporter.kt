/*
 * Writes report fields into the shared JSONObject sweet and logs each written key and value
 * through ConfigHolder's config. The inner ExtraWriter and putEventFrom both write to that same
 * object, and skip null or blank input rather than storing it.
 */
package com.bilibili.cm.report

import android.os.Bundle
import app.core.ConfigHolder
import app.core.log
import org.json.JSONObject

class EventReporter(private val sweet: JSONObject) {
    val reporter = ExtraWriter()
    inner class ExtraWriter {
        fun putLong(
            key: String,
            longValue: Long?
        ) {
            longValue?.let {
                sweet.put(key, it)
                ConfigHolder.getConfig().log("$key: $it")
            }
        }

        fun putBundle(bundle: Bundle?) {
            bundle?.let {
                // Every key of the bundle is copied as is, so a key already present in sweet is
                // overwritten by the bundle's value.
                it.keySet().forEach { key ->
                    sweet.put(key, it.get(key))
                    ConfigHolder.getConfig().log("$key: ${it.get(key)}")
                }
            }
        }
    }

    fun putEventFrom(eventFrom: String?) {
        if (!eventFrom.isNullOrBlank()) {
            sweet.put("event_from", eventFrom)
            ConfigHolder.getConfig().log("event_from: $eventFrom")
        }
    }
}
