/*
 * Answers the player's questions about what the device can decode, passing each one to
 * IjkOptionsHelper, IjkCodecHelper or IjkDrmUtils. Most answers are probed once and kept in a
 * nullable field. Null there means the question has not been asked yet, and a stored value is
 * returned on every later call for as long as this singleton instance lives. getBestCodecName and
 * isHwMediaCodecNameValid are not cached and ask their helper on every call.
 */
package tv.danmaku.videoplayer.core.media

import android.content.Context
import android.view.WindowManager

import javax.inject.Singleton

import tv.danmaku.ijk.media.player.IjkCodecHelper
import tv.danmaku.ijk.media.player.utils.IjkDrmUtils
import tv.danmaku.videoplayer.core.api.media.ICodecCapabilities
import tv.danmaku.videoplayer.core.media.ijk.IjkOptionsHelper

@Singleton
class CodecCapabilitiesImpl : ICodecCapabilities {

    override fun getBestCodecName(mimeType: String): String? {
        return IjkOptionsHelper.getBestCodecName(mimeType)
    }

    /**
     * Null until getWidevineSCapability first runs, then holds its result for all later calls.
     */
    private var mWideVineCap : ICodecCapabilities.WidevineCapability? = null
    override fun getWidevineSCapability(): ICodecCapabilities.WidevineCapability {
            var widevineCap = mWideVineCap
            if(widevineCap == null) {
                val isSupportAudioWidevine = IjkDrmUtils.isSupportAudioWidevine()
                val isSupportVideoWidevine = IjkDrmUtils.isSupportVideoWidevine()
                // Two probes pick the result: audio and video both give Support_All, video alone
                // gives Support_Video, audio alone gives Support_Audio, and neither gives
                // Support_None.
                widevineCap = if (isSupportAudioWidevine && isSupportVideoWidevine) {
                    ICodecCapabilities.WidevineCapability.Support_All
                } else if(isSupportVideoWidevine) {
                    ICodecCapabilities.WidevineCapability.Support_Video
                } else if(isSupportAudioWidevine) {
                    ICodecCapabilities.WidevineCapability.Support_Audio
                } else {
                    ICodecCapabilities.WidevineCapability.Support_None
                }
                mWideVineCap = widevineCap
            }
            return widevineCap
        }

    override fun isHwMediaCodecNameValid(codecName: String): Boolean {
        return IjkOptionsHelper.isHwMediaCodecNameValid(codecName)
    }

    /**
     * This cache is not keyed by codecName, so after the first call every later call returns the
     * answer for the first name, whatever name is passed.
     */
    private var mSupport4K : Boolean? = null
    override fun isSupport4K(codecName: String): Boolean {
        var support4K = mSupport4K
        if(support4K == null) {
            support4K = IjkCodecHelper.isUhdSupport(codecName)
            mSupport4K = support4K
        }
        return support4K
    }

    /**
     * Works like the 4K cache: only the first codecName asked is ever probed.
     */
    private var mSupport8K : Boolean? = null
    override fun isSupport8K(codecName: String): Boolean {
        var support8K = mSupport8K
        if(support8K == null) {
            support8K = IjkCodecHelper.isUhd8kSupport(codecName)
            mSupport8K = support8K
        }
        return support8K
    }

    private var mSupportDolbyVison : Boolean? = null
    override fun isSupportDolbyVision(): Boolean {
        var supportDolbyVison = mSupportDolbyVison
        if(supportDolbyVison == null) {
            supportDolbyVison = IjkCodecHelper.isDolbyVisionSupport()
            mSupportDolbyVison = supportDolbyVison
        }
        return supportDolbyVison
    }

    private var mSupportEac3: Boolean? = null
    override fun isSupportEac3(): Boolean {
        var supportEac3 = mSupportEac3
        if(supportEac3 == null) {
            supportEac3 = IjkCodecHelper.isEac3Support()
            mSupportEac3 = supportEac3
        }
        return supportEac3
    }

    private var mSupportH265 : Boolean? = null
    /**
     * context is read only on the first call, and later calls return the stored answer without
     * using it.
     */
    override fun isSupportH265(context: Context): Boolean {
        var supportH265 = mSupportH265
        if (supportH265 == null) {
            supportH265 = IjkOptionsHelper.isHevcEnable(context)
            mSupportH265 = supportH265
        }
        return supportH265
    }

    private var mSupportHdr : Boolean? = null
    /**
     * A null wm is passed to the helper as it is, and like context above, wm matters only on the
     * first call.
     */
    override fun isSupportHdr(wm: WindowManager?): Boolean {
        var supportHdr = mSupportHdr
        if(supportHdr == null) {
            supportHdr = IjkCodecHelper.isHDRSupport(wm)
            mSupportHdr = supportHdr
        }

        return supportHdr
    }

}
