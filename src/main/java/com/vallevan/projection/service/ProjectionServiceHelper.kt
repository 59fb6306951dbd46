/*
 * Binds the activity to the DLNA projection service, using ProjectionService when AppConfigManager
 * enables multi-process and LocalProjectionService otherwise. The connection is kept in a
 * companion field shared by all instances. Bind does nothing while a connection exists, and unbind
 * clears it so the next bind creates a new one.
 */
package com.vallevan.projection.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bilibili.lib.nirvana.dmr.ProjectionService
import com.galrator.tv.yst.projection.IProjectionServiceHelper
import com.galrator.tv.yst.ui.gray.AppConfigManager
import com.vallevan.projection.dlna.DlnaServiceConnection
import java.lang.ref.WeakReference

class ProjectionServiceHelper : IProjectionServiceHelper {
    override fun bindProjectionService(actWrf: WeakReference<Activity>) {
        if (connectionListener == null) {
            connectionListener = ProjectionConnectionCallback(actWrf)
            val cls =
                if (AppConfigManager.enableMultiProcess()) {
                    ProjectionService::class.java
                } else {
                    LocalProjectionService::class.java
                }
            actWrf.get()?.let { activity ->
                activity.bindService(
                    Intent(activity, cls),
                    connectionListener!!,
                    Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT,
                )
            }
        }
    }

    override fun unbindProjectionService(actWrf: WeakReference<Activity>) {
        if (connectionListener != null) {
            try {
                actWrf.get()?.unbindService(connectionListener!!)
                connectionListener?.unbind()
                // The field is cleared only after both unbind steps succeed; if either throws, the
                // listener is kept so a later unbind can retry.
                connectionListener = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        private var connectionListener: DlnaServiceConnection? = null
    }
}
