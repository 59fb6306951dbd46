/*
 * Declares a class over nine type parameters exposing only out1.
 */
package com.bilibili.lib.nirvana.api

class ActionData9<T1,T2,T3,T4,T5,T6,T7,T8,T9>{
    val out1: T1
        get() = throw NullPointerException()
}
