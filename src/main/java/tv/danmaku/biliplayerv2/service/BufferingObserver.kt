/*
 * Callbacks for buffering start and end; both default to doing nothing.
 */
package tv.danmaku.biliplayerv2.service

interface BufferingObserver {

    fun onBufferingStart(extra: Int) {

    }

    fun onBufferingEnd() {

    }
}
