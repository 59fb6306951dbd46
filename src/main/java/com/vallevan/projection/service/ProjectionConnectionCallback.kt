/*
 * Shows a long toast when the DLNA service connection reports a connect or disconnect, putting the
 * connection state's name into the matching string. The activity is held weakly, so once it has
 * been collected both callbacks do nothing.
 */
package com.vallevan.projection.service

import android.app.Activity
import com.galrator.tv.yst.support.TvToastHelper
import com.vallevan.projection.ProjectionStrings
import com.vallevan.projection.dlna.DlnaServiceConnection
import com.vallevan.projection.nvalink.ConnectionState
import java.lang.ref.WeakReference

class ProjectionConnectionCallback(private val activityRef: WeakReference<Activity>) :
    DlnaServiceConnection() {
    override fun onConnected(state: ConnectionState) {
        // state.name fills the format argument of the string.
        activityRef.get()?.run {
            TvToastHelper.showToastLong(
                this,
                this.getString(
                    ProjectionStrings.connectedMessage,
                    state.name,
                ),
            )
        }
    }

    override fun onDisconnected(state: ConnectionState) {
        activityRef.get()?.run {
            TvToastHelper.showToastLong(
                this,
                this.getString(
                    ProjectionStrings.disconnectedMessage,
                    state.name,
                ),
            )
        }
    }
}
