/*
 * Carries a description plus nullable close confirmation text and two switch flags.
 */
package com.galrator.tv.yst.api.config

import androidx.annotation.Keep

@Keep
data class FeedIntroduce(
    var desc: String = "",
    var close_confirm: String? = "",
    var enable_switch: Boolean? = false,
    var switch: Boolean? = false
)
