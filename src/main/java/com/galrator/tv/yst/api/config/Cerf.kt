/*
 * Holds a nullable start time and end time, each defaulting to zero.
 */
package com.galrator.tv.yst.api.config

import androidx.annotation.Keep

@Keep
data class Cerf(
    /**
     * 开始时间
     */
    var stime: Long? = 0L,
    /**
     * 结束时间
     */
    var etime: Long? = 0L
)
