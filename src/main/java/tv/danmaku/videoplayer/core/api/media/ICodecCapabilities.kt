/*
 * Declares synchronous queries about the device's decoding support: codec name checks, 4K and 8K
 * per codec, Dolby Vision, E-AC-3, HDR, H.265 and the Widevine level. The implementation is found
 * through BLRouter under the "default" name.
 */
package tv.danmaku.videoplayer.core.api.media

import android.content.Context
import android.view.WindowManager
import com.bilibili.lib.blrouter.BLRouter

interface ICodecCapabilities {

    companion object {
        /**
         * Resolved once, on first access; if no "default" implementation is registered, the
         * RuntimeException is thrown then and again on later accesses.
         */
        val INSTANCE: ICodecCapabilities by lazy {
            BLRouter.get(ICodecCapabilities::class.java, "default") ?: throw RuntimeException()
        }
    }

    /**
     * Levels returned by getWidevineSCapability, from no support to support for all.
     */
    enum class WidevineCapability {
        Support_None,

        Support_Audio,

        Support_Video,

        Support_All
    }


    // 请不要再在这里新增回调，尽可能提供同步的API
    fun isHwMediaCodecNameValid(codecName: String): Boolean
    fun isSupport8K(codecName: String): Boolean
    fun isSupport4K(codecName: String): Boolean
    fun isSupportDolbyVision(): Boolean
    fun isSupportEac3(): Boolean
    fun isSupportHdr(wm: WindowManager?): Boolean
    fun isSupportH265(context: Context): Boolean
    fun getBestCodecName(mimeType: String): String?
    fun getWidevineSCapability(): WidevineCapability

}
