/*
 * Builds and drives the quality tab of the player menu. `buildMenuData` reads the media resource's
 * VOD list and produces parallel label and quality-code lists plus the playing position.
 * `loadSecondaryList` turns those into badged `MenuItemData` and registers `changeListener`. The
 * presenter handles clicks: it checks that playback has started, then sends the user to VIP
 * purchase or login, or binds `PlayerQualityService` to switch and records `targetQuality`.
 * `QualityChangeListener` later compares the reported quality with `targetQuality` to toast
 * success or downgrade, shows the VIP dialog on one resolve error, and hides the 4K transition
 * widget on render start.
 */
package com.galrator.tv.yst.video.ui.menudata

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.ActivityResolver
import app.core.PlayerMenuReporter
import app.core.PlayerMenuService
import app.core.PlayerReportHelper
import app.core.PlayerReportHelper2
import app.core.Vip4kWidget
import app.core.VipRouteBuilder
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.media.resource.QnExtra
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper
import com.galrator.tv.yst.api.interactiondb.InteractionDolby
import com.galrator.tv.yst.api.pay.PayContent
import com.galrator.tv.yst.api.vip.BadgeContent
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.menu.MenuTab
import com.galrator.tv.yst.player.facade.menu.MenuPanel
import com.galrator.tv.yst.player.feature.menu.InteractionDolbyLiveData
import com.galrator.tv.yst.player.log.LogParamsViewModel
import com.galrator.tv.yst.player.quality.PlayerQualityService
import com.galrator.tv.yst.player.quality.getQualityByIndex
import com.galrator.tv.yst.player.quality.getTargetPlayIndexByQuality
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.VideoQualityStrategy
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.video.R
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.video.ui.menuadapter.QualityAdapter
import com.galrator.tv.yst.widget.TvDialog
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.service.IQualityChangedListener
import tv.danmaku.biliplayerv2.service.IRenderStartObserver
import tv.danmaku.biliplayerv2.service.IVideoResolveListener
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.PlayerServiceManager.Client
import tv.danmaku.biliplayerv2.service.PlayerServiceManager.ServiceDescriptor
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.resolve.AbsMediaResourceResolveTask
import tv.danmaku.biliplayerv2.widget.IFunctionContainer
import tv.danmaku.videoplayer.core.api.log.PlayerLog

/**
 * Menu and listener share this instance's state. The presenter writes `targetQuality`,
 * `widgetToken`, `selectedIndex`, `focusPos` and `selectedPos`, and the listener reads them back
 * when the player reports a quality.
 */
class QualityMenuData constructor(
    first_type: Int,
    title: String,
    focusPos: Int,
    mPlayerContainer: PlayerContainer,
) : MenuTab<MenuItemData>(first_type, title, focusPos, mPlayerContainer) {
    companion object {
        /**
         * Labels the auto entry as "自动(<resolution>)" from the quality auto mode picked, using
         * `selectedAutoQn` and falling back to `currentQuality` when that is 0. Example:
         * `selectedAutoQn` 0 and `currentQuality` 80 give "自动(1080P)". Codes not listed below keep
         * the original description unchanged.
         */
        private fun getAutoQnDescription(
            playerContainer: PlayerContainer,
            orgDescription: String,
            showAutoDetail: Boolean
        ): String{
            // 是否控制自动分辨率内容展示
            val abExp = ConfigManager.ab().get("player.auto_qn_name_v2") as? Boolean
            // Returns early when detail is not requested or the AB value is exactly false. A
            // missing or non-Boolean AB value yields null, so the detailed label is still shown.
            if (!showAutoDetail || abExp?.let {
                !it
            } == true) {
                // 不展示
                return orgDescription
            }
            // A value of 0 is treated as unset, so the quality currently playing is used in its
            // place.
            var qn = playerContainer.playerCoreService.selectedAutoQn
            if (qn == 0){
                qn = playerContainer.playerCoreService.currentQuality
            }
            BLog.i("QualityMenuData", "getAutoQnDescription, qn:$qn")
            // The else branch returns from the whole function, not just the `when`, so only the
            // codes listed here get wrapped. For example, 74 and 64 both give "720P", and 112, 116
            // and 80 all give "1080P".
            val newDescription = when(qn){
                16 -> "360P"
                32 -> "480P"
                74, 64 -> "720P"
                112, 116, 80 -> "1080P"
                120 -> "4K"
                127 -> "8K"
                else -> return orgDescription
            }
            return "自动($newDescription)"
        }

        /**
         * Returns null when there is no resource, VOD index or VOD list, or when the list is empty
         * or the play index is null. Index i of the descriptions labels index i of the codes. HDR
         * entries on devices without HDR support and entries with a null description are skipped,
         * so built positions can be smaller than source positions.
         */
        fun buildMenuData(
            playerCore: IPlayerCoreService,
            playerContainer: PlayerContainer
        ): QualityInfo? {
            val mediaResource = playerCore.mediaResource
            if (mediaResource == null || mediaResource.mVodIndex == null) {
                return null
            }
            val descriptions: MutableList<String> = ArrayList()
            val qn: MutableList<Int> = ArrayList()
            // The play index's quality identifies which built entry is currently playing.
            val selectedIndex = mediaResource.playIndex
            var selectedPosition = 0
            mediaResource.mVodIndex.mVodList?.let {
                // This return leaves `buildMenuData` itself with null, not just the `let` block.
                if (it.size == 0 || selectedIndex == null) {
                    return null
                }
                var i = 0
                while (i < it.size) {
                    // The container context must be an Activity, otherwise this cast throws. Its
                    // window manager feeds the HDR support check below.
                    val context = playerContainer.context as Activity
                    // Keeps non-HDR entries always, and HDR entries only when the device reports
                    // HDR support.
                    if (!it[i].isHdr || TvUtils.checkSupportHdr(context.windowManager)) {
                        if (it[i].mDescription != null) {
                            // selectedPosition takes the position the entry gets in the built lists
                            // whenever the quality matches the play index.
                            if (selectedIndex.mQuality == it[i].mQuality) {
                                selectedPosition = qn.size
                            }
                            // Quality 0 is the auto entry. Its label only shows a concrete
                            // resolution when auto is both enabled and in use on the resource.
                            if (it[i].mQuality == 0) {
                                // 如果开启了自动分辨率功能，需要增加展示子档位
                                val orgDescription = it[i].mDescription
                                // 开启并使用了自动分辨率
                                val enableAuto = mediaResource.isEnableAutoQn && mediaResource.isUseAutoQn
                                descriptions.add(
                                    getAutoQnDescription(
                                        playerContainer,
                                        orgDescription,
                                        enableAuto
                                    )
                                )
                                // The auto entry's code stays 0 even when its label names a
                                // concrete resolution.
                                qn.add(0)
                            }else {
                                descriptions.add(it[i].mDescription)
                                qn.add(it[i].mQuality)
                            }
                        }

                    }
                    ++i
                }
                // When auto is enabled and in use and the first built entry is auto, the selection
                // is forced to it, overriding the match found in the loop. Example: for [auto 0,
                // 1080P 80, 720P 64] with play index quality 80, the loop gives position 1, and
                // this resets it to 0.
                if (qn.size > 0 && mediaResource.isEnableAutoQn && mediaResource.isUseAutoQn && qn[0] == 0){
                    selectedPosition = 0
                }
            } ?: return null

            // The third argument is a position in the built lists, not a quality code.
            // `loadMenuData` reads it back as `currentQuality` and stores it in `currentIndex`.
            return QualityInfo(descriptions, qn, selectedPosition)
        }
    }

    /**
     * Stays null until `loadMenuData` gets data; while null, `loadSecondaryList` returns an empty
     * list. `qualityCodes` below is parallel to this list, index for index.
     */
    private var qualityDescriptions: List<String>? = null

    /**
     * -1 means no switch has been requested, and `onQualityChanged` ignores events while it is -1.
     * 0 means auto was requested. It is set through `setTargetQuality` before each switch, VIP
     * route or login.
     */
    private var targetQuality = -1
    private var qualityCodes: List<Int>? = null
    /**
     * Position of the playing entry in the built lists. `loadSecondaryList` and the
     * refused-projection toast reset focus and selection to it.
     */
    private var currentIndex = 0
    /**
     * Non-null only while the 4K transition widget is on screen. While set, it suppresses the
     * "切换成功" and "切换中" toasts; `onVideoRenderStart` hides the widget and clears it.
     */
    var widgetToken: FunctionWidgetToken? = null
    /**
     * Copied from the presenter's `launchTrackId` in `onShow` and passed as `internalTrackId` when
     * the VIP dialog routes to purchase.
     */
    private var trackId: String? = null
    /**
     * Kept so a second dialog is not built while one is showing. Every button, back, dismiss and
     * cancel path sets it back to null.
     */
    private var vipDialog: TvDialog? = null
    /**
     * Menu position chosen before routing to VIP purchase; sent as the "selected_index" route
     * extra.
     */
    var selectedIndex = -1

    /**
     * Computed once, on first access, and kept afterwards. The cast throws when the current
     * playable params are null or not `TvPlayableParams`.
     */
    private val lazyPlayableParams = lazy {
        mPlayerContainer?.videoPlayDirectorService?.currentPlayableParamsV2 as TvPlayableParams
    }

    private val playableParams: TvPlayableParams
        get() = lazyPlayableParams.value

    private fun isLiveParams(): Boolean {
        return playableParams.isLive
    }

    /**
     * Linear scan that returns the first extra whose qn equals `targetQn`, skipping null elements.
     * It returns null when the list is null or nothing matches.
     */
    private fun findQnExtra(
        targetQn: Int,
        extras: java.util.ArrayList<QnExtra>?
    ): QnExtra? {
        var targetExtra: QnExtra? = null
        if (extras != null){
            for (qnExtra in extras) {
                if (qnExtra != null && qnExtra.qn == targetQn) {
                    targetExtra = qnExtra
                    break
                }
            }
        }
        return targetExtra
    }

    /**
     * Removes before adding, so repeated calls do not stack duplicate resolve or quality
     * listeners. This matters because this runs from `loadSecondaryList`, which the presenter
     * calls on every show and every item click.
     */
    private fun registerListeners() {
        mPlayerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoResolveListener(
            changeListener
        )
        mPlayerContainer.videoPlayDirectorService.videoPlayEventCenter.removeQualityChangedListener(
            changeListener
        )
        mPlayerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoResolveListener(
            changeListener
        )
        mPlayerContainer?.playerCoreService?.addRenderStartObserver(changeListener)
        mPlayerContainer.videoPlayDirectorService.videoPlayEventCenter.addQualityChangedListener(
            changeListener
        )
    }

    /**
     * A single object receives resolve, quality and render-start callbacks and works on the menu's
     * `targetQuality` and `widgetToken`.
     */
    private inner class QualityChangeListener : IVideoResolveListener,
        IQualityChangedListener,
        IRenderStartObserver{
        override fun onQualityChanged(quality: Int, success: Boolean, reason: Int) {
            BLog.i("switchQn", "targetChangeQuality:$targetQuality")
            // Nothing happens until a switch was requested through `setTargetQuality`. This also
            // skips the completion sync at the end.
            if (targetQuality == -1) return

            val mediaResource = mPlayerContainer?.playerCoreService?.mediaResource
            // Finds the play index for the reported quality. Its description, or an empty string
            // when none is found, fills the downgrade toasts below.
            val selectedIndex = mediaResource?.getTargetPlayIndexByQuality(quality)
            val qualityDescription = selectedIndex?.mDescription ?: ""

            // Posts event id 10049 with the requested quality for every change that passes the
            // check above, before success is decided.
            mPlayerContainer.videoPlayDirectorService.playerEventBus?.dispatchEvent(10049,targetQuality)

            BLog.i("switchQn", "onSwitchQuality(), target:$targetQuality, real:$quality, useAutoQn:${mediaResource?.isUseAutoQn}")

            // `&&` binds tighter than `||`. Success means the reported quality equals the
            // requested one, or auto (0) was requested and the resource is using auto. Example:
            // target 0, reported 80, `isUseAutoQn` true takes this branch.
            if (targetQuality == quality || targetQuality == 0 && mediaResource?.isUseAutoQn == true) {
                // With no play index for the reported quality, this returns before the toasts and
                // before the completion sync.
                selectedIndex ?: return
                // The success toast is skipped while the 4K transition widget covers the screen.
                if (widgetToken == null) {
                    TvToastHelper.showToastLong(mPlayerContainer?.context, "切换成功")
                }
                // Binds the menu service only long enough to read the interaction data. A short
                // toast shows the message of the first item whose qn equals the reported quality,
                // if that message is non-empty.
                val menuServiceClient = PlayerServiceManager.Client<PlayerMenuService>()
                mPlayerContainer.playerServiceManager.bindService(
                    ServiceDescriptor.obtain(
                        PlayerMenuService::class.java
                    ), menuServiceClient
                )
                val qnMsg = menuServiceClient.service?.getInteractionDolby()?.qnMsg
                if (qnMsg != null && qnMsg.show) {
                    val items = qnMsg.items
                    if (items != null) {
                        val targetItem = items.find{
                            it.qn == quality
                        }
                        if (targetItem != null && targetItem.msg?.isNotEmpty() == true) {
                            TvToastHelper.showToastShort(FoundationAlias.fapp, targetItem.msg)
                        }
                    }
                }
                mPlayerContainer.playerServiceManager.unbindService(
                    ServiceDescriptor.obtain(
                        PlayerMenuService::class.java
                    ),
                    menuServiceClient
                )
            } else {
                // A mismatch while projecting goes to the VIP dialog with no error info, so only
                // the resource's `degradeType` decides what it shows.
                if (playableParams.isProjection) {
                    showVipDialog(mPlayerContainer.context, null)
                } else {
                    // Only reasons 1 and 2 produce a toast. Live streams say "自动调整为X". On demand
                    // shows "已自动降路至X" on success and "切换失败" otherwise.
                    if (reason == 1 || reason == 2) {
                        val format: String
                        if (isLiveParams()) {
                            format = String.format("自动调整为%s", qualityDescription)
                        } else {
                            format = if (success) {
                                String.format("已自动降路至%s", qualityDescription)
                            } else {
                                "切换失败"
                            }
                        }
                        TvToastHelper.showToastLong(mPlayerContainer.context, format)
                    }
                }
            }
            // Runs after both branches and tells the menu service the switch has settled.
            syncQualityService()
        }

        /**
         * Kept as fields so each `syncQualityService` call reuses the same descriptor and client
         * for its bind and unbind pair.
         */
        private val qualityServiceDescriptor: ServiceDescriptor<PlayerMenuService> =
            ServiceDescriptor.obtain(PlayerMenuService::class.java)
        private val qualityServiceClient = Client<PlayerMenuService>()
        /**
         * Only reason 2 without a transition widget shows "切换中" and syncs the menu service.
         */
        override fun onQualityChanging(quality: Int, reason: Int) {
            if (reason == 2 && widgetToken == null) {
                TvToastHelper.showToastLong(mPlayerContainer?.context, "切换中")
                syncQualityService()
            }
        }

        /**
         * Binds, calls `dispatchCompletionEvent` if a service was bound, then unbinds at once. No
         * reference to the service is kept.
         */
        private fun syncQualityService() {
            mPlayerContainer.playerServiceManager.bindService(
                qualityServiceDescriptor,
                qualityServiceClient
            )
            val qualityService = qualityServiceClient.service
            qualityService?.dispatchCompletionEvent()
            mPlayerContainer.playerServiceManager.unbindService(
                qualityServiceDescriptor,
                qualityServiceClient
            )
        }

        /**
         * Error code -101010 opens the VIP dialog with this error info, so its `actionMsg` can
         * choose the dialog. Other codes only reach super.
         */
        override fun onResolveFailed(
            video: Video,
            playableParams: Video.PlayableParams,
            errorInfo: AbsMediaResourceResolveTask.ErrorInfo
        ) {
            super.onResolveFailed(video, playableParams, errorInfo)
            //-101010 时展示 VIP 弹窗
            if (errorInfo.errorCode == -101010) {
                showVipDialog(mPlayerContainer.context, errorInfo)
            }
        }

        /**
         * A string-only failure just reports completion to the menu service.
         */
        override fun onResolveFailed(
            video: Video,
            playableParams: Video.PlayableParams,
            errorMsg: String
        ) {
            super.onResolveFailed(video, playableParams, errorMsg)
            syncQualityService()
        }

        /**
         * The first rendered frame after a 4K switch removes the transition widget and turns the
         * buffering view back on, which the switch had disabled.
         */
        override fun onVideoRenderStart() {
            super.onVideoRenderStart()
            if (widgetToken != null) {
                mPlayerContainer.functionWidgetService.hideWidget(widgetToken!!, false)
                widgetToken = null
                mPlayerContainer.playerCoreService.disableBufferingView(false)
            }
        }

    }

    /**
     * `degradeType` 1 or `actionMsg` "1" only toasts and resets focus to the playing entry.
     * `degradeType` 2 or `actionMsg` "2" builds a dialog. Any other value does nothing. Showing
     * the dialog pauses playback, and the buttons and back handler resume it.
     */
    private fun showVipDialog(context: Context, info: AbsMediaResourceResolveTask.ErrorInfo?) {
        val mediaResource = mPlayerContainer.playerCoreService.mediaResource
        val params = mPlayerContainer.videoPlayDirectorService.currentPlayableParamsV2 as TvPlayableParams

        if (mediaResource?.degradeType == 1 || info?.actionMsg == "1") {
            TvToastHelper.showToastShort(FoundationAlias.fapp, "请在手机上登录后投屏")
            // Focus and selection return to the playing entry so the menu does not mark the
            // refused quality.
            focusPos = this.currentIndex
            selectedPos = this.currentIndex
            return
        }

        if (mediaResource?.degradeType == 2 || info?.actionMsg == "2") {
            // No new dialog is built while one is showing or when `projVipType` is 3.
            if (vipDialog?.isShowing == true ||  mediaResource?.projVipType == 3) return
            BLog.ifmt("QualityMenuData", "vip dialog is null " + (vipDialog == null) + ", is showing: " + (vipDialog?.isShowing == true) + "projVipType:" + mediaResource?.projVipType)

            val builder = TvDialog.Builder(context)
            builder.setType(1)
            // `projVipType` 2 gets a single confirm button that only closes and resumes. Any other
            // type gets a purchase button and a cancel button that resumes.
            when (mediaResource?.projVipType)  {
                2 -> {
                    builder.setTitle(context.getString(R.string.dialog_reminder))
                        .setMessage(context.getString(R.string.dialog_buy_mobile_vip_quality))
                        .setMessageGravity(Gravity.CENTER)
                        .setPositiveButton(context.getString(R.string.dialog_vip_one_button_confirm)) { _, _ ->
                            BLog.ifmt("QualityMenuData", "vip dialog negative button click")
                            vipDialog?.dismiss()
                            vipDialog = null
                            playerCoreService.resume()
                        }
                }
                else -> {
                    builder.setTitle(context.getString(R.string.open_vip))
                        .setMessage(context.getString(R.string.dialog_buy_vip_quality))
                        .setPositiveButton(context.getString(R.string.dialog_vip_confirm)) { _, _ ->
                            vipDialog?.dismiss()
                            vipDialog = null
                            BLog.ifmt("QualityMenuData", "vip dialog confirm click")
                            // 购买会员
                            val activity = TvUtils.getWrapperActivity(context) ?: return@setPositiveButton
                            val routeBuilder = VipRouteBuilder
                                .createVipRequest(
                                    mPlayerContainer,
                                    internalTrackId = trackId
                                )
                            // The purchase page is opened for a result with request code 9998 and
                            // "from" set to "playhd".
                            routeBuilder.extras {
                                put("from", "playhd")
                            }
                                .requestCode(9998)
                            BLRouter.routeTo(routeBuilder.build(), activity)
                        }
                        .setNegativeButton(context.getString(R.string.dialog_vip_cancel)) { _, _ ->
                            BLog.ifmt("QualityMenuData", "vip dialog negative button click")
                            vipDialog?.dismiss()
                            vipDialog = null
                            playerCoreService.resume()
                        }
                }
            }
            vipDialog = builder.create()
            // These two listeners only clear the reference; unlike the buttons and back handler,
            // they do not call resume.
            vipDialog?.setOnDismissListener { _ ->
                vipDialog = null
                BLog.ifmt("QualityMenuData", "vip dialog dismiss")
            }
            vipDialog?.setOnCancelListener { _ ->
                vipDialog = null
                BLog.ifmt("QualityMenuData", "vip dialog on cancel")
            }
            // Back release closes the dialog, resumes and consumes the key. Back press is consumed
            // too, so nothing else handles the key.
            vipDialog?.backListener = object : TvDialog.OnBackListener {
                override fun onBackUp(): Boolean {
                    vipDialog?.dismiss()
                    vipDialog = null
                    playerCoreService.resume()
                    BLog.ifmt("QualityMenuData", "vip dialog on back up")
                    return true
                }

                override fun onBackDown(): Boolean {
                    return true
                }
            }

            vipDialog?.show()
            BLog.ifmt("QualityMenuData", "vip dialog show")
            // Pauses after showing the dialog; each resume call in the handlers above undoes this.
            playerCoreService.pause()
        }
    }

    /**
     * The listener reads the local copy. The same value is also written onto the playable params
     * cached by `lazyPlayableParams`.
     */
    fun setTargetQuality(targetQuality: Int) {
        this.targetQuality = targetQuality
        playableParams.targetQuality = targetQuality
    }

    // 空实现
    fun onVipRouted(routed: Boolean) {}

    /**
     * Returns a new presenter bound to this menu data on every call.
     */
    override fun createPanel(): MenuPanel {
        return QualityMenuPresenter(this)
    }

    /**
     * Rebuilds the lists from the current resource, then maps each entry to a `MenuItemData` with
     * a badge chosen from its `QnExtra`. It resets focus and selection to the playing entry and
     * re-registers listeners, so every call discards any selection made since the last load.
     */
    override fun loadSecondaryList(needUpdate: Boolean): List<MenuItemData>? {
        loadMenuData()
        val secondaryList = mutableListOf<MenuItemData>()
        // 4K entries are offered when the device reports 4K support or the lab 4K preference
        // equals 1.
        val support4KDevice =
            TvUtils.isSupport4K() || TvPreferenceHelper.getLab4KState(mPlayerContainer.context) == 1
        val mediaResource = mPlayerContainer?.playerCoreService?.mediaResource
        val extras = mediaResource?.qnExtras
        // A missing watch right defaults to 1 before it is checked for TV payment support.
        val isSupportPayOnTv = playableParams.epWatchRight ?: 1
        val interactionData = InteractionDolbyLiveData.getInstance()?.value as InteractionDolby?
        val isPaid = interactionData?.paid ?: false
        // Paid interaction data plus a watch right that passes the TV payment check lets VIP-only
        // entries appear without a badge.
        val isDolbyVipUser = isPaid && UniformSeasonHelper.isSupportPayOnTv(isSupportPayOnTv)

        val descriptions = qualityDescriptions ?: return emptyList()
        for (i in descriptions.indices) {// 描述，例如 "4K"
            // Falls back to "unknow" as the label text.
            val description = qualityDescriptions!![i] ?: "unknow"
            val qual = qualityCodes!![i]
            // Code 120 is dropped on devices without 4K, so every later entry sits one position
            // earlier in the returned list than in `qualityCodes`.
            if (qual == 120 && !support4KDevice) {
                continue
            }
            var menuItemData: MenuItemData
            val targetExtra = findQnExtra(qual, extras)
            // An entry with an extra gets one of three treatments: VIP-only, login-only, or plain
            // with an optional image badge. An entry without an extra gets a bare item.
            if (targetExtra != null){
                if (targetExtra.needVip) {
                    if (isDolbyVipUser){
                        menuItemData = MenuItemData(description, 1, qual)
                    }else {
                        val bc = BadgeContent()
                        var cornerImageStr = targetExtra.icon
                        var cornerImageFocusStr = targetExtra.icon2
                        // If either icon is empty, the text "会员" replaces the main icon, while a
                        // URL focus icon is still used. Example: icon "" and icon2 "http…" give
                        // `cornerText` "会员" plus `cornerImageFocus`.
                        if (TextUtils.isEmpty(cornerImageStr) || TextUtils.isEmpty(cornerImageFocusStr)) {
                            cornerImageStr = "会员"
                        }
                        // A value containing "http" is treated as an image URL; anything else
                        // becomes corner text.
                        if (cornerImageStr.contains("http")) {
                            bc.cornerImage = cornerImageStr
                        } else {
                            bc.cornerText = cornerImageStr
                        }
                        if (cornerImageFocusStr?.contains("http") == true) {
                            bc.cornerImageFocus = cornerImageFocusStr
                        }
                        bc.status = 3
                        val payContent = PayContent()
                        payContent.epWatchRight = 3
                        bc.state = 1

                        menuItemData = MenuItemData(description, 2, qual, bc)
                    }
                }else if (targetExtra.needLogin) {//需要登陆
                    val bc = BadgeContent()
                    var cornerImageStr = targetExtra.icon
                    // A login badge falls back to the text "登录免费". It gets `badgeType` 1 only as
                    // text, and a focus image only when the main icon is a URL.
                    if (TextUtils.isEmpty(cornerImageStr)) {
                        cornerImageStr = "登录免费"
                    }
                    if (cornerImageStr.contains("http")) {
                        bc.cornerImage = cornerImageStr
                        var cornerImageFocusStr = targetExtra.icon2
                        if (cornerImageFocusStr.contains("http")) {
                            bc.cornerImageFocus = cornerImageFocusStr
                        }
                    } else {
                        bc.cornerText = cornerImageStr
                        bc.badgeType = 1
                    }
                    bc.status = 5
                    bc.state = 2
                    menuItemData = MenuItemData(description, 0, qual,bc,null)
                }else {
                    // A plain entry gets a badge only when its icon is a URL and icon2 is
                    // non-empty. Otherwise the badge stays null.
                    val cornerImageStr = targetExtra.icon
                    val cornerImageFocusStr = targetExtra.icon2
                    var bc: BadgeContent? = null
                    if (!TextUtils.isEmpty(cornerImageStr) && cornerImageStr.contains("http")) {
                        if (!TextUtils.isEmpty(cornerImageFocusStr)) {
                            bc = BadgeContent()
                            bc.cornerImage = cornerImageStr
                            bc.cornerImageFocus = cornerImageFocusStr
                        }
                    }
                    menuItemData = MenuItemData(description, 0, qual, bc, null)
                }
            }else {
                menuItemData = MenuItemData(description, 0, qual)
            }

            // Codes 80 and 120 carry their qn in a `PayContent`, creating one when the item has
            // none.
            if (qual == 80 || qual == 120) {
                val pc = menuItemData.payContent
                if (pc == null) {
                    val payC = PayContent()
                    payC.qn = qual
                    menuItemData.payContent = payC
                } else {
                    pc.qn = qual
                }
            }
            secondaryList.add(menuItemData)
        }
        val qualityClient = PlayerServiceManager.Client<PlayerQualityService>()
        mPlayerContainer?.playerServiceManager?.bindService(
            ServiceDescriptor.obtain(
                PlayerQualityService::class.java
            ), qualityClient
        )
        // Focus and selection go back to the playing entry on every load.
        focusPos = currentIndex
        selectedPos = currentIndex
        registerListeners()
        mPlayerContainer?.playerServiceManager?.unbindService(
            ServiceDescriptor.obtain(
                PlayerQualityService::class.java
            ),
            qualityClient
        )
        return secondaryList
    }

    /**
     * One shared instance, so the remove calls in `registerListeners` and `onAttach` find the
     * exact object that was added.
     */
    private val changeListener = QualityChangeListener()

    /**
     * When `buildMenuData` returns null, the previous lists and `currentIndex` are left unchanged.
     */
    private fun loadMenuData() {
        val playerCore = playerCoreService
        val data = buildMenuData(playerCore, mPlayerContainer)
        data?.let {
            qualityDescriptions = it.qualityList
            qualityCodes = it.qnList
            currentIndex = it.currentQuality
        }
    }


    /**
     * Binds the quality menu to its adapter, follows track and region ids from the activity's
     * `LogParamsViewModel`, and turns clicks into switch, login or VIP routing.
     */
    class QualityMenuPresenter(
        menuData: QualityMenuData,
    ) : PlayerMenuReporter<QualityMenuData>(menuData), LogParamsViewModel.IRegionIdOwner {

        /**
         * Returns -1 without a media resource; otherwise it maps the position through the
         * resource's `getQualityByIndex`.
         */
        private fun getQualityByPosition(position: Int): Int {
            val mediaResource = playerContainer?.playerCoreService?.mediaResource ?: return -1
            return mediaResource.getQualityByIndex(position)
        }

        /**
         * Alive means an Activity that is not finishing, and on API 17+ also not destroyed. Any
         * non-Activity context counts as not alive, which makes the login path switch directly
         * instead.
         */
        private fun isActivityAlive(view: View): Boolean {
            val context = view.context
            if (context is Activity) {
                if (Build.VERSION.SDK_INT >= 17) {
                    if (context.isFinishing || context.isDestroyed) {
                        return false
                    }
                } else if (context.isFinishing) {
                    return false
                }
                return true
            }
            return false
        }

        // 播放进度未开始时不允许切换清晰度
        private fun checkPlaybackPosition(context: Context, data: QualityMenuData): Boolean {
            // Returns false with the switch_quality_frequently toast when the position is 0 or
            // below. The `!!` requires a core service.
            val position = data.mPlayerContainer?.playerCoreService?.currentPosition
            return if (position!! <= 0) {
                TvToastHelper.showToastShort(context, context.getString(R.string.switch_quality_frequently))
                false
            } else {
                true
            }
        }

        /**
         * Resume always runs for play, but pause only happens when the core state is 4.
         */
        private fun controlPlayback(play: Boolean) {
            val coreService = getMenuData().mPlayerContainer?.playerCoreService
            if (play) {
                coreService?.resume()
            } else if (coreService?.state == 4) {
                coreService?.pause()
            }
        }

        /**
         * Closes the menu and records the target, so a quality change after login is compared
         * against it.
         */
        private fun prepareLoginSwitch(position: Int) {
            dismissMenu()
            getMenuData().setTargetQuality(getQualityByPosition(position))
        }

        /**
         * Also stores the position that the VIP route sends as "selected_index".
         */
        private fun prepareVipSwitch(position: Int) {
            dismissMenu()
            getMenuData().setTargetQuality(getQualityByPosition(position))
            getMenuData().selectedIndex = position
        }


        private var qualityAdapter: QualityAdapter? = null
        /**
         * The observers reach this presenter only through weak references and fill `regionId` and
         * `launchTrackId`.
         */
        private val showTrackIdObserver = LogParamsViewModel.TrackIdObserver(WeakReference<LogParamsViewModel.IRegionIdOwner>(this))
        private val regionObserver = LogParamsViewModel.RegionObserver(WeakReference<LogParamsViewModel.IRegionIdOwner>(this))
        override var regionId: String? = null
        override var launchTrackId: String? = null

        /**
         * The adapter is created once and reused for later calls.
         */
        override fun createAdapter(): RecyclerView.Adapter<*> {
            if (qualityAdapter == null) {
                qualityAdapter = QualityAdapter(getMenuData())
            }
            return qualityAdapter!!
        }

        override val title: String get() {
            return getMenuData().title
        }

        /**
         * Observes the track id, reloads the list, and reports one exposure for each VIP-only item
         * when the user has neither TV VIP nor guest VIP. It then fills the adapter and hands
         * `launchTrackId` to the menu for the VIP dialog route.
         */
        override fun onShow() {
            super.onShow()
            ActivityResolver.findFragmentActivity(getMenuData().mPlayerContainer.context)
                ?.let { activity ->
                    LogParamsViewModel.get(activity)
                        .launchTrackId
                        .also { it.removeObserver(showTrackIdObserver) }
                        .observe(
                            activity,
                            showTrackIdObserver
                        )
                }
            val items = getMenuData().loadSecondaryList()
            items?.forEach {item ->
                val needVip = UniformSeasonHelper.isQualityVipToUserOnTv(item.badgeContent) && getPlayableParams()?.isProjection != true
                if (needVip && !TvUtils.isTvVip() && !AccountHelper.isTvGuestVip()) {
                    val exposureParams = mutableMapOf(
                        "internal_track_id" to (launchTrackId ?: "")
                    )
                    PlayerReportHelper2.reportPlayerExposure(
                        "ott-platform.play-control.definition.0.show",
                        exposureParams,
                        getMenuData().mPlayerContainer
                    )
                }
            }

            qualityAdapter?.setItems(items)
            qualityAdapter?.notifyDataSetChanged()
            getMenuData().trackId = launchTrackId
        }

        override fun onAttach() {
            super.onAttach()
            // Detaches the change listener; `loadSecondaryList` adds it back when the list is next
            // loaded.
            getMenuData().mPlayerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoResolveListener(
                getMenuData().changeListener
            )
            getMenuData().mPlayerContainer.videoPlayDirectorService.videoPlayEventCenter.removeQualityChangedListener(
                getMenuData().changeListener
            )
            // Each observer is removed before observing, so re-attaching does not register it
            // twice.
            ActivityResolver.findFragmentActivity(getMenuData().mPlayerContainer.context)?.let { activity ->
                LogParamsViewModel.get(activity).regionId
                    .also { it.removeObserver(regionObserver) }
                    .observe(activity, regionObserver)
                LogParamsViewModel.get(activity)
                    .launchTrackId
                    .also { it.removeObserver(showTrackIdObserver) }
                    .observe(activity, showTrackIdObserver)
            }
        }

        override fun getDefaultPosition(): Int {
            // The expression gives `selectedPos` in every case, -1 included.
            return if (getMenuData().selectedPos != -1) getMenuData().selectedPos else -1
        }


        override fun onItemClick(itemView: View, position: Int) {
            // Reloading resets `selectedPos` to the playing entry, and `switchQuality` may then
            // move it to the clicked position before it is highlighted below.
            val items = getMenuData().loadSecondaryList()
            // Positions outside the reloaded list are ignored.
            if (items != null && position in 0..items.size - 1) {
                val itemData = items[position]
                handleQualityClick(itemView, position, itemData, getMenuData())
                // Marks the chosen entry (the switch sets selectedPos), as the speed page does.
                if (getDefaultPosition() != -1) {
                    ViewUtils.selectRecyclerViewByPositionWithRunnable(getRecyclerView(), getDefaultPosition())
                }

                // Reports the clicked position as "definition_type" and its label as
                // "definition_name".
                val spmParams = hashMapOf(
                    "position_type" to "1",
                    "definition_type" to "$position",
                    "definition_name" to itemData.itemText,
                )
                PlayerReportHelper.putSpmParams(spmParams, getMenuData().mPlayerContainer)
                NeuronReportHelper.reportClick(
                    "ott-platform.play-control.definition.choose.click",
                    spmParams,
                )
            }
        }

        /**
         * One client is reused for every bind and unbind pair in `switchQuality`.
         */
        private var qualityClient: PlayerServiceManager.Client<PlayerQualityService> = Client()

        /**
         * Returns false without switching when not projecting and the strategy takes over the
         * switch for this quality. Otherwise it binds, marks the position, records the target
         * before calling `switchQualityOuter`, so the target is in place when quality callbacks
         * arrive, then unbinds and returns true.
         */
        fun switchQuality(position: Int, menudata: QualityMenuData): Boolean {
            val qn = getQualityByPosition(position)

            //需要检查非投屏是否允许切换
            val playable = getMenuData().mPlayerContainer.videoPlayDirectorService.currentPlayableParamsV2
            if (playable != null && !playable.isProjection && VideoQualityStrategy.handleSwitchQuality(menudata.isLiveParams(), qn)) {
                return false
            }
            getMenuData().mPlayerContainer?.playerServiceManager?.bindService(
                ServiceDescriptor.obtain(
                    PlayerQualityService::class.java
                ),
                qualityClient
            )
            menudata.focusPos = position
            menudata.selectedPos = position
            menudata.setTargetQuality(qn)
            qualityClient.service?.switchQualityOuter(position, "")
            getMenuData().mPlayerContainer?.playerServiceManager?.unbindService(
                ServiceDescriptor.obtain(
                    PlayerQualityService::class.java
                ), qualityClient
            )
            return true
        }

        fun handleQualityClick(itemView: View?, position: Int, item: MenuItemData, menudata: QualityMenuData) {
            // The item view is required here; its context drives the toasts, login and routing.
            val context = itemView?.context!!
            if (!checkPlaybackPosition(context, getMenuData())) return
            // The item is VIP-only when its badge says so and playback is not projecting. Login
            // gating applies only to items that are not VIP-only.
            val isVipUser = UniformSeasonHelper.isQualityVipToUserOnTv(item.badgeContent) && getPlayableParams()?.isProjection != true
            val needLogin = !isVipUser && UniformSeasonHelper.isQualityLoginToUserOnTv(item.badgeContent) && getPlayableParams()?.isProjection != true
            // VIP-only items for users without TV or guest VIP go to the purchase page instead of
            // switching.
            if (isVipUser && !TvUtils.isTvVip() && !AccountHelper.isTvGuestVip()) {
                val activity = TvUtils.getWrapperActivity(context) ?: return
                val isMainRecommend = getMenuData().mPlayerContainer?.videoPlayDirectorService?.let { director ->
                    if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                        PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
                        throw IllegalArgumentException("current param is not Video.PlayableParams")
                    }
                    (director.currentPlayableParamsV2 as? TvPlayableParams)?.fromPage == 11
                } ?: false
                val mainRecommend = if (isMainRecommend) 1 else 2
                // Target quality and `selectedIndex` are recorded before routing, so both are
                // available when the purchase page returns.
                prepareVipSwitch(position)
                val routeBuilder = VipRouteBuilder.createVipRequest(
                    menudata.mPlayerContainer,
                    mainRecommend,
                    regionId,
                    launchTrackId
                )
                routeBuilder.extras {
                    // The request code is sent both as the "requestCode" extra and as the route's
                    // request code.
                    put("requestCode", "1004")
                    put("selected_index", getMenuData().selectedIndex.toString())
                    put("from", "playep")
                    put("spmid_from", "ott-platform.play-control.definition.0.click")
                }
                routeBuilder.requestCode(1004)
                BLRouter.routeTo(routeBuilder.build(), activity)
                val clickParams = mapOf(
                    "is_main_recommend" to mainRecommend.toString(),
                    "regionid" to (regionId ?: "")
                )
                NeuronReportHelper.reportClick("ott-platform.play-control.definition.0.click", clickParams)
                // Playback is resumed after routing to the purchase page.
                controlPlayback(true)
                reportMenuClick("15", "")
                reportPlayClick("4")
                getMenuData().onVipRouted(true)
                return
            }
            if (needLogin && !TvUtils.isTvVip()) {
                // Login only starts from an Activity that is still alive; otherwise the quality is
                // switched directly.
                if (isActivityAlive(itemView!!)) {
                    val activity = context as Activity
                    val channel = "ott-player.ott-play.ott-player.0.click"
                    AccountHelper.login(activity, 100, "5", null, AccountHelper.buildLoginExtend(channel, "80"))
                    prepareLoginSwitch(position)
                    controlPlayback(true)
                } else {
                    switchQuality(position, menudata)
                }
                // Null when the lists were never loaded, and then logged and reported as null.
                val currentQn = menudata.qualityCodes?.get(menudata.currentIndex)
                val selectedQn = menudata.targetQuality
                val autoQn = menudata.mPlayerContainer?.playerCoreService?.selectedAutoQn!!
                BLog.d("switchQn", "switch qn from $currentQn -> $selectedQn, selectedAutoQn:$autoQn")

                // HDR labels report "HDR" in place of the from, to and auto quality codes.
                if (item.itemText.contains("HDR")) {
                    val initiativeSwitch = 2 // 主动切换
                    reportSerialMenuClick("$initiativeSwitch")
                    reportMenuClick("$initiativeSwitch", "HDR")
                    reportPlayClick("$initiativeSwitch")
                } else {
                    val initiativeSwitch = 2 // 主动切换
                    reportSerialMenuClick("$initiativeSwitch")
                    reportMenuClick("$initiativeSwitch", "", currentQn, selectedQn, autoQn)
                    reportPlayClick("$initiativeSwitch")
                }
                return
            }
            // Items that need neither VIP nor login, or users who already qualify, switch directly
            // here.
            val switched = switchQuality(position, menudata)
            val fadeWidgetLp = IFunctionContainer.LayoutParams(-1, -1)
            val currentQn = menudata.qualityCodes?.get(menudata.currentIndex)
            val selectedQn = menudata.targetQuality
            val autoQn = menudata.mPlayerContainer?.playerCoreService?.selectedAutoQn!!
            val supportSmoothlySwitch =
                menudata.mPlayerContainer?.videoPlayDirectorService?.supportSwitchQualitySmoothly()!!
            // The transition widget appears only for an accepted switch by a TV VIP into 120 from
            // something else, with no smooth switching. Example: 80 → 120 with smooth switching
            // off disables the buffering view and shows the widget until `onVideoRenderStart`
            // hides it.
            if (switched && !needLogin && TvUtils.isTvVip() && selectedQn == 120 && (currentQn == null || currentQn != 120) && !supportSmoothlySwitch) {
                // 切换到 4K 时展示过渡 widget
                menudata.mPlayerContainer.playerCoreService.disableBufferingView(true)
                fadeWidgetLp.setFunctionType(2)
                // The returned token marks the widget as showing, which silences the switch
                // toasts.
                menudata.widgetToken = menudata.mPlayerContainer.functionWidgetService.showWidget(
                    Vip4kWidget::class.java, fadeWidgetLp
                )
            }
            // Logs the cid, gating flags and account state behind this switch.
            BLog.d("switchQn", "cid：" + menudata.playableParams?.cid + ",needVip:$isVipUser" + ",isTvVip:" + TvUtils.isTvVip() + ",isGuestVip:" + AccountHelper.isTvGuestVip() + ",needLogin:" + needLogin)
            BLog.d("switchQn", "switch qn from $currentQn -> $selectedQn, selectedAutoQn:$autoQn")
            // The report mirrors the login path: HDR labels send "HDR", others send the from, to
            // and auto quality codes.
            if (item.itemText.contains("HDR")) {
                val initiativeSwitch = 2 // 主动切换
                reportSerialMenuClick("$initiativeSwitch")
                reportMenuClick("$initiativeSwitch", "HDR")
                reportPlayClick("$initiativeSwitch")
            } else {
                val initiativeSwitch = 2 // 主动切换
                reportSerialMenuClick("$initiativeSwitch")
                reportMenuClick("$initiativeSwitch", "", currentQn, selectedQn, autoQn)
                reportPlayClick("$initiativeSwitch")
            }
        }
    }
}
