/*
 * Callbacks for phase moves between two ids and their views, and for edit state changes with an
 * id, payload, flags and extra data.
 */
package app.core

import android.view.View

interface PlayerEventListener {
    /**
     * 阶段变化回调
     */
    fun onPhaseChanged(
        type: MovingPhase?, fromId: Int,
        toId: Int, from: View?, to: View?
    )

    /**
     * 编辑状态变化回调
     */
    fun onEditStateChanged(
        type: EditState?,
        id: Int,
        data: Any?,
        flags: Int,
        extra: Any?
    )
}
