package app.core

import java.io.IOException

/**
 * 消息解码器
 *
 * @param T 解码的目标类型
 */
interface PayloadDecoder<out T : BbcMessage> {

    /**
     * 将[IncomingMessage]解码为目标类型并返回
     *
     * @param message 入站的原始数据
     * @return 解码后的消息对象
     */
    @Throws(IOException::class)
    fun decode(message: IncomingMessage): T
}
