/*
 * Supplies the ad SDK's BasicInfoProvider with client and device values; CmSdkInitializer builds
 * it with a context and hands it to AdSdk. Most getters pass this provider to a BcmExtraExtractor
 * static method and return that possibly-null result unchanged, so their values are decided by the
 * extractor rather than by code here. The user agent, mobi app string and build number are fixed
 * constants. The buvid comes from TvUtils.
 */
package com.galrator.tv.yst.util

import android.content.Context
import com.bilibili.cm.protocol.BcmExtraExtractor
import com.bilibili.cm.protocol.BasicInfoProvider
import com.bilibili.lib.account.BiliAccount
import com.galrator.tv.yst.support.TvUtils

/**
 * Only the context is held and no result is cached, so every getter works its value out again on
 * each call from the SDK.
 */
class AppInfoProvider(private val context: Context) : BasicInfoProvider {

    override fun getTimestamp(): Long {
        return BiliAccount.get(context).mid()
    }

    override fun getUserAgent(): String {
        // The user agent, mobi app and build values are returned unchanged on every call, so
        // editing any of them changes what the SDK is given everywhere it asks.
        return "Mozilla/5.0 BiliTV/1.5.4"
    }

    override fun getMac(): String? {
        // Each extractor-backed getter passes this provider itself as the argument, and a null
        // result goes straight through to the SDK with no default substituted.
        return BcmExtraExtractor.extractAttrB(this)
    }

    override fun getMobiApp(): String {
        return "android_tv_bst"
    }

    override fun getAndroidId(): String? {
        return BcmExtraExtractor.extractAttrK(this)
    }

    override fun getLng(): String? {
        return BcmExtraExtractor.extractAttrC(this)
    }

    override fun getApMac(): String? {
        return BcmExtraExtractor.extractAttrA(this)
    }

    override fun build(): Int {
        return 105400
    }

    override fun getNetwork(): String? {
        return BcmExtraExtractor.extractAttrN(this)
    }

    override fun getLat(): String? {
        return BcmExtraExtractor.extractAttrJ(this)
    }

    override fun getScreenSize(): String? {
        return BcmExtraExtractor.extractAttrT(this)
    }

    override fun getTerm(): String? {
        return BcmExtraExtractor.extractAttrP(this)
    }

    override fun getModel(): String? {
        return BcmExtraExtractor.extractAttrL(this)
    }

    override fun getImei(): String? {
        return BcmExtraExtractor.extractAttrH(this)
    }

    override fun getClientVersion(): String? {
        return BcmExtraExtractor.extractAttrQ(this)
    }

    override fun getApName(): String? {
        return BcmExtraExtractor.extractAttrR(this)
    }

    override fun getLbsTs(): String? {
        return BcmExtraExtractor.extractAttrE(this)
    }

    override fun getOaid(): String? {
        return BcmExtraExtractor.extractAttrG(this)
    }

    override fun getOperatorType(): String? {
        return BcmExtraExtractor.extractAttrD(this)
    }

    override fun getGameId(): String? {
        return BcmExtraExtractor.extractAttrU(this)
    }

    /**
     * Unlike the extractor-backed getters, this one is declared non-null and its value comes from
     * TvUtils.
     */
    override fun getBuvid(): String {
        return TvUtils.getBuvid()
    }

    override fun getNetworkV2(): String? {
        return BcmExtraExtractor.extractAttrS(this)
    }

    override fun getVendor(): String? {
        return BcmExtraExtractor.extractAttrI(this)
    }

    override fun getOsVersion(): String? {
        return BcmExtraExtractor.extractAttrO(this)
    }

    override fun getUserApps(): String? {
        return BcmExtraExtractor.extractAttrM(this)
    }

    override fun getBootMark(): String? {
        return BcmExtraExtractor.extractAttrF(this)
    }
}
