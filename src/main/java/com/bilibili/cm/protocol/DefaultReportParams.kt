package com.bilibili.cm.protocol

/**
 * The provider AdSdk's config holds until the app sets its own: no user (mid 0) and no build, so
 * CachedBasicInfo takes every other value from the device.
 */
class DefaultReportParams : BasicInfoProvider {
    override fun getTimestamp(): Long = 0L

    override fun build(): Int? = null
}
