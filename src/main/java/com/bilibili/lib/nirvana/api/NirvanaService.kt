/*
 * The entry-point contract: it creates a renderer, with or without a heartbeat, creates a
 * controller from a Context, gives access to the DIDL helper and sets the log filter level.
 */
package com.bilibili.lib.nirvana.api

import android.content.Context

interface NirvanaService {
    fun newMediaRenderer(context: Context, enableHeartBeat: Boolean): NvaServer
    fun newMediaController(context: Context): ServiceStateListenerHolder
    fun getDidl(): Didl
    fun setLogFilter(level: Int)
}
