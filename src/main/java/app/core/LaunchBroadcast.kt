/*
 * Describes a start-up broadcast. createIntent builds an intent with a fixed action and a "chid"
 * extra taken from the stored params, and canSend gates sending on the remote flag
 * enable_launch_broadcast, which defaults to true. setParams must run before createIntent,
 * otherwise the extra is null.
 */
package app.core

import android.content.Intent
import com.bilibili.lib.config.AppRemoteConfigV2
import com.galrator.tv.yst.player.feature.report.broadcasts.BroadcastEvent
import com.galrator.tv.yst.player.feature.report.broadcasts.BroadcastParams
import com.galrator.tv.yst.player.feature.report.broadcasts.beans.EntireVideoParams
import tv.danmaku.android.log.BLog

class LaunchBroadcast  constructor(): BroadcastEvent() {

    companion object

    val action: String
        get() = "com.galrator.tv.yst.app_start_up"

    private var params: EntireVideoParams? = null

    override fun createIntent(): Intent {
        return Intent().apply {
            action = this@LaunchBroadcast.action
            putExtra("chid", params?.from)
        }
    }



    override fun canSend(): Boolean {
        val launchBroadcastEnabled = AppRemoteConfigV2.getBoolean(
            "enable_launch_broadcast", true)
        BLog.i("CommonBroadcast", "pass launchBroadcastEnabled: $launchBroadcastEnabled")
        return launchBroadcastEnabled
    }


    /**
     * Stores the params for the next intent and always returns null.
     */
    fun setParams(b: EntireVideoParams?): BroadcastParams? {
        params = b
        return null
    }


}
