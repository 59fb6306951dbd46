/*
 * Passes player event codes to the wrapped handler: code 10052 deletes the current video and plays
 * the next, and any other code does nothing.
 */
package com.vallevan.cts

/**
 * cts播放器的各类播放事件回调
 */
class PlayerEventHandleDelegate(private val eventHandle: IEventHandle) {
    /**
     * 播放事件的回调方法，目前会执行删除当前视频并播放下一个视频
     */
    fun onEvent(type: Int, vararg data: Any?) {
        when (type) {
            10052 -> eventHandle?.deleteCurrentAndPlayNext()
            else -> {}
        }
    }
}
