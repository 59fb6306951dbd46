/*
 * A Moss response handler that passes each non-null reply to client.dispatch under targetPath.
 * Errors and completion are ignored, so receivers only ever see successful replies.
 */
package app.core

import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.google.protobuf.GeneratedMessageLite

class MossForwardingHandler<Req : GeneratedMessageLite<*, *>>(
    private val targetPath: String,
    private val client: BroadcastClient
) : MossResponseHandler<Req> {

    override fun onNext(reply: Req?) {
        if (reply != null) {
            client.dispatch(targetPath, reply)
        }
    }

    override fun onError(error: MossException?) {

    }

    override fun onValid() {
        super.onValid()
    }

    override fun onCompleted() {

    }
}
