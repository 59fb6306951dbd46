/*
 * Holds two integer refresh values, cold and hot, each defaulting to zero.
 */
package com.galrator.tv.yst.api.config

import androidx.annotation.Keep

@Keep
data class SessionRefreshConfig(
    var cold: Int = 0,
    var hot: Int = 0
)
