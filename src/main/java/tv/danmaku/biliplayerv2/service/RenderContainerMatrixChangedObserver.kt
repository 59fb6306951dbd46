/*
 * Observer for render container transform changes; both callbacks default to empty bodies, so
 * implementers override only the one they use.
 */
package tv.danmaku.biliplayerv2.service

import android.graphics.Matrix
import tv.danmaku.biliplayerv2.widget.TransformParams

interface RenderContainerMatrixChangedObserver {
    fun onChanged(transformParams: TransformParams?) {}

    @Deprecated("use onChanged(transformParams: TransformParams?)")
    fun onChanged(matrix: Matrix?) {
    }
}
