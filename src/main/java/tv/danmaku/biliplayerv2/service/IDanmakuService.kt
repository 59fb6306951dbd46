package tv.danmaku.biliplayerv2.service

import android.content.Context
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmViewReply
import com.fenrafen.bilibili.tv.interfaces.dm.v1.SubtitleItem
import java.util.HashMap
import tv.danmaku.biliplayerv2.view.DanmakuContainerView
import tv.danmaku.danmaku.external.DanmakuConfig
import tv.danmaku.danmaku.external.DanmakuParams
import tv.danmaku.danmaku.external.comment.CommentItem

/**
 * The danmaku and subtitles of the playing video: loading, showing, settings and sending.
 */
interface IDanmakuService : IPlayerService {
    fun start(danmakuResolveParams: Video.DanmakuResolveParams?)
    fun bindDanmakuContainer(container: DanmakuContainerView)
    fun setDmViewReply(reply: DmViewReply?)
    fun reloadDmViewReply()
    fun show(sync: Boolean)
    fun hide(sync: Boolean)
    fun isShown(): Boolean
    fun setTransparent(transparent: Boolean)
    fun appendDanmaku(danmaku: CommentItem)
    fun clearAllDanmakus()
    fun getDanmukuCount(): Int
    fun getDanmakuParams(): DanmakuParams
    fun <T : Any?> setDanmakuOptions(name: DanmakuConfig.DanmakuOptionName, vararg value: T)
    fun setDanmakuPlayerAvailable(drawDanmaku: Boolean, drawSubtitle: Boolean)
    fun setDanmakuMaskVisible(visible: Boolean)
    fun setAiBlockLevel(level: Int, flag: Boolean)
    fun switchAiRecommendedSwitch(enable: Boolean, flag: Boolean)
    fun interactDanmakuClosed(): Boolean
    fun setTwoFingerDoubleTapEnable(enable: Boolean)
    fun updateDanmakuViewSize(width: Int, height: Int)
    fun setDanmakuExposureSpmid(spmid: String)
    fun getDanmakuReportCommonParameters(): HashMap<String, String>
    fun setDanmakuInteractHandler(handler: IDanmakuInteractHandler)

    fun getDanmakuSender(): IDanmakuSender
    fun setDanmakuSender(sender: IDanmakuSender)
    fun sendDanmaku(context: Context?, text: String?, mode: Int, fontSize: Int, color: Int, newType: String, extra: String?, flag: Boolean): Boolean
    fun sendCommandDanmaku(context: Context?, type: Int, content: HashMap<String, String>): Boolean
    fun sendUpDanmaku(context: Context?, content: String): Boolean

    fun loadSubtitle(main: SubtitleItem?)
    fun loadSubtitle(main: SubtitleItem?, vice: SubtitleItem?)
    fun getMainSubtitle(): SubtitleItem?
    fun getFirstSubtitle(): SubtitleItem?
    fun getSecondSubtitle(): SubtitleItem?
    fun getInitViceSubtitle(): SubtitleItem?
    fun isSubtitleAvailable(): Boolean
    fun setSubtitleAvailable(available: Boolean)
    fun isForbidCloseSubtitle(): Boolean
    fun setForbidCloseSubtitle(forbid: Boolean)
    fun enableSubtitleDrag(enable: Boolean)
    fun enableSubtitleFeedback(enable: Boolean)
    fun updateSubtitleDrawRect(drawRect: Int)

    fun registerDanmakuVisibleObserver(observer: DanmakuVisibleObserver)
    fun unregisterDanmakuVisibleObserver(observer: DanmakuVisibleObserver)
    fun addDanmakuParamsChangedObserver(observer: IDanmakuParamsChangeObserver)
    fun removeDanmakuParamsChangedObserver(observer: IDanmakuParamsChangeObserver)
    fun addDanmakuSettingsChangedObserver(observer: IDanmakuSettingsChangedObserver)
    fun removeDanmakuSettingsChangedObserver(observer: IDanmakuSettingsChangedObserver)
    fun addSubtitleChangedObserver(observer: ISubtitleChangedObserver)
    fun removeSubtitleChangedObserver(observer: ISubtitleChangedObserver)
}
