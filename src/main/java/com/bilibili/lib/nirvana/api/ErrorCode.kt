/*
 * Numeric result codes for actions, with zero meaning success.
 */
package com.bilibili.lib.nirvana.api

/**
 * The Int errorCode matches the type that NvaActionException.errorCode expects.
 */
enum class ErrorCode(val errorCode: Int) {
    OK(0),
    INVALID_ACTION(401),
    JVM_EXCEPTION(800),
    NATIVE_FAILURE(801),
    TIME_OUT(802),
    DEVICE_REMOVED(803),
}
