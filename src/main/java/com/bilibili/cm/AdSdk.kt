/*
 * Builds an AdConfig from an optional builder lambda and passes it, with an application-level
 * context, to CmManager.init. init runs the lambda on a fresh ConfigBuilder whose fields start at
 * defaults, so any option the lambda does not set keeps its default. build copies the builder's
 * current fields into a read-only AdConfig. initSdk reads the shared initialized flag first, so
 * after a completed init any further call only logs an error and drops its config. The flag is set
 * only after CmManager.init returns, so if that call throws, the flag stays false and a later init
 * runs the whole setup again.
 */
package com.bilibili.cm

import android.app.Application
import android.content.Context
import app.core.AdLog
import app.core.CmManager
import com.bilibili.cm.bean.MMAReplaceDefault
import com.bilibili.cm.bean.MMAReplaceUrls
import app.core.ConfigHolder
import com.bilibili.cm.protocol.BasicInfoProvider
import com.bilibili.cm.protocol.DefaultReportParams
import com.bilibili.cm.protocol.ExtrasProvider
import com.bilibili.cm.protocol.NoopLogger
import com.bilibili.cm.protocol.NullExtrasProvider
import com.bilibili.cm.protocol.ProtocolLogger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 广告 SDK 初始化入口。
 *
 * 用法:
 * ```
 * AdSdk.init(context) {
 *     setEnabled(true).setChannelId(1).setHandler(MyLogger()).setProvider(MyExtras())
 * }
 * ```
 *
 * @JvmStatic: 供 Java 调用方以 static 方式访问。
 */
object AdSdk {

    /**
     * Shared across all init calls; it is read and later set as two separate steps, not in one
     * compare-and-set.
     */
    private val initialized = AtomicBoolean(false)

    @JvmStatic
    fun init(context: Context, block: (AdConfig.ConfigBuilder.() -> Unit)?) {
        val builder = AdConfig.ConfigBuilder()
        if (block != null) builder.block()
        initSdk(context, builder.build())
    }

    /**
     * SDK 配置,由 [ConfigBuilder] 构造。
     */
    class AdConfig private constructor(
        val isEnabled: Boolean,         // 开关,默认开启
        val isSandbox: Boolean,
        val appKey: String,
        val channelId: Int,             // 频道 id,默认 -1
        val replaceUrls: MMAReplaceUrls?,   // 可为 null
        val replaceDefault: MMAReplaceDefault?, // 可为 null
        val timeout: Int,               // 默认 0
        val provider: BasicInfoProvider,     // 默认 DefaultReportParams
        val formatter: ExtrasProvider,  // 默认 NullExtrasProvider
        val handler: ProtocolLogger     // 默认 NoopLogger
    ) {
        class ConfigBuilder {

            /**
             * Only the four chained setters below change these fields, so sandbox, appKey,
             * replaceUrls, replaceDefault, timeout and formatter always reach AdConfig with these
             * values.
             */
            private var enabled: Boolean = true
            private var sandbox: Boolean = true
            private var appKey: String = "YOUR_APP_KEY"
            private var channelId: Int = -1
            private var replaceUrls: MMAReplaceUrls? = null
            private var replaceDefault: MMAReplaceDefault? = null
            private var timeout: Int = 0
            private var provider: BasicInfoProvider = DefaultReportParams()
            private var formatter: ExtrasProvider = NullExtrasProvider()
            private var handler: ProtocolLogger = NoopLogger()

            fun setEnabled(value: Boolean): ConfigBuilder {
                enabled = value
                return this
            }

            fun setChannelId(value: Int): ConfigBuilder {
                channelId = value
                return this
            }

            fun setHandler(value: ProtocolLogger): ConfigBuilder {
                handler = value
                return this
            }

            fun setProvider(value: BasicInfoProvider): ConfigBuilder {
                provider = value
                return this
            }

            /**
             * Each call creates a new AdConfig from the builder's current values.
             */
            fun build(): AdConfig {
                return AdConfig(
                    enabled, sandbox, appKey, channelId,
                    replaceUrls, replaceDefault, timeout, provider, formatter, handler
                )
            }
        }
    }

    private fun initSdk(context: Context, config: AdConfig) {
        if (initialized.get()) {
            AdLog.e(ConfigHolder.getConfig(), "Ad-Sdk已初始化过了...")
            return
        }
        // An Application is used as it is; any other Context, such as an Activity, is replaced by
        // its application context.
        val appContext = if (context is Application) context else context.applicationContext
        CmManager.init(appContext, config)
        // If CmManager.init throws, this line is never reached, so a later init call tries again.
        initialized.set(true)
        AdLog.b(ConfigHolder.getConfig(), "Ad-Sdk初始化成功...")
    }
}
