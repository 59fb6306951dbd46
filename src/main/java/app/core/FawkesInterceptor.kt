/*
 * Attaches the encoded fawkes request metadata from MossRequestHeaders to every outgoing OkHttp
 * request, then reads the fawkes response header if the server sent one. That header is
 * base64-decoded without padding, parsed as a FawkesReply and passed to MossAppInfo.updateReply.
 * Any exception while decoding or parsing is only logged at debug level, and the response is
 * returned unchanged either way.
 */
package app.core

import com.fenrafen.bilibili.metadata.fawkes.FawkesReply
import com.bilibili.lib.moss.utils.MossAppInfo
import io.grpc.InternalMetadata
import okhttp3.Interceptor
import okhttp3.Response

class FawkesInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headers = request.headers().newBuilder().apply {
            add("x-bili-fawkes-req-bin", MossRequestHeaders.fawkesReqHeader())
        }

        val response = chain.proceed(
            request.newBuilder()
                .headers(headers.build())
                .build()
        )

        response.header("x-bili-fawkes-resp-bin")?.let { encoded ->
            try {
                val reply = FawkesReply.parseFrom(
                    InternalMetadata.BASE64_ENCODING_OMIT_PADDING.decode(encoded)
                )
                reply?.let { MossAppInfo.updateReply(it) }
            } catch (exception: Exception) {
                MossLog.debugFormat("moss.okhttp.interceptor", "Exception in handle http1.1 fawkes header ${exception.message}.")
            }
        }
        return response
    }
}
