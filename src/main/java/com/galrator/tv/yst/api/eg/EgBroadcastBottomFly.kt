package com.galrator.tv.yst.api.eg

import androidx.annotation.Keep

/**
 * A message to fly along the bottom of a live room, as broadcast to the app's receivers (JSON).
 */
@Keep
data class EgBroadcastBottomFly(var roomid: Long = 0, var text: String? = null)
