package com.bilibili.lib.nirvana.api

/**
 * An immutable holder for one output value, covariant in its type.
 */
data class ActionData1<out T1>(
    val out1: T1
)
