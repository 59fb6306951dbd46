/*
 * Lists the device's sensors as a bracketed string of quoted "name,vendor" entries, which is put
 * under the key "sensor" in a parameter map.
 */
package app.core

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.bilibili.base.BiliContext
import tv.danmaku.android.log.BLog

fun querySensors(): String {
    try {
        // If there is no application, the !! throws a NullPointerException. That exception is
        // caught below and the result is "[]".
        val sensorManager =
            BiliContext.application()!!
                .getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensors = sensorManager.getSensorList(Sensor.TYPE_ALL)
        // With the default ", " separator, two sensors A by X and B by Y give ["A,X", "B,Y"].
        return sensors.joinToString(prefix = "[", postfix = "]") { "\"${it.name},${it.vendor}\"" }
    } catch (e: Exception) {
        BLog.e("biliid.sensor", e)
    }
    // Reached only after an exception has been logged.
    return "[]"
}

fun buildSensorParams(): Map<String, String> {
    return HashMap<String, String>().also {
        // 传感器资料
        it["sensor"] = querySensors()
    }
}
