/*
 * Marker annotation, kept at runtime, for properties, classes and types.
 */
package app.core

import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.CLASS, AnnotationTarget.TYPE)
annotation class ApiMarker
