/*
 * Named checks for the Result codes the callbacks set: 0 success, 1 failure, -1 error.
 */
package com.vallevan.lib.network

inline val Result<*>.isFailure: Boolean
    get() = code == 1

inline val Result<*>.isSuccess: Boolean
    get() = code == 0

inline val Result<*>.isError: Boolean
    get() = code == -1
