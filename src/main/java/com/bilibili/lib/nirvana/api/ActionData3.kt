package com.bilibili.lib.nirvana.api

/**
 * An immutable holder for three output values, compared by value.
 */
data class ActionData3<T1, T2, T3>(
    val out1: T1,
    val out2: T2,
    val out3: T3
)
