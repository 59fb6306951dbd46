/*
 * Callback contract for results; onValid defaults to a no-op, the rest are required.
 */
package com.bilibili.lib.moss.api

interface MossResponseHandler<in V> {
  fun onValid() = Unit
  fun onNext(value: V?)
  fun onError(t: MossException?)
  fun onCompleted()
}
