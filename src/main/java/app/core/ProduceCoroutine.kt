package app.core

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine whose block feeds a BroadcastChannel; getChannel subscribes before calling start, so
 * the subscriber exists before the block runs.
 */
internal class ProduceCoroutine<E>(
    parentContext: CoroutineContext,
    channel: BroadcastChannel<E>,
    block: suspend ProducerScope<E>.() -> Unit
) : AbstractCoroutine<E>(parentContext, channel, false) {

    private var block: (suspend ProducerScope<E>.() -> Unit)? = block

    // the coroutine is started lazily, once a subscription is opened
    override fun getChannel(): ChannelHandle<E> {
        val channel1 = getInnerChannel().subscribe()
        start()
        return channel1
    }

    override fun runBlock() {
        // Clearing the block makes any second runBlock call throw.
        val block = block ?: throw IllegalStateException("Already started")
        this.block = null
        CoroutineStarter.startCancellable(block, this,this)
    }
}
