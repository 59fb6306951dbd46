/*
 * Contract for a view layer that is given bounds, attached to a player container, bound to
 * services and driven through start, stop and release.
 */
package app.core

import android.graphics.Rect
import tv.danmaku.biliplayerv2.PlayerContainer

interface Layer {

    val view: LayerView

    fun setBounds(bounds: Rect)

    fun attach(container: PlayerContainer)

    fun bindService(host: ServiceHost)

    fun onStart()

    fun onStop()

    fun release()
}
