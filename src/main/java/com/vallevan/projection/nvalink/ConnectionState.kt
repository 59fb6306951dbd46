/*
 * Holds whether a connection is up and its name, defaulting to false and empty.
 */
package com.vallevan.projection.nvalink

import androidx.annotation.Keep

@Keep
data class ConnectionState(
    var connect: Boolean = false,
    var name: String = ""
)
