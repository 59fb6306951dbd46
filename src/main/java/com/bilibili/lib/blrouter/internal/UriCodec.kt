package com.bilibili.lib.blrouter.internal

import android.net.Uri
import android.os.Bundle
import com.bilibili.lib.blrouter.AttributeContainer
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.Runtime
import com.bilibili.lib.blrouter.internal.incubating.AttributeProvider

/**
 * Writes the fields of a [RouteRequest] into a URL query and reads them back.
 *
 * Plain query parameters are the request's extras (`yst://host/path?avid=1` carries extra
 * `avid=1`). The other fields use reserved names: `blrouter_data`, `blrouter_requestcode`,
 * `blrouter_flags`, `blrouter_runtime` (comma-separated names), `blrouter_prev` and
 * `blrouter_forward` (the nested request's uniform URL), `blrouter_attr.NAME` and
 * `blrouter_prop.NAME`. Extras that hold a Bundle are not written.
 */
object UriCodec {

    private const val DATA = "blrouter_data"
    private const val REQUEST_CODE = "blrouter_requestcode"
    private const val FLAGS = "blrouter_flags"
    private const val RUNTIME = "blrouter_runtime"
    private const val PREV = "blrouter_prev"
    private const val FORWARD = "blrouter_forward"
    private const val ATTR = "blrouter_attr."
    private const val PROP = "blrouter_prop."

    private fun StringBuilder.appendParam(name: String, value: String) {
        if (isNotEmpty()) append('&')
        append(Uri.encode(name)).append('=').append(Uri.encode(value))
    }

    private fun StringBuilder.appendBundle(prefix: String, bundle: Bundle) {
        for (key in bundle.keySet()) {
            val value = bundle.get(key)
            if (value != null && value !is Bundle) appendParam(prefix + key, value.toString())
        }
    }

    fun appendData(builder: StringBuilder, data: Uri) = builder.appendParam(DATA, data.toString())

    fun appendRequestCode(builder: StringBuilder, requestCode: Int) =
        builder.appendParam(REQUEST_CODE, requestCode.toString())

    fun appendFlags(builder: StringBuilder, flags: Int) = builder.appendParam(FLAGS, flags.toString())

    fun appendRuntime(builder: StringBuilder, runtime: List<Runtime>) =
        builder.appendParam(RUNTIME, runtime.joinToString(",") { it.name })

    fun appendPrev(builder: StringBuilder, prev: RouteRequest) =
        builder.appendParam(PREV, prev.uniformUrl.toString())

    fun appendForward(builder: StringBuilder, forward: RouteRequest) =
        builder.appendParam(FORWARD, forward.uniformUrl.toString())

    fun appendAttributes(builder: StringBuilder, attributes: AttributeContainer) {
        for (name in attributes.attributeNames) {
            builder.appendParam(ATTR + name, attributes.getAttribute(name) ?: continue)
        }
    }

    fun appendProps(builder: StringBuilder, props: Bundle) = builder.appendBundle(PROP, props)

    fun appendExtras(builder: StringBuilder, extras: Bundle) = builder.appendBundle("", extras)

    /**
     * The decoded query parameters of [uri] in order (the first value of a repeated name), or null
     * when the uri is opaque or has no query.
     */
    fun parseParams(uri: Uri): Map<String, String>? {
        if (!uri.isHierarchical) return null
        val names = uri.queryParameterNames
        if (names.isEmpty()) return null
        val params = LinkedHashMap<String, String>(names.size)
        for (name in names) {
            params[name] = uri.getQueryParameter(name) ?: ""
        }
        return params
    }

    fun readData(params: Map<String, String>): Uri? = params[DATA]?.let { Uri.parse(it) }

    fun readRequestCode(params: Map<String, String>): Int = params[REQUEST_CODE]?.toIntOrNull() ?: -1

    fun readFlags(params: Map<String, String>): Int = params[FLAGS]?.toIntOrNull() ?: 0

    fun readRuntime(params: Map<String, String>): List<Runtime> {
        val value = params[RUNTIME]?.takeIf { it.isNotEmpty() } ?: return emptyList()
        return value.split(',').mapNotNull { name -> Runtime.values().firstOrNull { it.name == name } }
    }

    fun readPrev(params: Map<String, String>): RouteRequest? = params[PREV]?.let { RouteRequest(Uri.parse(it)) }

    fun readForward(params: Map<String, String>): RouteRequest? =
        params[FORWARD]?.let { RouteRequest(Uri.parse(it)) }

    fun readAttributes(params: Map<String, String>): AttributeProvider {
        val attributes = LinkedHashMap<String, String>()
        for ((name, value) in params) {
            if (name.startsWith(ATTR)) attributes[name.substring(ATTR.length)] = value
        }
        return MapAttributeContainer(attributes)
    }

    fun readProps(params: Map<String, String>): Bundle = readBundle(params) { it.startsWith(PROP) }

    fun readExtras(params: Map<String, String>): Bundle = readBundle(params) { isExtra(it) }

    private fun isExtra(name: String) = name != DATA && name != REQUEST_CODE && name != FLAGS &&
            name != RUNTIME && name != PREV && name != FORWARD && !name.startsWith(ATTR) && !name.startsWith(PROP)

    private inline fun readBundle(params: Map<String, String>, accept: (String) -> Boolean): Bundle {
        val bundle = Bundle()
        for ((name, value) in params) {
            if (accept(name)) bundle.putString(if (name.startsWith(PROP)) name.substring(PROP.length) else name, value)
        }
        return bundle
    }
}
