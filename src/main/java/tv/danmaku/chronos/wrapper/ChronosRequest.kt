/*
 * Describes one Chronos HTTP call. The Builder collects query or form parameters, headers, format,
 * destination path, a flag and a callback, and build() turns them into an OkHttp Request plus an
 * id from a counter shared by all builders. Order matters: setParams must come before getUrl or
 * postUrl, which read params at call time, while headers go straight into the request builder. A
 * failed build leaves request null and reports the error to whatever callback was set by then.
 */
package tv.danmaku.chronos.wrapper

import com.bilibili.api.BiliConfig
import com.bilibili.base.BiliContext
import com.bilibili.lib.account.BiliAccount
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Request
import retrofit2.Response

class ChronosRequest private constructor(
    val id: Int,
    val request: Request?,
    val format: String,
    val isFlagEnabled: Boolean,
    val destPath: String?,
    private var callback: ResponseCallback?
) {

    fun clearCallback() {
        callback = null
    }

    override fun toString(): String {
        // keep the access key out of the logs
        val url = request?.toString()?.replace(Regex("access_key=[^&,}\\s]*"), "access_key=***")
        return "url: $url \n" +
                "format: $format \n " +
                "destPath: $destPath"
    }

    fun getCallback(): ResponseCallback? {
        return callback
    }

    interface ResponseCallback {
        fun onResponse(response: Response<ChronosPayload?>)
        fun onError(t: Throwable)
    }

    class Builder {
        private var params: Map<String, String>? = null
        private var headers: Map<String, String>? = null
        private var destPath: String? = null
        private var callback: ResponseCallback? = null
        private var isFlagEnabled = false
        private var format: String = "raw"
        private var requestBuilder = Request.Builder()

        companion object RequestIdSource {
            // Shared by every Builder in the process; getAndIncrement returns the old value, so
            // the first request gets id 0 and each build takes the next.
            private val idCounter: AtomicInteger = AtomicInteger()

            private fun generateId(): Int {
                return idCounter.getAndIncrement()
            }
        }

        /**
         * OkHttp throws when no URL was set, for instance after getUrl got an unparsable URL. The
         * exception goes to the callback, which must be set before build() to hear it, and the
         * ChronosRequest is still returned with a null request, which ChronosHttpClient.execute
         * skips.
         */
        fun build(): ChronosRequest {
            val request: Request? = try {
                requestBuilder.build()
            } catch (e: Exception) {
                callback?.onError(e)
                null
            }

            return ChronosRequest(
                id = generateId(),
                request = request,
                format = format,
                isFlagEnabled = isFlagEnabled,
                destPath = destPath,
                callback = callback,
            )
        }

        /**
         * @param url url https://domain/path/page
         */
        fun getUrl(url: String): Builder {
            // An unparsable URL leaves the builder untouched and skips both params and the access
            // key.
            val urlBuilder: HttpUrl.Builder = HttpUrl.parse(url)?.newBuilder() ?: return this

            params?.let { params ->
                for ((key, value) in params) {
                    urlBuilder.addQueryParameter(key, value)
                }
            }
            // Adds access_key only for a logged-in account; any failure looking up the account is
            // swallowed and the URL goes out without it.
            try {
                val account = BiliAccount.get(BiliContext.application())
                if (account.isLogin) {
                    urlBuilder.addQueryParameter("access_key", account.accessKey)
                }
            } catch (ignored: Exception) {
            }
            requestBuilder.url(urlBuilder.build()).get()
            return this
        }


        fun postUrl(url: String): Builder {
            val builder: FormBody.Builder = FormBody.Builder()

            params?.let { params ->
                for ((key, value) in params) {
                    builder.add(key, value)
                }
            }

            // Unlike getUrl, a guest sends guest_access_key instead; an exception here likewise
            // leaves the form without either key.
            try {
                val account = BiliAccount.get(BiliContext.application())
                if (account.isLogin) {
                    builder.add("access_key", account.accessKey)
                } else {
                    builder.add("guest_access_key", BiliConfig.touristAccessKey)
                }
            } catch (e: Exception) {
            }
            requestBuilder.url(url).post(builder.build())
            return this
        }

        fun setCallback(callback: ResponseCallback): Builder {
            this.callback = callback
            return this
        }

        fun setDestPath(destPath: String?): Builder {
            this.destPath = destPath
            return this
        }

        fun setFormat(format: String): Builder {
            this.format = format
            return this
        }

        fun setHeaders(headers: Map<String, String>?): Builder {
            this.headers = headers
            headers?.let {
                for ((key, value) in it) {
                    requestBuilder.addHeader(key, value)
                }
            }
            return this
        }

        fun setParams(params: Map<String, String>?): Builder {
            this.params = params
            return this
        }

        fun setFlagEnabled(flag: Boolean?): Builder {
            // null counts as false.
            this.isFlagEnabled = flag ?: false
            return this
        }
    }
}
