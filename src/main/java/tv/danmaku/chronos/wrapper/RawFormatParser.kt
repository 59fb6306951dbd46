/*
 * Converts a response body into a ChronosPayload; ParserFactory routes both the "raw" format and
 * every unrecognised format here.
 */
package tv.danmaku.chronos.wrapper

import com.bilibili.commons.io.IOUtils
import com.bilibili.okretro.converter.IParser
import java.util.zip.GZIPInputStream
import okhttp3.ResponseBody

/**
 * Reads the body as text, gunzipping it first when the request asks for it.
 */
internal class RawFormatParser(private val request: ChronosRequest) : IParser<ChronosPayload> {
    override fun convert(value: ResponseBody): ChronosPayload {
        // With the flag off, the body is read directly as text and no decompression is attempted.
        if (!request.isFlagEnabled) {
            return ChronosPayload(value.string())
        }
        var gzipInputStream: GZIPInputStream? = null
        val inputStream = value.byteStream()
        try {
            // Failures opening the gzip header and failures reading the data are each rethrown as
            // ConvertException carrying the cause's message. The bytes become text through the
            // platform default charset.
            gzipInputStream = try {
                GZIPInputStream(value.byteStream())
            } catch (e: Exception) {
                throw ConvertException("RawFormatParser convert error ${e.message}")
            }
            return try {
                ChronosPayload(String(gzipInputStream!!.readBytes()))
            } catch (e: Exception) {
                throw ConvertException("RawFormatParser convert error ${e.message}")
            }
        } finally {
            IOUtils.closeQuietly(inputStream)
            IOUtils.closeQuietly(gzipInputStream)
        }
    }
}
