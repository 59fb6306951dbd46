/*
 * Performs one gRPC unary call over plain OkHttp. During construction the request is serialized
 * into a framed body with gzip or identity encoding, and it is wrapped in a POST with the matching
 * headers and a trace tag. execute3 then runs the call synchronously, checks the gRPC status,
 * decodes the framed response and parses it with the method descriptor.
 */
package app.core

import com.bilibili.commons.io.IOUtils
import com.bilibili.lib.moss.api.BusinessException
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.internal.impl.okhttp.protocol.GrpcFrames
import com.bilibili.lib.moss.internal.impl.okhttp.protocol.GzipCodec
import com.bilibili.lib.moss.internal.impl.okhttp.protocol.IdentityCodec
import com.bilibili.lib.moss.utils.httpUrl
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor
import java.io.InputStream
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestTag
import okhttp3.Response

/**
 * Raw OKHTTP implementation of grpc protocol
 */
class MossHttpCall<ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>>(
    private val host: String,
    private val port: Int,
    private val method: MethodDescriptor<ReqT, RespT>,
    private val client: OkHttpClient,
    request: ReqT,
    extra: RpcExtra
) {

    /**
     * Whether request bodies are gzip encoded
     */
    private val useGzip: Boolean = GrpcFrames.isGrpcEncodingFallbackEnabled()
    /**
     * This must stay after useGzip, because initializers run in declaration order and placing it
     * earlier would make buildRequest read useGzip as false.
     */
    private val httpRequest: Request = buildRequest(request, method.fullMethodName, extra)

    private fun buildRequestBody(lite: GeneratedMessageLite<*, *>): RequestBody {
        val bytes: ByteArray
        bytes = if (useGzip) {
            GzipCodec.encode(lite.toByteArray())
        } else {
            IdentityCodec.encode(lite.toByteArray())
        }

        return RequestBody.create(MediaType.parse("application/grpc"), bytes)
    }

    @Throws(Throwable::class)
    private fun decodeResponseBody(response: Response?): InputStream? {
        if (response == null) {
            return null// No more decoding
        }
        val bytes = response.body()!!.bytes()
        val body: InputStream
        // A short frame skips the codecs and is returned as raw bytes. A compressed frame is
        // decoded only when the grpc-encoding header is gzip, and any other compressed case
        // throws.
        if (GrpcFrames.isShortFrame(bytes)) {// Early error, do not decode
            MossLog.debugFormat("moss.okhttp.call", "Error moss http 1.1 response body size %d.", bytes.size)
            body = bytes.inputStream()
        } else if (GrpcFrames.isUncompressed(bytes)) {
            body = IdentityCodec.decode(bytes)
        } else if ("gzip" == response.header("grpc-encoding")) {
            body = GzipCodec.decode(bytes)
        } else {
            throw Throwable("Resp body compressed without known codec in header")
        }
        return body
    }

    @Throws(MossException::class)
    fun execute3(): RespT? {
        var body: InputStream? = null
        var response: Response? = null
        try {
            val call = client.newCall(httpRequest)
            response = call.execute()
            HttpGrpcStatusUtils.checkGrpcResponse(response)
            body = decodeResponseBody(response)
            val result = method.parseResponse(body)
            MossDebugLog.logProto("moss.okhttp.call", result)
            return result
        } catch (be: BusinessException) {
            throw be
        } catch (t: Throwable) {
            throw MossExceptions.toNetworkException(t)
        } finally {
            // The decoded stream and the response are both closed on every path, including when
            // parsing fails.
            IOUtils.closeQuietly(body)
            if (response != null) {
                response.close()
            }
        }
    }

    fun <T> buildRequest(request: T, methodName: String, extra: RpcExtra): Request where T : GeneratedMessageLite<*, *> {
        val requestBody = buildRequestBody(request)
        val tag = RequestTag.obtain()
        TraceTagBinder.bindTrackExtra(tag, TrackExtraHolder(extra))
        // The headers come from the same codec chosen for the body, so the declared encoding
        // always matches the bytes sent.
        val headers = if (useGzip) GzipCodec.headers() else IdentityCodec.headers()
        val requestUrl = httpUrl(host, port, methodName)
        return Request.Builder().tag(tag).url(requestUrl).post(requestBody).headers(headers).build()
    }

    fun getRequestUrl(): String {
        return httpRequest.url().toString()
    }
}
