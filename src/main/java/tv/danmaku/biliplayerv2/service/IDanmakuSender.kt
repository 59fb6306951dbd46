package tv.danmaku.biliplayerv2.service

import android.content.Context
import java.util.HashMap
import tv.danmaku.biliplayerv2.IPlayerContainer

/**
 * Sends what the user writes as danmaku.
 */
interface IDanmakuSender {
    fun send(
        playerContainer: IPlayerContainer,
        context: Context?,
        danmakuMessage: String?,
        danmakuType: Int,
        danmakuSize: Int,
        danmakuColor: Int,
        newType: String,
        parentDanmamkuId: String?,
        hasExpression: Boolean
    ): Boolean

    fun sendCommandDanmaku(playerContainer: IPlayerContainer, context: Context?, type: Int, content: HashMap<String, String>): Boolean

    fun sendUpDanmaku(playerContainer: IPlayerContainer, context: Context?, content: String): Boolean
}
