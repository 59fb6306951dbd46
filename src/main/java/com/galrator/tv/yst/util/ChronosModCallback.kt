/*
 * Receives the outcome of the chronos/engine1 download that ChronosSoManager.loadChronosMod
 * requests through ModResourceClient.update. On success it logs and hands the resource to
 * ChronosSoManager.onResourceReady, which starts the library move on a background thread. Each
 * other callback forwards its arguments, together with this callback, to ModClientNotifier or
 * ModResourceClientHelper.
 */
package com.galrator.tv.yst.util

import app.core.ModDownloadRequest
import com.bilibili.lib.mod.ModClientNotifier
import com.bilibili.lib.mod.ModErrorCode
import com.bilibili.lib.mod.ModResource
import com.bilibili.lib.mod.ModResourceClient
import com.bilibili.lib.mod.ModResourceClientHelper
import com.bilibili.lib.mod.ModUpdateInfo
import tv.danmaku.android.log.BLog

class ChronosModCallback : ModResourceClient.UpdateCallback {
    override fun onSuccess(resource: ModResource) {
        BLog.i("ChronosSoLoadHelper", "prepareMod onSuccess ${resource.isAvailable}")
        // onResourceReady only submits the move to a new executor and returns, so this callback
        // does not wait on the file work.
        ChronosSoManager.onResourceReady(resource)
    }

    override fun onFail(request: ModDownloadRequest?, errorCode: ModErrorCode?) {
        // This class schedules no retry after a failure; the failure is forwarded and logged, and
        // nothing else happens.
        ModClientNotifier.onUpdateResult(this, request, errorCode)
        // errorCode may be null, and the safe calls then print null in the log instead of
        // throwing.
        BLog.e("ChronosSoLoadHelper", "prepareMod onFail ${errorCode?.errno}  ${errorCode?.modVersion}")
    }

    override fun onProgress(request: ModDownloadRequest?, info: ModUpdateInfo?) {
        ModResourceClientHelper.onUpdate(this, request, info)
    }

    override fun onMeetUpgradeCondition(poolName: String, modName: String) {
        ModClientNotifier.onPoolChanged(this, poolName, modName)
    }

    override fun onPreparing(request: ModDownloadRequest?) {
        ModResourceClientHelper.onStart(this, request)
    }

    override fun onRemove(poolName: String, modName: String) {
        ModClientNotifier.onModChanged(this, poolName, modName)
    }

    override fun isCancelled(): Boolean {
        return ModResourceClientHelper.isEnabled(this)
    }

    override fun onVerifying(request: ModDownloadRequest?) {
        ModResourceClientHelper.onFinish(this, request)
    }
}
