package app.core

import com.bilibili.lib.rpc.track.model.BizEvent

/**
 * bizEvent 监听
 */
interface BizEventListener {
    /**
     * bizEvent 回调
     */
    fun onBizEvent(bizEvent: BizEvent)
}
