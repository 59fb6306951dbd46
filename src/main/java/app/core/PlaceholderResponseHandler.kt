/*
 * Forwards each non-null item to MossRoomService together with the placeholder given at
 * construction. Errors and completion are ignored.
 */
package app.core

import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler

class PlaceholderResponseHandler<Req>(private var placeholder: String) : MossResponseHandler<Req> {
    override fun onNext(t: Req?) {
        if (t != null) {
            MossRoomService.sendRequest(t, placeholder)
        }
    }

    override fun onError(e: MossException?) {
    }

    override fun onCompleted() {

    }

    override fun onValid() {
        super.onValid()
    }
}
