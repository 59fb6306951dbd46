/*
 * Small HTTP helpers that open a configured but not yet connected HttpURLConnection, drain a
 * response stream into UTF-8 text, and disconnect, swallowing failures at each step.
 */
package com.bilibili.suiseiseki

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

object HttpUtils {

    /**
     * Returns null for an empty string or when building the URL fails. If a setter throws after
     * the cast, the partly configured connection is still returned. The caller must connect or
     * open its streams.
     */
    fun openConnection(urlString: String, method: String, connectTimeout: Int = 3000, readTimeout: Int = 3000): HttpURLConnection? {
        if (urlString.isEmpty()) {
            return null
        }
        var connection: HttpURLConnection? = null
        try {
            val url = URL(urlString)
            val kConnection = url.openConnection() as HttpURLConnection
            connection = kConnection
            kConnection.requestMethod = method
            kConnection.connectTimeout = connectTimeout
            kConnection.readTimeout = readTimeout
            kConnection.useCaches = false
        } catch (e: Exception) {

        }
        return connection
    }

    fun readStreamToString(inputStream: InputStream): String {
        val stringBuilder = StringBuilder()
        try {
            val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192)
            // Each line gets a trailing "\n", so non-empty input ends with a newline. useLines
            // closes the reader and the stream, and an IOException keeps the lines read so far.
            reader.useLines { lines ->
                lines.forEach { line ->
                    stringBuilder.append("$line\n")
                }
            }
        } catch (exception: IOException) {

        }
        return stringBuilder.toString()
    }

    fun closeQuietly(connection: HttpURLConnection) {
        try {
            connection.disconnect()
        } catch (e: IOException) {

            // Ignore
        }
    }
}
