/*
 * Declares a class-level annotation carrying an integer priority, zero by default, that is kept at
 * runtime for reflection.
 */
package app.core

import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@MustBeDocumented
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ThreadPriority(val priority: Int = 0)
