package tv.danmaku.videoplayer.coreV2.thread

import android.os.HandlerThread

/**
 * @desc： used to dispatch player event.
 */
internal class DispatchEventThread : HandlerThread("PlayerEventThread", 0)
