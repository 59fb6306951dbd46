/*
 * Exposes three reporters as lazily created properties. Each reporter is built on first access
 * from its holder's secondary and primary values, passed in that order, plus CmManager's shared
 * executor, network info provider and basic provider. `by lazy` uses the synchronized default, so
 * each reporter is built at most once. The CmManager values are read at that first access, not
 * when this object loads.
 */
package com.bilibili.cm

import app.core.AdEventReporter
import app.core.AdReportConfig
import app.core.AdReportFeeStore
import app.core.AdReporter
import app.core.AdReporter2
import app.core.CmManager
import app.core.EventReporter
import app.core.ThirdPartyAdReporter
import app.core.SdkState
import app.core.UploadReporter

/**
 * 上报服务(Lazy 单例)。
 */
object CmServices {

    @JvmStatic
    val primary: AdReporter by lazy {
        AdEventReporter(
            AdReportFeeStore.secondary, AdReportFeeStore.primary,
            CmManager.defaultExecutorService,
            CmManager.networkInfoProvider, CmManager.basicProvider,
        )
    }

    @JvmStatic
    val secondary: ThirdPartyAdReporter by lazy {
        AdReporter2(
            AdReportConfig.secondary, AdReportConfig.primary,
            CmManager.defaultExecutorService,
            CmManager.networkInfoProvider, CmManager.basicProvider,
        )
    }

    @JvmStatic
    val tertiary: EventReporter by lazy {
        UploadReporter(
            SdkState.secondary, SdkState.primary,
            CmManager.defaultExecutorService,
            CmManager.networkInfoProvider, CmManager.basicProvider,
        )
    }
}
