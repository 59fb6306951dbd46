/*
 * Marks a class with the names of the processes it is bound to; the annotation is kept at runtime.
 */
package app.core

@MustBeDocumented
@Retention
@Target(AnnotationTarget.CLASS)
annotation class ProcessBinding(vararg val process: String)
