@file:JvmName("ProjectionLauncherProvider")

package com.vallevan.projection.remote

import com.vallevan.lib.tribe.CloudProjectionLauncher

/**
 * Always returns the one DefaultCloudProjectionLauncher object, so every caller shares its state.
 */
fun getLauncher(): CloudProjectionLauncher {
    return DefaultCloudProjectionLauncher
}
