// Stand-in for the QuickJS script engine (com.github.seven332:quickjs-android, native; a host, not rebuilt; served
// only from JitPack). It keeps the object model the dynamic view's QuickJsEngine uses (a global object whose
// properties hold objects and registered functions) but runs no script: evaluate answers undefined.
package com.hippo.quickjs.android

import java.io.Closeable

class QuickJS private constructor() {
    class Builder {
        fun build(): QuickJS = QuickJS()
    }

    fun createJSRuntime(): JSRuntime = JSRuntime()
}

class JSRuntime internal constructor() : Closeable {
    fun createJSContext(): JSContext = JSContext()

    override fun close() {}
}

class JSContext internal constructor() : Closeable {
    val globalObject = JSObject()

    fun createJSNull(): JSNull = JSNull

    fun createJSObject(): JSObject = JSObject()

    fun createJSFunction(callback: JSFunctionCallback): JSFunction = JSFunction(callback)

    /** No script runs here: the result is undefined, cast to [type] when it fits, else null. */
    fun <T> evaluate(script: String, fileName: String, type: Int, flags: Int, javaClass: Class<T>): T? =
        JSUndefined.takeIf { javaClass.isInstance(it) }?.let(javaClass::cast)

    override fun close() {}
}

fun interface JSFunctionCallback {
    fun invoke(context: JSContext, arguments: Array<JSValue>?): JSValue
}

abstract class JSValue {
    fun <T : JSValue> cast(type: Class<T>): T = type.cast(this)
}

object JSNull : JSValue()

object JSUndefined : JSValue()

class JSString(val string: String) : JSValue()

class JSBoolean(val boolean: Boolean) : JSValue()

class JSNumber(val double: Double) : JSValue() {
    val int: Int get() = double.toInt()
}

open class JSObject : JSValue() {
    private val properties = LinkedHashMap<String, JSValue>()

    /** The property names, as an array of strings. */
    val keys: JSValue get() = JSArray(properties.keys.map { JSString(it) })

    fun getProperty(name: String): JSValue = properties[name] ?: JSUndefined

    fun setProperty(name: String, value: JSValue) {
        properties[name] = value
    }
}

class JSArray(private val items: List<JSValue>) : JSObject() {
    val length: Int get() = items.size

    fun getProperty(index: Int): JSValue = items.getOrElse(index) { JSUndefined }
}

class JSFunction internal constructor(val callback: JSFunctionCallback) : JSObject()
