/*
 * The two projection kinds; CloudProjectionParams passes CLOUD to its superclass.
 */
package com.vallevan.projection

enum class ProjectionType {
    DLNA, CLOUD
}
