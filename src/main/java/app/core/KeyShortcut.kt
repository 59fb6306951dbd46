package app.core

import android.view.KeyEvent
import com.bilibili.app.comm.dynamicview.DynamicContext

/**
 * A node's key event binding, written `@keydown(19, 20)` or `@keyup(4)`: the action and the key
 * codes it answers.
 */
class KeyShortcut(val templateAction: String, val templateKeyCodes: List<Int>) {
    fun matches(event: KeyEvent): Boolean {
        val action = if (event.action == KeyEvent.ACTION_DOWN) "keydown" else "keyup"
        return action == templateAction && event.keyCode in templateKeyCodes
    }
}

object KeyShortcutParser {
    private val PATTERN = Regex("""@(keydown|keyup)\(\s*(\d+(?:\s*,\s*\d+)*)\s*\)""")

    /** Null for event keys that are not key bindings (such as "click"); a bad code list is reported. */
    fun parse(dynamicContext: DynamicContext, key: String): KeyShortcut? {
        val match = PATTERN.matchEntire(key.trim()) ?: return null
        return try {
            KeyShortcut(match.groupValues[1], match.groupValues[2].split(',').map { it.trim().toInt() })
        } catch (e: NumberFormatException) {
            dynamicContext.reportError("KeyEventFormatException", "event = $key, message = ${e.message}")
            null
        }
    }
}
