package com.galrator.tv.yst.api.eg

import androidx.annotation.Keep

/**
 * A live room's status change as broadcast to the app's receivers (JSON); status 1 live.
 */
@Keep
data class EgBroadcastBody(var status: Int = 0, var message: String? = null)
