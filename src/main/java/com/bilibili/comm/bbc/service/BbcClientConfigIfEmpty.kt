/*
 * Supplies the same report client settings as BbcClientConfig, with one difference in reset: tags
 * 1 and 2 are added only while tags is empty. As a result, repeated resets do not add them again.
 * The other getters read BiliConfig and Foundation on each access, and executor forwards work
 * through its own stateless BbcWorkerExecutorIfEmpty object.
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

internal class BbcClientConfigIfEmpty(context: Context) : ReportSettings() {
    private val workerExecutor = BbcWorkerExecutorIfEmpty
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
        this.extra = account.getAccessKey() ?: ""
        this.deviceId = BuvidHelper.getInstance().getBuvid()
        // On the first reset, tags is empty, so 1 and 2 are added. Later resets see a non-zero
        // length and skip both puts, while cookie, extra and deviceId are still refreshed every
        // time.
        if (this.tags.length() == 0) {
            this.tags.put(1)
            this.tags.put(2)
        }
    }

    object BbcWorkerExecutorIfEmpty : Executor {
        override fun execute(command: Runnable) {
            HandlerThreads.runOn(3, command)
        }
    }
}
