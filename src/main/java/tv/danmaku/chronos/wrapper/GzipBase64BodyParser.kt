/*
 * Converts a response body into a payload holding its bytes as a Base64 string, gunzipping them
 * first when the request's flag is enabled. A failure in either branch is rethrown as a
 * ConvertException.
 */
package tv.danmaku.chronos.wrapper

import android.util.Base64
import com.bilibili.commons.io.IOUtils
import com.bilibili.okretro.converter.IParser
import java.util.zip.GZIPInputStream
import okhttp3.ResponseBody

internal class GzipBase64BodyParser(private val request: ChronosRequest) : IParser<ChronosPayload> {

    override fun convert(value: ResponseBody): ChronosPayload {
        // Flag off: the whole body is read at once and encoded; flag 0 is Base64.DEFAULT, which
        // inserts line breaks.
        if (!request.isFlagEnabled) {
            try {
                return ChronosPayload(Base64.encodeToString(value.bytes(), 0))
            } catch (e: Exception) {
                throw ConvertException("Base64FormatParser convert error ${e.message}")
            }
        }
        val stream = value.byteStream()
        var gis: GZIPInputStream? = null
        try {
            gis = GZIPInputStream(value.byteStream())
            return ChronosPayload(Base64.encodeToString(gis.readBytes(), 0))
        } catch (e: Exception) {
            throw ConvertException("Base64FormatParser convert error ${e.message}")
        } finally {
            // Both streams are closed quietly even after an exception, and gis may still be null
            // here.
            IOUtils.closeQuietly(stream)
            IOUtils.closeQuietly(gis)
        }
    }

}
