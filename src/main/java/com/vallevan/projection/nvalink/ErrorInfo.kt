/*
 * Wraps one error code, which stays -1 when none is supplied.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class ErrorInfo(
    var errorCode: Int = -1
)
