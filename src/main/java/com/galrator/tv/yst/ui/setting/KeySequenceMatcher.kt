/*
 * Turns D-pad presses into letter labels, appends them to a running buffer, and reports which
 * registered sequence the latest presses complete. Callers register sequences with addKey and then
 * feed each KeyEvent to matchKey. The buffer and the last press time persist across calls, and a
 * pause over 300 ms or any non-D-pad key restarts the buffer.
 */
package com.galrator.tv.yst.ui.setting

import android.view.KeyEvent

class KeySequenceMatcher {
    companion object {
        // 映射表：按键 → 字符
        private val keyLabels = mapOf(
            KeyEvent.KEYCODE_DPAD_UP to "A",
            KeyEvent.KEYCODE_DPAD_DOWN to "B",
            KeyEvent.KEYCODE_DPAD_LEFT to "C",
            KeyEvent.KEYCODE_DPAD_RIGHT to "D"
        )
    }

    /**
     * Checked in insertion order, so when several sequences end the buffer, the one added first is
     * returned.
     */
    private val registeredKeys = mutableListOf<String>()
    private val keyFlow = StringBuilder()
    private var lastKeyTime: Long = 0

    fun addKey(key: String) {
        if (!registeredKeys.contains(key)) {
            registeredKeys.add(key)
        }
    }

    /**
     * Example: with "AABB" registered, presses up, up, down, down each within 300 ms build "AABB"
     * and return "AABB"; a fifth press 400 ms later resets the buffer to that single label.
     */
    fun matchKey(event: KeyEvent): String? {
        val code = event.keyCode

        // Clears the buffer but leaves lastKeyTime unchanged.
        if (!keyLabels.containsKey(code)) {
            keyFlow.clear()
            return null
        }

        val label = keyLabels[code]!!
        val now = System.currentTimeMillis()

        // 超时清空（超过 300ms 无操作）
        if (lastKeyTime != 0L && now - lastKeyTime > 300) {
            keyFlow.clear()
            keyFlow.append(label)
        } else {
            keyFlow.append(label)
        }
        lastKeyTime = now

        val currentFlow = keyFlow.toString()
        for (key in registeredKeys) {
            if (currentFlow.endsWith(key)) return key
        }
        return null
    }
}
