package com.bilibili.lib.moss.api

/**
 * An error the server's business layer reports (its code and message), as opposed to a transport
 * failure: the call itself went through.
 */
class BusinessException(val code: Int, message: String?, cause: Throwable? = null) : MossException(message, cause)
