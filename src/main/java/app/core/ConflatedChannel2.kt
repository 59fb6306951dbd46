/*
 * Channel whose offerInternal first tries the base-class delivery and, when that fails, falls back
 * to addToBuffer. It loops until the element is delivered or buffered, and returns a Closed result
 * unchanged. The four buffer flags always report the buffer as full and never empty.
 */
package app.core

/**
 * 直接投递失败时把元素放入缓冲区的通道实现。
 */
@Suppress("DEPRECATION")
internal open class ConflatedChannel2<E> : AbstractChannel<E>() {
    final override val isBufferAlwaysEmpty: Boolean get() = false
    final override val isBufferEmpty: Boolean get() = false
    final override val isBufferAlwaysFull: Boolean get() = true
    final override val isBufferFull: Boolean get() = true

    protected override fun offerInternal(element: E): Any {
        while (true) {
            val result = super.offerInternal(element)
            when {
                result === OFFER_SUCCESS -> return OFFER_SUCCESS
                // Any addToBuffer result other than null or Closed sends the loop back to retry
                // the base-class delivery.
                result === OFFER_FAILED -> {
                    // 投递失败时尝试放入缓冲区
                    when (val sendResult = addToBuffer(element)) {
                        null -> return OFFER_SUCCESS
                        is Closed<*> -> return sendResult
                    }
                    // 其他结果则重试
                }
                result is Closed<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
        }
    }
}
