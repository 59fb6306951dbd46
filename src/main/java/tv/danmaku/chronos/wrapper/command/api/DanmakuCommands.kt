package tv.danmaku.chronos.wrapper.command.api

import androidx.annotation.Keep

/**
 * The command danmaku panel of a video, as the server sends it.
 */
@Keep
class DanmakuCommands
