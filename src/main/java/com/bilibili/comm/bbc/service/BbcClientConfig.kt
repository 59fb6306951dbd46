/*
 * Supplies the report client's settings on top of ReportSettings. The overridden getters read
 * BiliConfig and Foundation values again on each access, and reset refills cookie, extra and
 * deviceId from the device id, the current account's access key and the buvid, then adds tags 1
 * and 2. Work given to executor is forwarded through the shared BbcWorkerExecutor object.
 */
package com.bilibili.comm.bbc.service

import android.content.Context
import app.core.ReportSettings
import com.bilibili.api.BiliConfig
import com.bilibili.base.BiliContext
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.biliid.api.BuvidHelper
import com.bilibili.lib.biliid.utils.device.HwIdHelper
import com.bilibili.lib.foundation.Foundation
import java.util.concurrent.Executor

internal class BbcClientConfig(context: Context) : ReportSettings() {
    /**
     * One stateless singleton, so every config instance forwards its work to the same
     * HandlerThreads target.
     */
    private val workerExecutor = BbcClientConfig.BbcWorkerExecutor
    private val context: Context

    override val maxRetries: Int
        get() = BiliConfig.getBiliVersionCode()

    override val executor: Executor
        get() {
            return this.workerExecutor
        }

    override val threadCount: Int
        get() {
            return Foundation.instance().apps.internalVersionCode
        }

    override val baseUrl: String
        get() {
            return BiliConfig.getMobiApp()
        }

    init {
        this.context = context
    }

    override fun reset() {
        this.cookie = HwIdHelper.getDid(this.context)
        val account = BiliAccount.get(BiliContext.application())
        // When the account has no access key, extra is set to the empty string rather than null.
        this.extra = account.getAccessKey() ?: ""
        this.deviceId = BuvidHelper.getInstance().getBuvid()
        // Unlike BbcClientConfigIfEmpty, these two puts run on every reset, whatever tags already
        // holds.
        this.tags.put(1)
        this.tags.put(2)
    }

    /**
     * Keeps no state and forwards each Runnable unchanged to HandlerThreads.runOn with id 3.
     */
    object BbcWorkerExecutor : Executor {
        override fun execute(command: Runnable) {
            HandlerThreads.runOn(3, command)
        }
    }
}
