/*
 * Chooses the response parser from the request's format string, so "raw" and any unrecognised or
 * unexpected format both get RawFormatParser.
 */
package tv.danmaku.chronos.wrapper

import com.bilibili.okretro.converter.IParser

internal object ParserFactory {
    fun createParser(request: ChronosRequest): IParser<ChronosPayload> =
        when (request.format) {
            "binary" -> BodyBytesParser(request)
            "base64" -> GzipBase64BodyParser(request)
            "file" -> ResponseFileParser(request)
            "raw" -> RawFormatParser(request)
            else -> RawFormatParser(request)
        }
}
