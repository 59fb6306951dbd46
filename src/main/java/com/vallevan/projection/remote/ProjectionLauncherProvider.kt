@file:JvmName("ProjectionLauncherProvider")

package com.vallevan.projection.remote

import com.vallevan.lib.tribe.CloudProjectionLauncher

/**
 * Always returns the one ProjectionLauncher2 object, so every caller shares its state.
 */
fun getLauncher(): CloudProjectionLauncher {
    return ProjectionLauncher2
}
