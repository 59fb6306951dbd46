/*
 * Turns a state-selector string into per-state text truncation modes, returning null when the
 * selector can't be parsed.
 */
package app.core

import android.text.TextUtils
import com.bilibili.app.comm.dynamicview.DynamicContext
import java.util.Locale

fun String.toEllipsize(dynamicContext: DynamicContext): StateResources<TextUtils.TruncateAt?>? {
    val states = parseStateSelector(dynamicContext, this) ?: return null
    val res = states.resources.map {
        // Whitespace and case are ignored, so " Tail " maps to END; an unknown word becomes a null
        // entry and does not fail the whole mapping.
        when (it.trim().lowercase(Locale.ROOT)) {
            "head" -> TextUtils.TruncateAt.START
            "middle" -> TextUtils.TruncateAt.MIDDLE
            "tail" -> TextUtils.TruncateAt.END
            "marquee" -> TextUtils.TruncateAt.MARQUEE
            else -> null
        }
    }
    // map keeps order, so each mode stays at the same index as its state.
    return StateResources(states.states, res)
}
