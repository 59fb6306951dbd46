package com.galrator.tv.yst.blink.utils

import java.util.UUID

object UUIDUtils {
    /**
     * A new random UUID, as text.
     */
    @JvmStatic
    fun getRandomUUID(): String = UUID.randomUUID().toString()
}
