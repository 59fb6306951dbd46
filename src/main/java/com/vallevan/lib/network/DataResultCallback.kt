/*
 * Retrofit callback that turns every outcome into one Result passed to onResult. A successful HTTP
 * response whose body code is 0 gives Result code 0; any other body code, or a null body, gives
 * code 1 with bizCode set. A non-2xx response or a transport failure gives code -1 with the
 * throwable and a message from buildErrorMessage.
 */
package com.vallevan.lib.network

import com.bilibili.api.base.Config
import com.bilibili.okretro.GeneralResponse
import com.vallevan.lib.util.ConditionResult
import com.vallevan.lib.util.nullOr
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * 网络响应结果 callback
 */
abstract class DataResultCallback<T> : Callback<GeneralResponse<T>> {

    override fun onFailure(call: Call<GeneralResponse<T>>, thr: Throwable) {
        notifyError(call, null, thr)
    }

    override fun onResponse(
        call: Call<GeneralResponse<T>>,
        response: Response<GeneralResponse<T>>
    ) {
        if (response.isSuccessful) {
            val body = response.body()
            // A null body is not equal to 0, so it is routed to notifyFailure with null data and
            // message.
            if (body?.code == 0) {
                notifySuccess(call, response, body)
            } else {
                notifyFailure(call, response, body)
            }
        } else {
            // Wrapping the non-2xx response in HttpException lets it share the error path with
            // transport failures; here rawResponse is kept, whereas onFailure passes null.
            notifyError(call, response, HttpException(response))
        }
    }

    private fun notifyFailure(
        rawCall: Call<GeneralResponse<T>>,
        rawResponse: Response<GeneralResponse<T>>,
        response: GeneralResponse<T>?
    ) {
        val result = Result(1, response?.data, response?.message).apply {
            this.rawCall = rawCall
            this.rawResponse = rawResponse
            // Keeps the server's business code for callers, for example 401 from the body, with -1
            // given to nullOr as the fallback for a null body.
            bizCode = response?.code.nullOr(-1)
        }
        onResult(result)
    }

    private fun notifySuccess(
        rawCall: Call<GeneralResponse<T>>,
        rawResponse: Response<GeneralResponse<T>>,
        response: GeneralResponse<T>?
    ) {
        val result = Result(0, response?.data, response?.message).apply {
            this.rawCall = rawCall
            this.rawResponse = rawResponse
        }
        onResult(result)
    }

    private fun notifyError(
        rawCall: Call<GeneralResponse<T>>,
        rawResponse: Response<*>?,
        throwable: Throwable
    ) {
        val msg = buildErrorMessage(rawCall, rawResponse, throwable)
        // Error results never carry data; callers read the message, throwable or raw response
        // instead.
        val result = Result<T>(-1, null, msg).apply {
            this.throwable = throwable
            this.rawCall = rawCall
            this.rawResponse = rawResponse
        }
        onResult(result)
    }

    protected open fun buildErrorMessage(
        call: Call<GeneralResponse<T>>,
        response: Response<*>?,
        thr: Throwable
    ): String? {
        // The raw message is only exposed in debuggable builds
        val debuggable = Config.isDebuggable()
        val conditionResult = ConditionResult(debuggable, if (debuggable) thr.message else null)
        // Non-debuggable builds always get the fixed fallback text; debuggable builds get the
        // throwable's message, which can be null.
        return if (!conditionResult.condition) "操作失败" else conditionResult.value
    }

    /**
     * 处理数据结果
     */
    abstract fun onResult(result: Result<T>)

}
