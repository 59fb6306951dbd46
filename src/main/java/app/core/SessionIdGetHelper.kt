/*
 * Fires a session-id request through a generated API service and ignores both its success and its
 * error.
 */
package app.core

import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliUiApiService

/**
 * 用来获取sessionId
 */
class SessionIdGetHelper {

    fun requestSessionId() {
        // The response is not used; the request is only fired.
        ServiceGenerator.createService(BiliUiApiService::class.java).getSessionId().enqueue(object : BiliApiDataCallback<Any>() {
            override fun onDataSuccess(data: Any?) {}

            override fun onError(t: Throwable?) {}
        })
    }

    companion object {
        @JvmStatic
        val instance: SessionIdGetHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SessionIdGetHelper() }
    }
}
