/*
 * Sends plain danmaku by passing the container, context, message, type, size, color, newType and
 * parent id to DanmakuSendHelper.sendDanmaKu and returning its result. Command and up danmaku are
 * not sent; both methods return false whatever their input.
 */
package tv.danmaku.biliplayerv2.service

import android.content.Context
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.utils.DanmakuSendHelper
import java.util.HashMap

class DefaultDanmakuSender : IDanmakuSender {

    override fun send(
        playerContainer: IPlayerContainer,
        context: Context?,
        danmakuMessage: String?,
        danmakuType: Int,
        danmakuSize: Int,
        danmakuColor: Int,
        newType: String,
        parentDanmamkuId: String?,
        hasExpression: Boolean
    ): Boolean {
        // hasExpression is not passed to the helper, so it does not affect this result.
        return DanmakuSendHelper.sendDanmaKu(playerContainer, context, danmakuMessage, danmakuType, danmakuSize, danmakuColor, newType, parentDanmamkuId)
    }

    override fun sendCommandDanmaku(
        playerContainer: IPlayerContainer,
        context: Context?,
        type: Int,
        content: HashMap<String, String>
    ): Boolean {
        return false
    }

    override fun sendUpDanmaku(playerContainer: IPlayerContainer, context: Context?, content: String): Boolean {
        return false
    }
}
