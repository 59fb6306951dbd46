package com.galrator.tv.yst.api.eg

import androidx.annotation.Keep

/**
 * A live room's viewer count text, as broadcast to the app's receivers (JSON).
 */
@Keep
data class EgBroadcastTopPeople(var roomid: Long = 0, var text: String? = null)
