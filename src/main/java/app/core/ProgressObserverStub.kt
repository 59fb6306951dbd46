/*
 * Implements the progress observer with empty callbacks, so progress and playhead updates are
 * ignored.
 */
package app.core

import tv.danmaku.biliplayerv2.service.IProgressObserver

class ProgressObserverStub : IProgressObserver {
    override fun onProgressChanged(position: Int, duration: Int, bufferPercent: Float) {}
    fun onPlayheadUpdate(position: Long) {}
}
