/*
 * Sealed base for parsed expressions, so every subtype is known at compile time.
 */
package com.bilibili.app.comm.dynamicview.expression

sealed class Expression
