/*
 * Keeps the player's video quality choice. It gives the play director the expected quality and the
 * auto-quality rules through an IVideoQualityProvider, and it turns a user's pick into a stored
 * preference plus a switchQuality call on the director; the pick can be a vod list index or a raw
 * quality number. bindPlayerContainer must run first, because the lateinit container and core
 * service back every method. onStart registers the state observer, the quality listener, the
 * provider and the account subscription, and onStop unregisters the observer, the listener and the
 * subscription. Live and on-demand playback keep their quality in separate preferences, and
 * isLivePlayback picks between them on each call. The extension functions at the end look up
 * qualities and play indexes in a MediaResource's vod list.
 */
package com.galrator.tv.yst.player.quality

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.subscribe.PassportObserver
import com.bilibili.lib.account.subscribe.Topic
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.media.resource.MediaResource
import com.bilibili.lib.media.resource.VodIndex
import com.bilibili.lib.neuron.api.Neurons
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.vallevan.lib.StringIds

import java.util.HashMap

import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.service.IQualityChangedListener
import tv.danmaku.biliplayerv2.service.IVideoQualityProvider
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.setting.IPlayerSettingService
import tv.danmaku.biliplayerv2.widget.toast.PlayerToast
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import com.bilibili.lib.media.resource.PlayIndex

class PlayerQualityService: IPlayerQualityService, PlayerStateObserver, IQualityChangedListener,PassportObserver {
    /**
     * Set only in bindPlayerContainer. Any use before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPlayerContainer: PlayerContainer
    private lateinit var mPlayCore: IPlayerCoreService
    private lateinit var playerSettingService: IPlayerSettingService

    /**
     * 用户期望选择的清晰度
     */
    private var userExpectedQuality: Int = -1

    /**
     * A null receiver or a null or empty list fails the check. For example, with 3 entries only
     * indexes 0, 1 and 2 pass.
     */
    private fun VodIndex?.isValidIndex(index: Int): Boolean {
        val list = this?.mVodList
        if (list.isNullOrEmpty()) return false
        if (index <= -1 || index >= list.size) {
            return false
        }
        return true
    }

    /**
     * This is the only writer of userExpectedQuality, and applyExpectedQuality reads the field
     * straight after, so callers set it first.
     */
    private fun setUserExpectedQuality(quality: Int) {
        PlayerLog.i("PlayerQualityService", "set user expected quality:$quality")
        userExpectedQuality = quality
    }


    /**
     * Handed to the director in onStart. The director asks it which quality to request, whether
     * auto quality is allowed and whether to use it.
     */
    private val qualityProvider = object : IVideoQualityProvider {
        // The from argument is ignored. It returns -1 while no TvPlayableParams is current, and
        // otherwise the stored live or video preference.
        override fun getExpectedQuality(from: IVideoQualityProvider.ResolveFrom): Int {
            return when {
                getCurrentPlayableParams() == null -> -1
                isLivePlayback() -> {
                    TvPreferenceHelper.getLivePlayQuality(
                        mPlayerContainer.context,
                    )
                }

                else -> {
                    TvPreferenceHelper.getVideoPlayQuality(
                        mPlayerContainer.context,
                    )
                }
            }
        }

        // Auto is used only when it is allowed. Once the user has changed quality, a stored local
        // quality of 0 means auto; before that, the default_auto_qn A/B flag decides.
        override fun useAutoQuality(): Boolean {
            if (!enableAutoQuality()) return false
            return if (TvPreferenceHelper.hasChangedQuality(mPlayerContainer.context)) {
                TvPreferenceHelper.getVideoPlayQualityLocal(mPlayerContainer.context) == 0
            } else {
                ConfigManager.ab().get("default_auto_qn") == true
            }
        }

        override fun enableAutoQuality(): Boolean {
            // Top speed mode turns auto off before any other check.
            if (TopSpeedHelper.isTopSpeedLocal){
                return false
            }
            // Auto also needs playback that is neither live nor projection and has no forced
            // quality in the params. The auto_qn A/B flag and the enable_auto_qn remote config
            // must both be true.
            return !isLivePlayback() && getCurrentPlayableParams()?.isProjection() != true &&
                    getCurrentPlayableParams()?.playerForceParams?.quality == null && ConfigManager.ab().get("auto_qn") == true &&
                    AppRemoteConfigV2.getBoolean("enable_auto_qn", false)
        }
    }

    /**
     * Saves userExpectedQuality to the live or video preference and then asks the director to
     * switch. Because of this, getExpectedQuality and getCurrentDisplayQuality report the new
     * value.
     */
    private fun applyExpectedQuality() {
        PlayerLog.i("Quality", "change to normal quality")
        if (isLivePlayback()) {
            TvPreferenceHelper.setLivePlayQuality(mPlayerContainer.context, userExpectedQuality)
        } else {
            TvPreferenceHelper.setVideoPlayQuality(mPlayerContainer.context, userExpectedQuality)
        }
        mPlayerContainer.videoPlayDirectorService.switchQuality(userExpectedQuality)
    }

    /**
     * 切换清晰度
     */
    private fun applyQualityIndex(index: Int, byUser: Boolean) {
        // An out-of-range index returns without any change, for example index 5 on a 3-entry list.
        if (!getMediaResource()?.mVodIndex.isValidIndex(index)) {
            return
        }
        if (index < 0) return
        // The index is turned into the quality number stored at that vod entry.
        val targetQuality = getMediaResource()?.getQualityByIndex(index) ?: -1
        PlayerLog.i("Quality", "switch to quality direct:$targetQuality,byUser:$byUser")
        // For DASH resources an event is logged with code 101 when byUser is true (calls from
        // switchQualityByUser) and code 102 otherwise.
        if (getMediaResource()?.dashResource != null) {
            val map = HashMap<String, String>()
            if (byUser) {
                map["error_code"] = "101"
            } else {
                map["error_code"] = "102"
            }
            Neurons.trackCustom("main.detail.quality.dash-adapt-quality-failed", extra = map) { true }
        }
        // The order matters: the field must hold the target before applyExpectedQuality saves it
        // and switches to it.
        setUserExpectedQuality(targetQuality)
        applyExpectedQuality()
    }


    fun getForceLoginQuality(): Int = 112

    /**
     * Works like applyQualityIndex but takes a quality number directly, with no range check. For
     * DASH resources it always logs code 101.
     */
    private fun applyRealQuality(quality: Int) {
        if (getMediaResource()?.dashResource != null) {
            Neurons.trackCustom("main.detail.quality.dash-adapt-quality-failed", extra = hashMapOf("error_code" to "101")) { true }
        }
        setUserExpectedQuality(quality)
        applyExpectedQuality()
    }

    /**
     * A null or empty message shows nothing. Otherwise the message is shown as extra_title in a
     * player toast that lasts five seconds.
     */
    private fun showErrorToast(msg: String?) {
        if (msg.isNullOrEmpty()) return
        val toast = PlayerToast.Builder().location(32)
            .setExtraString("extra_title", msg)
            .toastItemType(17).duration(5000L).build()
        mPlayerContainer.toastService.showToast(toast)
    }


    /**
     * Returns null when there is no director, no current params, or params that are not
     * TvPlayableParams.
     */
    private fun getCurrentPlayableParams(): TvPlayableParams? {
        return mPlayerContainer.videoPlayDirectorService?.currentPlayableParamsV2 as? TvPlayableParams

    }

    private fun getMediaResource(): MediaResource? {
        return mPlayCore.mediaResource
    }

    /**
     * Missing params count as not live, so the fallbacks use the video preference.
     */
    private fun isLivePlayback(): Boolean {
        return getCurrentPlayableParams()?.isLive() ?: false
    }

    companion object {
        const val FRAGMENT_TAG = "player_fragment"
        const val SELECTED_INDEX = "selected_index"
    }

    /**
     * Reads the stored preference, not the quality the resource is actually playing.
     */
    fun getCurrentDisplayQuality(): Int {
        return if (isLivePlayback()) {
            TvPreferenceHelper.getLivePlayQuality(mPlayerContainer.context)
        } else {
            TvPreferenceHelper.getVideoPlayQuality(mPlayerContainer.context)
        }
    }

    /**
     * A toast is shown only for a successful switch that auto mode did not make.
     */
    override fun onAutoQualityChanged(quality: Int, success: Boolean, fromAuto: Boolean) {
        BLog.e("PlayerQualityService", "onAutoQualityChanged(), qn = $quality fromAuto = $fromAuto")
        if (success && !fromAuto) {
            TvToastHelper.showToastLong(mPlayerContainer.context, "切换成功")
        }
    }

    /**
     * Must be called before onStart. It caches the core and setting services from the container.
     */
    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.mPlayerContainer = playerContainer
        this.mPlayCore = playerContainer.playerCoreService
        this.playerSettingService = playerContainer.playerSettingService
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
        // Each registration here except the quality provider is undone in onStop.
        mPlayCore.registerState(this, 3)
        mPlayerContainer.videoPlayDirectorService.videoPlayEventCenter.addQualityChangedListener(this)
        mPlayerContainer.videoPlayDirectorService.setVideoQualityProvider(qualityProvider)
        BiliAccount.get(mPlayerContainer.context).subscribe(this, Topic.SIGN_IN, Topic.ACCOUNT_INFO_UPDATE)
    }

    override fun onStop() {
        mPlayCore.unregisterState(this)
        mPlayerContainer.videoPlayDirectorService.videoPlayEventCenter.removeQualityChangedListener(this)
        BiliAccount.get(mPlayerContainer.context).unsubscribe(this, Topic.SIGN_IN, Topic.ACCOUNT_INFO_UPDATE)
    }

    override fun onChange(topic: Topic?) {
    }

    override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {

    }
    override fun onQualityChanged(quality: Int, success: Boolean, reason: Int) {
    }

    fun switchQualityByUser(index: Int, from: String?) {
        // Without an active network, a toast is shown and the quality does not change.
        if (!ConnectivityMonitor.getInstance().isNetworkActive) {
            showErrorToast(mPlayerContainer.context?.getString(StringIds.network_unavailable))
            return
        }
        applyQualityIndex(index, true)
    }

    fun switchQualityOuter(index: Int, from: String?) {
        // Looks up the vod entry for the index. A missing entry or a negative quality ends the
        // call here.
        val mediaResource = this.mPlayerContainer.playerCoreService?.mediaResource
        val playIndex = mediaResource?.getTargetPlayIndexByIndex(index)
        if (playIndex != null) {
            if (playIndex.mQuality < 0) return
        } else {
            return
        }

        // On the first HDR click the switch is skipped after the player fragment is looked up. The
        // context must be a FragmentActivity here, or the cast throws.
        if (playIndex.isHdr && TvPreferenceHelper.isFirstClickHdr(mPlayerContainer.context)) {
            val cid = getCurrentPlayableParams()?.cid?.toString()
            ((mPlayerContainer.context as Activity) as FragmentActivity).supportFragmentManager.findFragmentByTag(
                FRAGMENT_TAG
            )
            return
        }
        // The expected quality is stored in the params even when the switch below is skipped.
        getCurrentPlayableParams()?.setExpectedQuality(playIndex.mQuality)
        val resource = mPlayerContainer.playerCoreService?.mediaResource
        val fromSame = resource?.playIndex?.mQuality == playIndex.mQuality
        // Since && binds tighter than ||, the call returns when the quality is already playing
        // with auto off, or when quality 0 is picked while auto is on. For example, picking 80
        // while 80 plays with auto off returns here.
        if (fromSame && !resource!!.isUseAutoQn || playIndex.mQuality == 0 && resource?.isUseAutoQn == true) {
            return
        }

        // Continues through the network check and the index switch with byUser set to true.
        switchQualityByUser(index, from)
    }

    /**
     * Uses the same network guard, then switches by quality number instead of by index.
     */
    fun switchRealQualityByUser(realQuality: Int) {
        if (!ConnectivityMonitor.getInstance().isNetworkActive) {
            showErrorToast(mPlayerContainer.context?.getString(StringIds.network_unavailable))
            return
        }
        applyRealQuality(realQuality)
    }

    fun setShowBadNetworkToast(show: Boolean) {
    }

    fun setShowLoginToast(show: Boolean) {
    }

}

/**
 * 获取指定画质下的帧率，DASH画质才有帧率，其他情况下返回 -1
 *
 * @param quality: 画质
 */
fun MediaResource.getDashFrameRate(quality: Int): Int {
    // Finds the DASH video whose id matches the quality. A rate such as 30000/1001 is
    // integer-divided to 29, and a plain rate is parsed as it is. No match gives -1, and so does
    // any exception, such as a non-numeric rate or division by zero.
    return try {
        var videoParams: String
        dashResource.videoList?.forEach { video ->
            if (video.id == quality) {
                videoParams = video.frameRate
                // dropLastWhile trims trailing empty pieces. For example, "60/" splits into one
                // piece, so the whole string is parsed, that parse throws, and the result is -1.
                val split = videoParams.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                return if (split.size == 2) {
                    split[0].toInt() / split[1].toInt()
                } else {
                    videoParams.toInt()
                }
            }
        }
        -1
    } catch (e: Exception) {
        e.printStackTrace()
        -1
    }
}

/**
 * 获取指定画质的index
 * @param quality
 */
fun MediaResource.getIndexByQuality(quality: Int): Int {
    // Returns the first index whose quality matches. A null or empty list, or no match, gives -1.
    val vodList = mVodIndex?.mVodList
    if (vodList.isNullOrEmpty()) {
        return -1
    }
    vodList.forEachIndexed { index, playIndex ->
        if (playIndex.mQuality == quality) {
            return index
        }
    }
    return -1
}

fun MediaResource.getQualityByIndex(index: Int): Int {
    val vodList = mVodIndex?.mVodList
    // Rejects indexes past the end with -1; for example, index 3 on a 3-entry list.
    if (vodList.isNullOrEmpty() || index < 0 || index > vodList.size - 1) return -1
    return vodList[index].mQuality
}

fun MediaResource.getTargetPlayIndexByIndex(index: Int): PlayIndex? {
    val vodIndex = mVodIndex
    var playIndex: PlayIndex? = null
    // Returns null for a missing or empty index or a position out of range, and otherwise the
    // entry at that position.
    if (vodIndex == null || vodIndex.isEmpty() || index < 0 || index >= vodIndex.mVodList.size) {
        return playIndex
    } else {
        playIndex = vodIndex.mVodList[index]
    }
    return playIndex
}

fun MediaResource.getTargetPlayIndexByQuality(quality: Int): PlayIndex? {
    var targetIndex: PlayIndex? = null
    val vodIndex = mVodIndex
    if (vodIndex == null || vodIndex.isEmpty() || vodIndex.mVodList == null) {
        return targetIndex
    }
    // Non-matching entries skip the assignment, so the last match wins when qualities repeat. The
    // result is null when nothing matches.
    for (playIndex in vodIndex.mVodList) {
        targetIndex = if (playIndex.mQuality == quality) {
            playIndex
        } else {
            continue
        }
    }
    return targetIndex
}
