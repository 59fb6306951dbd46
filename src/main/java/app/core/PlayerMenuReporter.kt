/*
 * Base class for player menu tabs that sends click and exposure reports for menu actions. It
 * captures the playable params once, when the tab is built. Most reports use that snapshot and
 * send nothing if the value was not a TvPlayableParams; reportSerialMenuClick instead reads the
 * current params on each call. onShow focuses the subclass's default row, if one is given, and
 * reports exposure for the menu's external type. Title, focus position and menu type are all read
 * from the wrapped menu data.
 */
package app.core

import com.bilibili.lib.account.BiliAccount
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.menu.BaseRecyclerViewTabInfo
import com.galrator.tv.yst.player.facade.menu.MenuTab
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.util.AutoPlayUtils

abstract class PlayerMenuReporter<T : MenuTab<*>>(private val menuData: T) : BaseRecyclerViewTabInfo(menuData.mPlayerContainer) {

    /**
     * Read once at construction, so a later change of video is not seen here; a value of another
     * type becomes null.
     */
    private val playableParams: TvPlayableParams? =
        menuData.mPlayerContainer.getVideoPlayDirectorService().getCurrentPlayableParamsV2() as? TvPlayableParams

    /**
     * 上报画质弹框菜单点击
     */
    protected fun reportMenuClick(
        menu: String,
        title: String,
        qn: Int? = null,
        switchQn: Int? = null,
        autoQn: Int? = null
    ) {
        val infoMap = HashMap<String, String>()
        infoMap["menu"] = menu
        // A null qn or switchQn is written as the text "null", while autoQn falls back to "0".
        infoMap["qn"] = qn.toString()
        infoMap["switchqn"] = switchQn.toString()
        infoMap["autoqn"] = (autoQn ?: 0).toString()
        // 是否是高清列表点击，是传 1
        if (title.contains("HDR")) {
            infoMap["args"] = "1"
        }
        // The click is sent only when the snapshot exists; otherwise the built map is dropped and
        // nothing is reported.
        playableParams?.let {
            infoMap["cid"] = it.getCid().toString()
            NeuronReportHelper.reportClick("ott-player.ott-play.ott-player.0.click", infoMap)
        }
    }

    /**
     * 上报时弹幕开关点击
     *
     * @param isOpen 是否开启
     */
    protected fun reportDanmakuSwitch(isOpen: Boolean) {
        // Sends the switch state as 1 or 0 with the page spmid, and only when the snapshot exists.
        playableParams?.let { param ->
            val map = HashMap<String, String>()
            map["switch"] = if (isOpen) "1" else "0"
            map["page_spmid"] = param.getSpmid().toString()
            NeuronReportHelper.reportClick("ott-player.ott-play.danmaku-switch.0.click", map)
        }
    }

    /**
     * 上报弹框菜单曝光
     */
    protected fun reportMenuExposure(menu: String) {
        playableParams?.let {
            val cid = it.getCid().toString()
            val map = HashMap<String, String>()
            map["menu"] = menu
            map["cid"] = cid
            NeuronReportHelper.reportExposure("ott-player.ott-play.ott-player.0.show", map)
        }
    }

    protected fun reportSerialMenuClick(param: String) {
        // Unlike the other reports, this reads the params currently playing instead of the
        // snapshot.
        val params = getContainer().getVideoPlayDirectorService().getCurrentPlayableParamsV2() as? TvPlayableParams
        var cardId: String? = null
        // is_serial_page is 1 only when params exist and their card type counts as serial, and
        // only then is collection_id added.
        val isSerial = if (params != null) {
            if (AutoPlayUtils.isSerial(params.cardType)) {
                cardId = params.cardId.toString()
                "1"
            } else {
                "0"
            }
        } else {
            "0"
        }
        val map = HashMap<String, String>()
        map["menu"] = param
        map["is_serial_page"] = isSerial
        if (cardId != null) {
            map["collection_id"] = cardId
        }
        NeuronReportHelper.reportClick("ott-platform.play-control.set.0.click", map)
    }

    /**
     * 播放器菜单 Id 曝光上报
     */
    private fun reportMenuIdExposure(menuId: Int?) {
        // Maps a menu id to an exposure code; for example, id 8 reports menu "2" and id 15 reports
        // "4". Other ids, and null, report nothing.
        when (menuId) {
            8 -> reportMenuExposure("2")
            4 -> reportMenuExposure("3")
            5 -> reportMenuExposure("19")
            6 -> reportMenuExposure("18")
            7 -> reportMenuExposure("1")
            9 -> reportMenuExposure("12")
            14 -> reportMenuExposure("10")
            15 -> reportMenuExposure("4")
        }
    }


    override fun onShow() {
        super.onShow()
        // The base getDefaultPosition returns -1, which means no row is selected; subclasses
        // return a real row.
        val focusPosition = getDefaultPosition()
        if (focusPosition != -1) {
            ViewUtils.selectRecyclerViewByPositionWithRunnable(getRecyclerView(), focusPosition)
        }
        // 菜单 Id 曝光上报
        reportMenuIdExposure(menuData.external_type)
    }

    override fun getTabTitle(): String {
        return menuData.title
    }

    override fun getFocusPosition(): Int {
        return menuData.focusPos
    }

    /**
     * Subclasses override this to name the row focused in onShow.
     */
    open fun getDefaultPosition(): Int {
        return -1
    }

    fun getMenuType(): Int {
        return menuData.external_type
    }

    fun getPlayableParams(): TvPlayableParams? {
        return playableParams
    }

    protected fun getMenuData(): T {
        return menuData
    }

    protected fun reportPlayClick(msgtype: String) {
        val infoMap = HashMap<String, String>()
        // Returns without reporting when there is no snapshot.
        playableParams ?: return
        // Each branch fills all four keys, live, pgc, ugc and competition, with exactly one
        // holding an id and the rest holding empty strings.
        if (playableParams.isLive()) {
            val playType = playableParams.type
            val compeitionId = playableParams.extraEgId
            // Type 0 puts the cid under live; any other live type puts extraEgId under
            // competition.
            when (playType) {
                0 -> {
                    val pgcId = playableParams.getCid()
                    infoMap.put("live", pgcId.toString())
                    infoMap.put("pgc", "")
                    infoMap.put("ugc", "")
                    infoMap.put("competition", "")
                }
                else -> {
                    infoMap.put("competition", compeitionId.toString())
                    infoMap.put("live", "")
                    infoMap.put("pgc", "")
                    infoMap.put("ugc", "")
                }
            }
        } else {
            val cid = playableParams.getCid()
            // For content that is not live, a bangumi cid goes under pgc and any other cid under
            // ugc.
            when {
                playableParams.isBangumi() -> {
                    infoMap.put("competition", "")
                    infoMap.put("live", "")
                    infoMap.put("pgc", cid.toString())
                    infoMap.put("ugc", "")
                }
                else -> {
                    infoMap.put("competition", "")
                    infoMap.put("live", "")
                    infoMap.put("pgc", "")
                    infoMap.put("ugc", cid.toString())
                }
            }

        }
        // mid comes from the account of the player's context and is turned into text by prefixing
        // an empty string.
        infoMap.put("mid", "" + BiliAccount.get(menuData.mPlayerContainer.getContext()).mid())
        // The map is sent as JSON under event tv_play_click with the caller's message type.
        InfoEyesReportHelper.reportGeneral(
            "tv_play_click",
            msgtype,
            InfoEyesReportHelper.argsToJson(infoMap)
        )
    }
}
