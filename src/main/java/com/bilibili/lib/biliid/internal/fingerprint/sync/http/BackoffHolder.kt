@file:JvmName("BackoffHolder")

package com.bilibili.lib.biliid.internal.fingerprint.sync.http

/**
 * 0.2 的抖动
 * 倍增 1.6
 */
internal val defaultBackoff = JitteredBackoff(3,120,1.6F,0.2F)
