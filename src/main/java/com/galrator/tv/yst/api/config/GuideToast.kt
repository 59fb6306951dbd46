/*
 * Holds a count threshold and a time threshold, each defaulting to zero.
 */
package com.galrator.tv.yst.api.config

import androidx.annotation.Keep

@Keep
data class GuideToast(var count_threshold: Int = 0, var time_threshold: Int = 0)
