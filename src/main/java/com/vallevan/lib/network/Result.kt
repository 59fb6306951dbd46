package com.vallevan.lib.network

import retrofit2.Call
import retrofit2.Response

/**
 * What a request callback hands on: code 0 success, 1 business failure, -1 error (see
 * ResultStates), with the data and message, and the raw call and response behind them.
 */
class Result<T>(val code: Int, val data: T? = null, val message: String? = null) {
    var rawCall: Call<*>? = null
    var rawResponse: Response<*>? = null
    var bizCode: Int = 0
    var throwable: Throwable? = null
}
