/*
 * Base API exception carrying a message and a cause; toPrintString joins the runtime class with
 * the message.
 */
package com.bilibili.lib.moss.api

@Suppress("UNUSED")// 该类作为对外使用的api类，允许有未使用的方法
open class MossException(message: String?, cause: Throwable?) : Exception(message, cause) {
  open fun toPrintString(): String = javaClass.toString() + ", $message"

  companion object {
    /**
     * A shared instance with no cause.
     */
    val UNSUPPORTED = MossException("Unsupported", null)
  }
}
