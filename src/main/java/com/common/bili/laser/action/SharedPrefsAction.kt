/*
 * Reads one key from a preferences store chosen by the params, then overwrites or removes it. It
 * returns a before/after summary capped at 2000 characters. The type "blkv" opens the store
 * through BLKV, and any other type, including none, uses the platform getSharedPreferences with
 * mode 0.
 */
package com.common.bili.laser.action

import app.core.LaserAction
import app.core.LaserClient
import com.bilibili.lib.blkv.BLKV
import java.io.File
import java.util.Locale
import kotlin.math.min

class SharedPrefsAction: LaserAction {

    override fun getFiles(): MutableList<File> = arrayListOf()

    override fun execute(params: Map<String, Any>): String? {
        val type = params["type"] as String?
        val preferenceName = params["name"] as String?
        val preferenceKey = params["key"] as String?
        val preferenceValue = params["value"] as String?
        val preferenceValueType = params["valueType"] as String?

        val preference = if (type == "blkv") {
            val context = LaserClient.getContext()
            // The blkv path requires name; a missing name throws NullPointerException here.
            BLKV.getBLSharedPreferences(context, preferenceName!!, false, 0)
        } else {
            LaserClient.getContext().getSharedPreferences(preferenceName, 0)
        }
        val preferenceEdit = preference.edit()
        // The old value is read before editing so the summary can show it; it is null when the key
        // is absent.
        val oldValue = preference.all[preferenceKey]
        // A missing or empty value means remove the key.
        if (preferenceValue == null || preferenceValue.isEmpty()) {
            preferenceEdit.remove(preferenceKey)
        } else {
            // The match ignores case, and an unknown or missing valueType stores a string.
            // Non-numeric text for int, long or float throws NumberFormatException before commit,
            // so nothing is written.
            when (preferenceValueType?.lowercase(Locale.getDefault())) {
                "int" -> preferenceEdit.putInt(preferenceKey, preferenceValue.toInt())
                "long" -> preferenceEdit.putLong(preferenceKey, preferenceValue.toLong())
                "float" -> preferenceEdit.putFloat(preferenceKey, preferenceValue.toFloat())
                "boolean" -> preferenceEdit.putBoolean(preferenceKey, preferenceValue.toBoolean())
                else -> preferenceEdit.putString(preferenceKey, preferenceValue)
            }
        }
        // commit writes synchronously, and its boolean result is not checked.
        preferenceEdit.commit()

        val ret = if (preferenceValue == null || preferenceValue.isEmpty()) {
            // A removal gives, for example, "(k: a, v: 1) =>" with nothing after the arrow.
            StringBuilder().append("(k: ").append(preferenceKey).append(", v: ").append("$oldValue").append(") =>").toString()
        } else {
            StringBuilder().append("(k: ").append(preferenceKey).append(", v: ").append("$oldValue").append(") => (k: ").append(preferenceKey).append(", v: ").append(preferenceValue).append(")").toString()
        }
        return ret.substring(0, min(ret.length, 2000))
    }
}
