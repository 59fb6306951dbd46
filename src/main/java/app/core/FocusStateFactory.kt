package app.core

import android.view.View

/**
 * The key under which a dynamic node keeps its focus script's listener among the view's focus
 * listeners (a view has one OnFocusChangeListener; these extensions keep several by key).
 */
object FocusStateFactory {
    private const val FOCUS_SCRIPT = "focusScript"

    fun create(): Any = FOCUS_SCRIPT
}

private fun View.focusListeners(): LinkedHashMap<Any, View.OnFocusChangeListener> {
    @Suppress("UNCHECKED_CAST")
    (getTag(R.id.dynamic_focus_listeners) as? LinkedHashMap<Any, View.OnFocusChangeListener>)?.let { return it }
    val listeners = LinkedHashMap<Any, View.OnFocusChangeListener>()
    setTag(R.id.dynamic_focus_listeners, listeners)
    onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        listeners.values.toList().forEach { it.onFocusChange(v, hasFocus) }
    }
    return listeners
}

fun View.replaceOnFocusChangeListener(key: Any, listener: View.OnFocusChangeListener) {
    focusListeners()[key] = listener
}

fun View.removeOnFocusChangeListener(key: Any) {
    (getTag(R.id.dynamic_focus_listeners) as? MutableMap<*, *>)?.remove(key)
}
