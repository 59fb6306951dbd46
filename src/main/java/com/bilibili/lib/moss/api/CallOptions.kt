/*
 * Holds the settings for one call: timeout in milliseconds, executor and compressor name. Outside
 * code cannot assign the fields, so each with* method copies the instance through the private copy
 * constructor and changes one field on the copy, which leaves DEFAULT and any shared instance
 * untouched.
 */
package com.bilibili.lib.moss.api

import app.core.MossThreadPool
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class CallOptions {

  var timeoutInMs: Long?
    private set

  var executor: Executor?
    private set

  var compressorName: String?
    private set

  constructor() {
    // The default timeout is 18 seconds, which converts to 18000 ms.
    timeoutInMs = TimeUnit.MILLISECONDS.convert(18, TimeUnit.SECONDS)
    executor = MossThreadPool.instance.executor
    compressorName = "gzip"
  }

  /**
   * The hash is built from the string form of all three fields, so copies with equal settings hash
   * alike.
   */
  override fun hashCode() = "$timeoutInMs ${executor?.hashCode()} $compressorName".hashCode()

  fun withCompression(compressor: String?) = CallOptions(this).apply {
    compressorName = compressor
  }

  fun withExecutor(executor: Executor?) = CallOptions(this).apply {
    this.executor = executor
  }

  /**
   * @param duration 可传入null，此时timeoutInMs为null
   */
  fun withTimeout(duration: Long?, unit: TimeUnit = TimeUnit.MILLISECONDS) =
    CallOptions(this).apply {
      // A null duration gives a null timeout, and withTimeout(2, SECONDS) stores 2000.
      timeoutInMs = duration?.let {
        TimeUnit.MILLISECONDS.convert(duration, unit)
      }
    }

  private constructor(other: CallOptions) {
    this.timeoutInMs = other.timeoutInMs
    executor = other.executor
    compressorName = other.compressorName
  }

  companion object {
    val DEFAULT = CallOptions()
  }
}
