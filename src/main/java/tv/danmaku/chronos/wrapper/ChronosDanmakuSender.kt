package tv.danmaku.chronos.wrapper

import androidx.annotation.Keep

/**
 * Sends the overlay's command danmaku; the server's answer to a send.
 */
class ChronosDanmakuSender {
    @Keep
    class CommandDanmakuSendResponse
}
