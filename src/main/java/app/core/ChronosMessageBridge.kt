/*
 * Connects a package runner to a bytes listener in both directions. Outgoing bytes go through the
 * runner either synchronously or asynchronously, and incoming runner messages reach whatever
 * listener setListener stored. onEnter registers the message handler only on a valid runner.
 * onExit unregisters it and drops the runner reference, so the same runner cannot be registered
 * again by a later onEnter.
 */
package app.core

import com.bilibili.common.chronoscommon.EnhancedChronosPackageRunner
import com.bilibili.cron.ChronosPackageRunner

internal class ChronosMessageBridge(
    private var packageRunner: EnhancedChronosPackageRunner<out ChronosPackageRunner>?
) : DelegatingListener(null), BinaryChannel {

    private var handler: BytesProcessor? = null

    // Forwards incoming runner messages to the listener; answers null when none is set or it fails.
    private val messageHandler = object : ChronosPackageRunner.MessageHandler {
        override fun handleMessage(message: ByteArray, callback: ChronosPackageRunner.MessageHandledCallback) {
            try {
                val processor = handler
                if (processor != null) {
                    // The reply goes to the runner's callback whenever the listener invokes this
                    // lambda, not necessarily before handleMessage returns.
                    processor.process(message) {
                        callback.onComplete(it)
                    }
                } else {
                    callback.onComplete(null)
                }
            } catch (e: Exception) {
                // An exception thrown synchronously by process becomes a null reply, so the runner
                // still gets an answer.
                callback.onComplete(null)
            }
        }
    }

    override fun onEnter() {
        super.onEnter()
        packageRunner?.takeIf { it.isValid }?.instance?.setMessageHandler(messageHandler)
    }

    override fun onExit() {
        super.onExit()
        packageRunner?.takeIf { it.isValid }?.instance?.setMessageHandler(null)
        // After onExit, process returns null and sendAsync does nothing.
        packageRunner = null
    }

    override fun process(bytes: ByteArray): ByteArray? {
        // This is a blocking call with 0.05f as its second argument. It returns null when no
        // runner was given or onExit has already run.
        return packageRunner?.sendMessageSync(bytes, 0.05f)
    }

    override fun sendAsync(bytes: ByteArray, callback: (ByteArray?) -> Unit) {
        packageRunner?.sendMessageAsync(bytes) { response -> callback(response) }
    }

    override fun setListener(listener: BytesProcessor?) {
        // The listener is read again for each incoming message, so swapping it takes effect on the
        // next message without registering the handler again.
        handler = listener
    }
}
