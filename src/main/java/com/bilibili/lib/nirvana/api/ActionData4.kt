package com.bilibili.lib.nirvana.api

/**
 * An immutable holder for four output values, compared by value.
 */
data class ActionData4<T1, T2, T3, T4>(
    val out1: T1,
    val out2: T2,
    val out3: T3,
    val out4: T4
)
