/*
 * Declares how to bind, unbind and start a projection-screen service; bind and start take a remote
 * flag that defaults to false.
 */
package com.galrator.tv.yst.projection

import android.content.Context
import android.content.ServiceConnection

interface ProjectionScreenServiceResolver {
    fun bindProjectionScreenService(context: Context, conn: ServiceConnection, remote: Boolean = false):Unit
    fun unbindProjectionScreenService(context: Context,conn: ServiceConnection):Unit
    fun startService(context: Context,remote: Boolean = false)
}
