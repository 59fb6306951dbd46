/*
 * Pairs two read-only result values of any types, compared by value.
 */
package com.bilibili.lib.nirvana.api

/**
 * Covariant types let ActionData2<String, Int> serve where ActionData2<Any, Any> is expected.
 */
data class ActionData2<out T1, out T2>(val out1: T1, val out2: T2)
