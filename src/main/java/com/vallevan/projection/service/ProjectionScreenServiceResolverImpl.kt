/*
 * Picks ProjectionScreenService when remote is true and LocalProjectionScreenService otherwise,
 * for both binding and starting.
 */
package com.vallevan.projection.service

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import com.galrator.tv.yst.projection.ProjectionScreenServiceResolver

class ProjectionScreenServiceResolverImpl : ProjectionScreenServiceResolver {
    override fun bindProjectionScreenService(
        context: Context,
        conn: ServiceConnection,
        remote: Boolean,
    ) {
        val cls =
            if (remote) {
                ProjectionScreenService::class.java
            } else {
                LocalProjectionScreenService::class.java
            }
        // BIND_AUTO_CREATE creates the service if it is not running, so binding alone brings it
        // up.
        context.bindService(Intent(context, cls), conn, Context.BIND_AUTO_CREATE)
    }

    override fun startService(
        context: Context,
        remote: Boolean,
    ) {
        if (remote) {
            ProjectionScreenService.startProjectionScreen(context)
        } else {
            LocalProjectionScreenService.startProjectionScreen(context)
        }
    }

    override fun unbindProjectionScreenService(
        context: Context,
        conn: ServiceConnection,
    ) {
        // Unbinding a connection that was never bound throws, and the exception is swallowed so
        // callers can unbind without tracking bind state.
        try {
            context.unbindService(conn)
        } catch (_: Exception) {
        }
    }
}
