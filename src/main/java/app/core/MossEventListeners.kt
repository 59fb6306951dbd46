/*
 * Supplies OkHttp with a new GrpcStatusInterceptor for each call, passing MossAppInfo.delegate as
 * all three arguments.
 */
package app.core

import com.bilibili.lib.moss.utils.MossAppInfo
import okhttp3.EventListener

val factory: EventListener.Factory = EventListener.Factory {
    val delegate = MossAppInfo.delegate
    GrpcStatusInterceptor(delegate, delegate, delegate)
}
