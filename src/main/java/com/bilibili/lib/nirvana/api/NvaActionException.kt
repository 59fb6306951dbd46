/*
 * Exception reporting a failed action with its code and text.
 */
package com.bilibili.lib.nirvana.api

/**
 * The message reads "(code, message)", so code 802 with "timeout" gives "(802, timeout)", and e
 * becomes the cause.
 */
class NvaActionException(
    val errorCode: Int,
    val errorMessage: String,
    val actionContent: String = "",
    val responseContent: String = "",
    val e: Throwable? = null
) : Exception("($errorCode, $errorMessage)", e)
