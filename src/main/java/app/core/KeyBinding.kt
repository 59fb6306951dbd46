/*
 * Matches a key event against a fixed action and set of key codes; the list serves both as the
 * allowed main keys and as the required modifier set.
 */
package app.core

import android.view.KeyEvent

class KeyBinding(
    private val action: Int,
    private val keyCode: List<Int>,
    val templateAction: String,
    val templateKeyCode: List<String>
) {
    private fun hasShift(): Boolean = KeyEvent.KEYCODE_SHIFT_LEFT in keyCode || KeyEvent.KEYCODE_SHIFT_RIGHT in keyCode
    private fun hasAlt(): Boolean = KeyEvent.KEYCODE_ALT_LEFT in keyCode || KeyEvent.KEYCODE_ALT_RIGHT in keyCode
    private fun hasCtrl(): Boolean = KeyEvent.KEYCODE_CTRL_LEFT in keyCode || KeyEvent.KEYCODE_CTRL_RIGHT in keyCode
    private fun hasMeta(): Boolean = KeyEvent.KEYCODE_META_LEFT in keyCode || KeyEvent.KEYCODE_META_RIGHT in keyCode

    /**
     * Each modifier state must equal whether the list holds that modifier's left or right key. For
     * example, [CTRL_LEFT, A] matches Ctrl+A but not Ctrl+Shift+A or plain A.
     */
    fun matches(keyEvent: KeyEvent): Boolean {
        return keyEvent.action == action
                && keyEvent.isShiftPressed == hasShift()
                && keyEvent.isAltPressed == hasAlt()
                && keyEvent.isCtrlPressed == hasCtrl()
                && keyEvent.isMetaPressed == hasMeta()
                && keyEvent.keyCode in keyCode
    }
}
