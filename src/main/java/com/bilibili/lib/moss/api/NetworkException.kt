/*
 * MossException whose cause must be non-null; ILLEGAL_STATE shares one instance that wraps an
 * IllegalStateException.
 */
package com.bilibili.lib.moss.api

@Suppress("UNUSED")// 该类作为对外使用的api类，允许有未使用的方法
class NetworkException(message: String?, cause: Throwable) : MossException(message, cause) {
  companion object {
    val ILLEGAL_STATE = NetworkException(
      "Illegal state", IllegalStateException("Jvm not in an appropriate state")
    )
  }
}
