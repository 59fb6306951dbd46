/*
 * Converts a response body into a payload that holds its raw bytes, gunzipping them first when the
 * request's flag is enabled. Any read failure is rethrown as a ConvertException that names the
 * request and carries the cause's message.
 */
package tv.danmaku.chronos.wrapper

import com.bilibili.commons.io.IOUtils
import com.bilibili.okretro.converter.IParser
import java.io.InputStream
import java.util.zip.GZIPInputStream
import okhttp3.ResponseBody

internal class BodyBytesParser(private val request: ChronosRequest) : IParser<ChronosPayload> {

    override fun convert(value: ResponseBody): ChronosPayload {
        var bis: GZIPInputStream? = null
        val body: InputStream = value.byteStream()
        try {
            // With the flag off the body is copied unchanged, so a compressed body would stay
            // compressed.
            val bytes = if (request.isFlagEnabled) {
                bis = GZIPInputStream(body)
                IOUtils.toByteArray(bis)
            } else {
                IOUtils.toByteArray(body)
            }
            return ChronosPayload(null, bytes)
        } catch (exception: Exception) {
            throw ConvertException("save request failed: $request ${exception.message}")
        } finally {
            // Runs after success or failure; bis is still null when the flag is off.
            IOUtils.closeQuietly(body)
            IOUtils.closeQuietly(bis)
        }
    }

}
