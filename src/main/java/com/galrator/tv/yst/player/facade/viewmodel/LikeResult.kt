/*
 * Carries the outcome of a like action: the liked state, a success flag, an optional error, and
 * whether a toast may be shown (true by default).
 */
package com.galrator.tv.yst.player.facade.viewmodel

data class LikeResult(
    val liked: Boolean,
    val success: Boolean,
    val throwable: Throwable? = null,
    val canShowToast: Boolean? = true
)
