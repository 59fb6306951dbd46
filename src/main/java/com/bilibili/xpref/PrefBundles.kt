package com.bilibili.xpref

import android.content.Context
import android.net.Uri
import android.os.Bundle

/**
 * Preference values in Bundles, as they cross processes: a single value under "value", a map
 * under its own keys, string sets as string array lists.
 */
object PrefBundles {
    private const val VALUE = "value"

    @JvmStatic
    fun fillBundle(bundle: Bundle, data: Map<String, *>) {
        for ((key, value) in data) {
            when (value) {
                null -> bundle.putString(key, null)
                is Boolean -> bundle.putBoolean(key, value)
                is Float -> bundle.putFloat(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is String -> bundle.putString(key, value)
                is Set<*> -> bundle.putStringArrayList(key, setToArrayList(value))
                else -> throw IllegalArgumentException("Unsupported type: ${value.javaClass.name}")
            }
        }
    }

    private fun single(value: Any?): Bundle? = value?.let { mapToBundle(mapOf(VALUE to it)) }

    @JvmStatic fun boolToBundle(value: Boolean?): Bundle? = single(value)
    @JvmStatic fun floatToBundle(value: Float?): Bundle? = single(value)
    @JvmStatic fun intToBundle(value: Int?): Bundle? = single(value)
    @JvmStatic fun longToBundle(value: Long?): Bundle? = single(value)
    @JvmStatic fun stringToBundle(value: String?): Bundle? = single(value)
    @JvmStatic fun setToBundle(value: Set<*>?): Bundle? = single(value)

    /** The keys of the bundle that the set holds; null when either is null. */
    @JvmStatic
    fun filterBundleKeys(bundle: Bundle?, keys: Set<String>?): Set<String>? =
        if (bundle == null || keys == null) null else bundle.keySet().filterTo(HashSet()) { it in keys }

    @JvmStatic
    fun mapToBundle(data: Map<String, *>?): Bundle = Bundle().also { if (data != null) fillBundle(it, data) }

    @JvmStatic
    fun bundleToMap(bundle: Bundle?): Map<String, Any> {
        val map = HashMap<String, Any>()
        bundle?.keySet()?.forEach { key ->
            @Suppress("DEPRECATION")
            val value = bundle.get(key) ?: return@forEach
            map[key] = if (value is ArrayList<*>) listToHashSet(value) else value
        }
        return map
    }

    @JvmStatic
    fun setToArrayList(set: Set<*>): ArrayList<String> = set.mapTo(ArrayList()) { it.toString() }

    @JvmStatic
    fun listToHashSet(list: ArrayList<*>): HashSet<String> = list.mapTo(HashSet()) { it.toString() }
}

/**
 * Where the cross-process preferences of an app are served.
 */
object PrefUris {
    @JvmStatic
    fun getConfigUri(context: Context): Uri = Uri.parse("content://${context.packageName}.provider.xpref/config")
}
