/*
 * Applies the same outcome mapping as DataResultCallback but is generic over any response type R
 * extending GeneralResponse<T>, so a subclass of GeneralResponse can be received while onResult
 * still gets Result<T>. Body code 0 maps to Result code 0, any other or a null body to 1, and HTTP
 * or transport errors to -1.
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
 * 响应数据接收
 */
abstract class ResponseResultCallback<R : GeneralResponse<T>, T> : Callback<R> {

    override fun onFailure(call: Call<R>, t: Throwable) {
        notifyError(call, null, t)
    }

    override fun onResponse(
        call: Call<R>,
        response: Response<R>
    ) {
        if (response.isSuccessful) {
            val body = response.body()
            // A null body fails this check and is treated as a business failure rather than an
            // error.
            if (body?.code == 0) {
                notifySuccess(call, response, body)
            } else {
                notifyFailure(call, response, body)
            }
        } else {
            // HttpException carries the non-2xx response into the same error path that onFailure
            // uses.
            notifyError(call, response, HttpException(response))
        }
    }

    private fun notifyFailure(
        rawCall: Call<R>,
        rawResponse: Response<R>,
        response: GeneralResponse<T>?,
    ) {
        val result = Result(1, response?.data, response?.message).apply {
            this.rawCall = rawCall
            this.rawResponse = rawResponse
            // bizCode records the body's own code, falling back to -1 through nullOr when the body
            // is null.
            bizCode = response?.code.nullOr(-1)
        }
        onResult(result)
    }

    private fun notifySuccess(
        rawCall: Call<R>,
        rawResponse: Response<R>,
        response: GeneralResponse<T>?,
    ) {
        val result = Result(0, response?.data, response?.message).apply {
            this.rawCall = rawCall
            this.rawResponse = rawResponse
        }
        onResult(result)
    }

    private fun notifyError(
        rawCall: Call<R>,
        rawResponse: Response<R>?,
        throwable: Throwable
    ) {
        val msg = buildErrorMessage(rawCall, rawResponse, throwable)
        // The error result holds no data, only the built message plus the throwable and raw call
        // and response.
        val result = Result<T>(-1, null, msg).apply {
            this.throwable = throwable
            this.rawCall = rawCall
            this.rawResponse = rawResponse
        }
        onResult(result)
    }

    protected open fun buildErrorMessage(
        call: Call<R>,
        response: Response<*>?,
        thr: Throwable
    ): String? {
        // The raw message is only exposed in debuggable builds
        val debuggable = Config.isDebuggable()
        val conditionResult = ConditionResult(debuggable, if (debuggable) thr.message else null)
        // Outside debuggable builds the fixed text replaces the raw message, so exception details
        // are not exposed.
        return if (!conditionResult.condition) "操作失败" else conditionResult.value
    }

    abstract fun onResult(result: Result<T>)

}
