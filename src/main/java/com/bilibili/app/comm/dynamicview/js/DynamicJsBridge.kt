/*
 * Routes calls from script to native actions. For network requests it answers back through the
 * runner. call unpacks four string arguments: module, method, a JSON-encoded body and a callback
 * id. It then hands the parsed body to the delegate registered for that module or, when there is
 * none, to a built-in handler chosen by method name. Only the request path replies to the script.
 */
package com.bilibili.app.comm.dynamicview.js

import android.view.Gravity

import app.core.gson
import app.core.HttpClientHolder
import app.core.runOnMainThread

import com.bilibili.app.comm.dynamicview.ClickEvent
import com.bilibili.app.comm.dynamicview.DisplayConfig
import com.bilibili.app.comm.dynamicview.ExposureEvent
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

import java.io.IOException
import java.net.URLEncoder

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.internal.http.HttpMethod

import tv.danmaku.android.log.BLog

internal class DynamicJsBridge(dynamicJsRunner: DynamicJsRunner) {

    private val runner = dynamicJsRunner

    private val delegates = mutableMapOf<String, DynamicJsBridgeDelegate>()

    /**
     * Yields null both when the key is absent and when its value is not an object, since
     * getAsJsonObject throws on a mismatched type.
     */
    private fun JsonObject.getJsonObjectOrNull(key: String): JsonObject? {
        return if (has(key)) {
            try {
                getAsJsonObject(key)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Number and boolean primitives come back in text form, so {"position": 1} gives "1". Objects,
     * arrays and JSON null fail the cast and give null.
     */
    private fun JsonObject.getPrimitiveString(key: String): String? {
        return if (has(key)) {
            try {
                getAsJsonPrimitive(key)?.asString
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Values are passed through URLEncoder with UTF-8, so a space becomes "+". A key whose value
     * is not a primitive is still written, with nothing after "=".
     */
    private fun appendQuery(url: String, query: JsonObject?): String {
        if (query == null) return url
        val builder = StringBuilder().apply {

            if (!url.contains("?")) append("?") else append("&")
            append("")
            query.keySet().forEach { key ->
                val value = query.getPrimitiveString(key)
                append("&").append(key).append("=")
                value?.let { append(URLEncoder.encode(value, Charsets.UTF_8.displayName())) }

            }
        }
        return url + builder
    }

    private fun createFailureResult(): JsonObject {
        return JsonObject().apply {
            addProperty("status", -1)
        }
    }

    private fun createEmptyBody(): RequestBody {
        return RequestBody.create(null, ByteArray(0))
    }

    /**
     * data is JSON text nested as a string inside the body. Malformed text yields null, which the
     * caller turns into an empty map. Values that cannot be read as a string, such as nested
     * objects, are logged and left out.
     */
    private fun parseExtendedFields(data: String): Map<String, String>? {
        val obj = try {
            gson.fromJson(data, JsonObject::class.java)
        } catch (e: JsonParseException) {
            return null
        }
        val fields = mutableMapOf<String, String>()
        obj.entrySet().forEach {
            try {
                fields[it.key] = it.value.asString
            } catch (e: Exception) {
                BLog.d(TAG, e.toString())
            }
        }
        return fields
    }

    private fun handleNavigate(body: JsonObject) {
        val url = body.getAsJsonPrimitive("url")?.asString
        url?.let {
            DisplayConfig.handlers.navigator?.navigate(it, runner.getDynamicContext().context)
        }
    }

    private fun handleNeuronReport(body: JsonObject) {
        // view, eventType and eventId are all required. If any is missing, the report is dropped
        // silently.
        val view = runner.getDynamicContext().containerView ?: return
        val eventType = body.getPrimitiveString("eventType") ?: return
        val eventId = body.getPrimitiveString("eventId") ?: return
        val extendedFields = body.getPrimitiveString("extendedFields")?.let {
            parseExtendedFields(it)
        } ?: emptyMap()
        // Only "0" and "1" are handled; any other eventType is ignored without error.
        when (eventType) {
        // exposure
            "0" -> {
                runner.getDynamicContext()
                    .dispatchExposureEvent(ExposureEvent(view, emptyMap(), eventId, extendedFields))
            }
        // click
            "1" -> {
                runner.getDynamicContext()
                    .dispatchClickEvent(
                        ClickEvent(
                            view,
                            null,
                            emptyMap(),
                            null,
                            emptyMap(),
                            eventId,
                            extendedFields
                        )
                    )
            }
        }
    }

    /**
     * Runs on the HTTP client's callback thread. A response counts as success only when it is 2xx
     * and its body parses as a JSON object. Otherwise the script gets status -1 with whichever of
     * code and msg are known: a network failure gives msg only, while a 500 gives code 500 plus
     * the reason phrase.
     */
    private fun respondToJs(response: Response?, e: IOException?, callbackId: String) {
        val statusCode = response?.code()
        var result: JsonObject? = null
        // The exception message wins over the HTTP reason phrase, and a later body parse failure
        // overwrites both.
        var errorMessage: String? = e?.message ?: response?.message()
        if (response != null) {
            if (response.isSuccessful) {
                try {
                    result = gson.fromJson(
                        response.body()?.string(),
                        JsonObject::class.java
                    )
                } catch (e: Exception) {
                    errorMessage = e.message
                }
            }
        }
        val responseObject = JsonObject().apply {
            if (result != null) {
                addProperty("status", 0)
                add("data", result)
            } else {
                addProperty("status", -1)
                add("error", JsonObject().apply {
                    if (statusCode != null) {
                        addProperty("code", statusCode)
                    }
                    if (errorMessage != null) {
                        addProperty("msg", errorMessage)
                    }
                })
            }
        }
        BLog.d(TAG, "onRequestResponse -> $responseObject}")
        // The callback into the engine is posted to the main thread rather than made from the
        // network thread.
        runOnMainThread {
            runner.callbackToJs(callbackId, responseObject.toString())
        }
    }

    private fun handleRequest(body: JsonObject, callbackId: String) {
        val url = body.getPrimitiveString("url")
        val method = body.getPrimitiveString("method")?.uppercase()
        val query = body.getJsonObjectOrNull("param")
        // A missing url or method answers the script at once with status -1 and sends nothing.
        if (url == null || method == null) {
            runner.callbackToJs(callbackId, createFailureResult())
            return
        }
        val builder = Request.Builder()
        // OkHttp refuses a null body for methods such as POST or PUT, so an empty one is supplied;
        // GET gets none.
        val requestBody = if (HttpMethod.requiresRequestBody(method)) createEmptyBody() else null
        val request = builder
            .url(appendQuery(url, query))
            .method(method, requestBody)
            .build()
        HttpClientHolder.getClient().newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    respondToJs(null, e, callbackId)
                }


                override fun onResponse(call: Call, response: Response) {
                    response.use { respondToJs(it, null, callbackId) }
                }
            })
    }

    private fun handleToast(body: JsonObject) {
        val message = body.getPrimitiveString("message")
        // A numeric position arrives as text, so 1 becomes "1" and then CENTER. Missing or
        // non-numeric values fall back to 2.
        val position = body.getPrimitiveString("position")?.toIntOrNull() ?: 2 // Default to bottom
        message ?: return
        if (message.isEmpty()) return
        val gravity = when (position) {
            0 -> Gravity.TOP
            1 -> Gravity.CENTER
            2 -> Gravity.BOTTOM
            else -> Gravity.BOTTOM
        }
        runOnMainThread {
            DisplayConfig.handlers.toaster?.show(
                runner.getDynamicContext().context,
                message,
                0,
                Gravity.CENTER_HORIZONTAL or gravity
            )
        }
    }

    /**
     * The call ends quietly if any of the first four arguments is missing or non-primitive, or if
     * the body text is not a JSON object. In that case the script's callback is never invoked.
     */
    fun call(args: Array<JsonElement?>?) {
        if (args == null) return
        val module = args.getStringOrNull(0) ?: return
        val method = args.getStringOrNull(1) ?: return
        val data = args.getStringOrNull(2) ?: return
        val callbackId = args.getStringOrNull(3) ?: return

        val body = try {
            gson.fromJson(data, JsonObject::class.java)
        } catch (e: JsonParseException) {
            return
        }

        val delegate = delegates[module]
        if (delegate != null) {
            delegate.call(module, method, body, callbackId)
            return
        }

        // Built-ins ignore the module name, so any module without a delegate reaches them; unknown
        // methods are dropped.
        when (method) {
            "request" -> handleRequest(body, callbackId)
            "navigateTo" -> handleNavigate(body)
            "neuronReport" -> handleNeuronReport(body)
            "toast" -> handleToast(body)
        }
    }

    fun registerModule(module: String, delegate: DynamicJsBridgeDelegate) {
        this.delegates[module] = delegate
    }

    fun unregisterModule(module: String) {
        this.delegates.remove(module)
    }
}

private const val TAG = "DynamicJsBridge"
