/*
 * Routes two device commands to background work posted on handler 3: a session check by GET and an
 * app upload by multipart POST. Each task reports its outcome through small Runnables posted to
 * the UI thread, so callbacks from the tasks run there. After an upload response, a step three
 * seconds later posts a start-app request for the uploaded package back to handler 3. That
 * request's outcome reaches no callback.
 */
package com.bilibili.suiseiseki

import android.net.Uri
import com.bilibili.droid.thread.HandlerThreads
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import org.json.JSONObject

class XiaomiCommandHandler : CommandExecutor {

    /**
     * Unknown commands report the Int 2 to onError synchronously on the caller's thread. The two
     * known commands return at once and report later. params is read only by the upload, as a JSON
     * body.
     */
    override fun execute(command: String, params: String, device: DeviceInfo, onSuccess: ((Any) -> Unit)?, onError: ((Any) -> Unit)?) {
        when (command) {
            "cmd_push_xiaomi_app" -> uploadApp(params, device, onSuccess, onError)
            "cmd_get_xiaomi_session" -> checkSession(device, onSuccess, onError)
            else -> onError?.invoke(2)
        }
    }

    private fun checkSession(deviceInfo: DeviceInfo, onSuccess: ((Any) -> Unit)?, onError: ((Any) -> Unit)?) {
        HandlerThreads.getHandler(3).post(SessionCheckTask(deviceInfo, onError, onSuccess))
    }

    private fun uploadApp(body: String, deviceInfo: DeviceInfo, onSuccess: ((Any) -> Unit)?, onError: ((Any) -> Unit)?) {
        HandlerThreads.getHandler(3).post(UploadAppTask(this, body, deviceInfo, onError, onSuccess))
    }

    private class SessionCheckTask(
        private val info: DeviceInfo,
        private val errorCallback: ((Any) -> Unit)?,
        private val successCallback: ((Any) -> Unit)?
    ) : Runnable {

        override fun run() {
            val url = "${info.url}/phoneAppInstallV2?query=checkSessionId&session=null"
            // If the connection cannot be opened, the task ends without calling either callback.
            val connection = HttpUtils.openConnection(url, "GET") ?: return
            try {
                connection.connect()
                val responseCode = connection.getResponseCode()
                val contentLength = connection.getContentLength()
                // A length above 19 goes to onError with the status code and length. A length of
                // 19 or less goes to onSuccess as a decimal string, and -1 for an unknown length
                // gives "-1". The body is never read.
                if (contentLength > 19) {
                    HandlerThreads.getHandler(HandlerThreads.THREAD_UI)
                        .post(ResponseReportTask(responseCode, contentLength))
                    return
                }
                HandlerThreads.getHandler(HandlerThreads.THREAD_UI)
                    .post(ContentLengthReportTask(contentLength.toString()))
            } catch (exception: Exception) {
                HandlerThreads.getHandler(HandlerThreads.THREAD_UI).post(ErrorReportTask(exception, url))
            } finally {
                HttpUtils.closeQuietly(connection)
            }
        }

        /**
         * These are inner classes so they can reach the enclosing task's callbacks. Each one runs
         * on the UI thread and invokes one callback.
         */
        private inner class ErrorReportTask(
            private val error: Exception,
            private val url: String
        ) : Runnable {
            override fun run() {
                errorCallback?.invoke("Error: $url + $error")
            }
        }

        private inner class ContentLengthReportTask(private val content: String) : Runnable {
            override fun run() {
                successCallback?.invoke(content)
            }
        }

        private inner class ResponseReportTask(
            private val code: Int,
            private val length: Int
        ) : Runnable {
            override fun run() {
                errorCallback?.invoke("Error: code $code  content length $length")
            }
        }
    }

    private class UploadAppTask(
        private val handler: XiaomiCommandHandler,
        private val content: String,
        private val info: DeviceInfo,
        private val errorCallback: ((Any) -> Unit)?,
        private val successCallback: ((Any) -> Unit)?
    ) : Runnable {

        override fun run() {
            try {
                // Invalid JSON throws here and reaches the outer catch, which posts
                // InstallFailedTask. Missing keys do not throw. A null connection ends the task
                // with no callback at all.
                val json = JSONObject(content)
                val fileName = json.optString("fileName")
                val filePath = json.optString("filePath")
                val session = json.optString("session")
                val packageName = json.optString("packageName")
                val url = "${info.url}/phoneAppInstallV2?session=$session"
                // Allows 15000 ms to connect and 10000 ms per read, compared with the 3000 ms
                // defaults used by the other requests.
                val connection = HttpUtils.openConnection(url, "POST", 15000, 10000)
                if (connection != null) {
                    try {
                        connection.doInput = true
                        connection.doOutput = true
                        // A chunk length of 0 lets the platform choose its default chunk size, so
                        // the file streams without its total length being known in advance.
                        connection.setChunkedStreamingMode(0)
                        connection.setRequestProperty("Connection", "Keep-Alive")
                        connection.setRequestProperty("Accept", "text/*")
                        // The encoded name is used both in the FileName header and as the part's
                        // filename.
                        val encodeValue = Uri.encode(fileName)
                        connection.addRequestProperty("FileName", encodeValue)
                        // Body delimiters are "--" plus this boundary, and the closing delimiter
                        // adds a trailing "--".
                        connection.setRequestProperty(
                            "Content-Type",
                            "multipart/form-data; boundary=--------httpPostFromPhone"
                        )
                        val file = File(filePath)
                        // This check runs before getOutputStream, so no bytes are sent for a
                        // missing file, and the finally block still disconnects.
                        if (!file.exists()) {
                            HandlerThreads.getHandler(HandlerThreads.THREAD_UI).post(FileMissingTask(this, fileName, filePath, packageName, url))
                            return
                        }
                        // use closes the DataOutputStream, and with it the request stream, before
                        // the response code is read.
                        DataOutputStream(connection.getOutputStream()).use { dos ->
                            dos.writeBytes("----------httpPostFromPhone\r\n")
                            dos.writeBytes("Content-Disposition: form-data;name=\"Filedata\"; filename=\"")
                            dos.writeBytes(encodeValue)
                            dos.writeBytes("\"\r\n")

                            // This blank line ends the part headers, so everything after it is
                            // file content.
                            dos.writeBytes("\r\n")

                            FileInputStream(file).use { inputStream ->
                                val buffer = ByteArray(8192)
                                var read = inputStream.read(buffer)
                                // read returns -1 only at end of file, so a read of 0 bytes just
                                // loops again.
                                while (read >= 0) {
                                    dos.write(buffer, 0, read)
                                    read = inputStream.read(buffer)
                                }
                            }

                            // This CRLF separates the last file byte from the closing delimiter.
                            dos.writeBytes("\r\n")
                            dos.writeBytes("----------httpPostFromPhone--\r\n")
                            dos.flush()
                        }
                        // Any status counts as success here: a 500 is passed on as "500", and the
                        // response body is not read.
                        val responseCode = connection.getResponseCode().toString()
                        HandlerThreads.getHandler(HandlerThreads.THREAD_UI).post(UploadSuccessTask(responseCode, this, fileName, filePath, packageName, url))
                    } catch (exception: Exception) {
                        HandlerThreads.getHandler(HandlerThreads.THREAD_UI).post(UploadErrorTask(exception, this, fileName, filePath, packageName, url))
                    } finally {
                        HttpUtils.closeQuietly(connection)
                    }
                }
            } catch (exception: Exception) {
                HandlerThreads.getHandler(HandlerThreads.THREAD_UI).post(InstallFailedTask(this))
            }
        }

        /**
         * Reports a fixed message; the constructor arguments do not affect it.
         */
        private inner class FileMissingTask(
            task: UploadAppTask,
            fileName: String,
            filePath: String,
            packageName: String,
            url: String
        ) : Runnable {

            override fun run() {
                errorCallback?.invoke("Error: File is not exists")
            }
        }

        /**
         * Reports a fixed message with no exception detail.
         */
        private inner class InstallFailedTask(task: UploadAppTask) : Runnable {

            override fun run() {
                errorCallback?.invoke("安装失败")
            }
        }

        private inner class UploadErrorTask(
            private val error: Exception,
            task: UploadAppTask,
            fileName: String,
            filePath: String,
            packageName: String,
            private val url: String
        ) : Runnable {

            override fun run() {
                errorCallback?.invoke("Error: $url + $error")
            }
        }

        private inner class UploadSuccessTask(
            private val responseCode: String,
            task: UploadAppTask,
            fileName: String,
            filePath: String,
            private val packageName: String,
            url: String?
        ) : Runnable {

            /**
             * The delayed start request runs whatever code was reported. It is posted to the UI
             * thread and then handed back to handler 3 by postStartApp.
             */
            override fun run() {
                successCallback?.invoke(responseCode)
                HandlerThreads.getHandler(HandlerThreads.THREAD_UI).postDelayed({ handler.postStartApp(info, packageName) }, 3000L)
            }
        }
    }

    /**
     * Moves the start request off the UI thread so its network call runs on handler 3.
     */
    private fun postStartApp(info: DeviceInfo, packageName: String) {
        HandlerThreads.getHandler(3).post(StartAppTask(info, packageName))
    }

    private class StartAppTask(private val info: DeviceInfo, private val packageName: String) : Runnable {

        override fun run() {
            val url = "${info.url}controller?action=startapp&&type=packagename&packagename=$packageName"
            val connection = HttpUtils.openConnection(url, "GET") ?: return
            try {
                connection.connect()
                // A non-200 status, or any status/msg pair other than "0"/"success", ends
                // silently. Missing keys or a non-JSON body throw and are only printed. Nothing
                // reaches the callbacks.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    return
                }
                val inputStream = connection.inputStream
                val response = HttpUtils.readStreamToString(inputStream)
                val jsonObject = JSONObject(response)
                val status = jsonObject.getString("status")
                val message = jsonObject.getString("msg")
                if (status != "0" || message != "success") {
                    return
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            } finally {
                HttpUtils.closeQuietly(connection)
            }
        }
    }
}
