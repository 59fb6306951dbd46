package app.core

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * select 子句的构建器。
 */
internal interface SelectBuilder<in R> {

    /**
     * 注册在收到元素时被选中的子句，[block] 接收该元素。
     */
    public fun <Q> ReceiveChannel<Q>.onReceive(block: suspend (Q) -> R)

    /**
     * 注册在 [timeMillis] 毫秒超时后被选中的子句。
     */
    public fun onTimeout(timeMillis: Long, block: suspend () -> R)
}
