/*
 * Decides whether a message may be shown again based on when it was last shown. Display times are
 * stored per message id in a database helper, which is opened on first use.
 */
package com.galrator.tv.yst.ui.messagedialog

import com.bilibili.lib.foundation.FoundationAlias

/**
 * 管理消息显示的频率限制逻辑与展示记录
 */
class MessageDisplayLimiter private constructor() {
    companion object {
        private const val ONE_DAY_MS = 86_400_000 // 24小时毫秒值
        fun create(): MessageDisplayLimiter {
            return MessageDisplayLimiter()
        }
    }

    private val recordStore by lazy { MessagePopDbHelper(FoundationAlias.getFapp()) }

    /**
     * 判断是否允许展示指定消息
     * @param messageItem 要检查的消息项
     */
    fun shouldDisplay(messageItem: MessageItem, ignoreFrequency: Boolean): Boolean {
        // Every case except frequency 1 returns true, so ignoreFrequency affects only the first
        // branch.
        return when {
            // frequency 为 2 时直接展示
            ignoreFrequency && messageItem.frequency == 2 -> true
            // frequency 为 1 时需检查距上次展示是否超过一天
            messageItem.frequency == 1 -> checkFrequencyCondition(messageItem)
            else -> true
        }
    }

    /**
     * 记录消息展示行为
     */
    fun recordDisplay(messageItem: MessageItem) {
        recordStore.run {
            // Messages without an id are never recorded, so they always pass the frequency-1
            // check.
            messageItem.id?.let { id ->
                if (queryTimestamp(id) != null) updateMessage(messageItem)
                else insertMessage(messageItem)
            }
        }
    }

    // region 私有辅助方法
    private fun checkFrequencyCondition(message: MessageItem): Boolean {
        // A null id or no stored time allows display. Otherwise more than a day must have passed:
        // 25 hours gives 90,000,000 > 86,400,000, which is true, while exactly 24 hours gives
        // false.
        return message.id?.let {
            val lastDisplay = recordStore.queryTimestamp(it) ?: return true
            System.currentTimeMillis() - lastDisplay > ONE_DAY_MS
        } ?: true
    }
    // endregion
}
