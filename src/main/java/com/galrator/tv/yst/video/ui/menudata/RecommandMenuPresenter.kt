/*
 * Drives the player's recommend second-level menu. It takes its title and adapter from one shared
 * RecommandMenuData and sends each bound item through handleDolbySwitch. For the Dolby and HDR
 * types, that method reports the click and reads the current media resource and Dolby message. It
 * then turns Dolby off, turns it on after checking the decoder and VIP status, or shows a purchase
 * dialog. The dialog pauses playback and resumes it when cancelled or backed out of.
 */
package com.galrator.tv.yst.video.ui.menudata

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.PlayerMenuReporter
import app.core.PlayerReportHelper2
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.media.resource.DolbyItem
import com.galrator.tv.yst.api.interactiondb.InteractionDolby
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.feature.menu.PlayerMenuSecondViewRecommend
import com.galrator.tv.yst.player.menu.getDolbyContent
import com.galrator.tv.yst.player.menu.switchDolby
import com.galrator.tv.yst.player.menu.v2.SubMenu
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.R
import com.galrator.tv.yst.video.ui.menuadapter.RecommandAdapter
import com.galrator.tv.yst.widget.TvDialog
import com.vallevan.lib.route.schemeUri
import tv.danmaku.videoplayer.core.api.utils.CodecHelper

/**
 * Keeps recommandMenuData as a typed reference next to the base class's menuData, which is passed the same
 * object.
 */
open class RecommandMenuPresenter(private val recommandMenuData: RecommandMenuData) :
    PlayerMenuReporter<RecommandMenuData>(
        recommandMenuData
    ) {
    /**
     * Read on every access, so it follows any change made to the shared menu data.
     */
    override val title: String
        get() = recommandMenuData.title

    /**
     * The adapter gets the same menu data object, so the list and this presenter share
     * secondaryList and focusPos.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        return RecommandAdapter(recommandMenuData)
    }

    override fun bindItemView(itemView: View, i: Int) {
        // Requires secondaryList to be non-null and to hold index i: the !! throws
        // NullPointerException on a null list, and get(i) throws on an out-of-range index.
        handleDolbySwitch(itemView, i, getMenuData().secondaryList?.get(i)!!, recommandMenuData)
    }

    /**
     * Fixed at 0 whatever the menu contents are.
     */
    override fun getItemSpan(): Int {
        return 0
    }

    /**
     * Always the first position, independent of the focusPos written by handleDolbySwitch.
     */
    override fun getDefaultPosition(): Int {
        return 0
    }

    /**
     * Toggles Dolby playback for the Dolby / HDR entries ("601" / "602"),
     * asking for a VIP purchase first when the Dolby content requires it.
     */
    fun handleDolbySwitch(view: View?, i: Int, item: SubMenu, menuData: RecommandMenuData) {
        // A null view exits before focusPos is updated, so the previous focus stays recorded.
        if (view == null) {
            return
        }
        // The item layout must contain this view: a missing id makes findViewById return null, and
        // the cast to a non-null type then throws.
        val playerMenuSecondViewRecommend =
            view.findViewById<View>(R.id.menu_second_view_recommend) as PlayerMenuSecondViewRecommend
        // Recorded for every item, including types other than "601" and "602".
        menuData.focusPos = i
        // Any other type leaves focusPos as the only change.
        if (item.type == "601" || item.type == "602") {
            val params = menuData.playableParams
            // Reporting is skipped when there are no playable params. When it runs, all three
            // reports are sent before any later check, so they fire even if a toast, dialog or
            // early return follows.
            if (params != null) {
                PlayerReportHelper2.reportMenuClick(params, "15", "")
                PlayerReportHelper2.reportMenuExposure(params, "15")
                PlayerReportHelper2.reportPlayClick(
                    params,
                    "17",
                    BiliAccount.get(menuData.mPlayerContainer.context).mid()
                )
            }
            // Without a media resource nothing is switched, though the reports above have already
            // gone out.
            val mediaResource = menuData.playerCoreService.mediaResource ?: return
            val dolby: DolbyItem = mediaResource.dashResource.dolby
            val dolbyMsg: InteractionDolby.DolbyMsg?
            val activity: FragmentActivity = menuData.mPlayerContainer.context as FragmentActivity
            val extraObj = PlayerViewModel.get(activity).interactionData
            // The Dolby message from the activity's interaction data takes precedence, and
            // getDolbyContent() is the fallback.
            dolbyMsg = extraObj?.dolbyMsg ?: getDolbyContent()
            // isOpenDolby picks the direction: when Dolby is closed, this branch tries to enable
            // it, and the else branch disables it.
            if (!mediaResource.isOpenDolby) {
                if (mediaResource.dashResource != null &&
                    mediaResource.hasDolby()
                ) {
                    // Locking on the class object serializes switching across all presenter
                    // instances, not only this one.
                    synchronized(RecommandMenuPresenter::class.java) {
                        // A valid Dolby type is switched on. Any other type goes to
                        // switchDolby(false) instead.
                        if (dolby.isValidType) {
                            // Without an E-AC-3 decoder, the user sees a toast and the state is
                            // left unchanged.
                            if (!CodecHelper.isSupportEac3()) {
                                ToastHelper.showToastShort(
                                    FoundationAlias.getFapp(),
                                    "不支持杜比解码"
                                )
                                return
                            }
                            // The purchase dialog appears only when the message requires VIP and
                            // the user is not a TV VIP.
                            if (dolbyMsg.isNeedVip && !TvUtils.isTvVip()) {
                                val build = TvDialog.Builder(view.context)
                                    .setType(1)
                                    .setTitle(view.context.getString(R.string.dialog_buy_vip_dolby))
                                    .setPositiveButton(
                                        view.context.getString(R.string.dialog_vip_confirm)
                                    ) { tvDialog, which ->
                                        menuData.playableParams?.getSeasonId()
                                        // Opens the VIP page through the wrapper activity with
                                        // request code 9993 and the extras built below.
                                        BLRouter.routeTo(
                                            RouteRequest.Builder(schemeUri("/vip"))
                                                .extras {
                                                    put("from", "playhd")
                                                    val source: String
                                                    val playableParams = menuData.playableParams
                                                    // UGC content is tagged with avid and cid,
                                                    // everything else with season and episode. For
                                                    // example, avid 100 and cid 200 give "7_100_200",
                                                    // while season 5 and ep 6 give "2_5_6". A null part
                                                    // becomes the text "null" through string
                                                    // concatenation.
                                                    val ugc = playableParams != null && playableParams.isUgc()
                                                    if (ugc) {
                                                        source = "7_" + menuData.playableParams
                                                            ?.getAvid() + "_" + menuData.playableParams
                                                            ?.getCid()
                                                    } else {
                                                        source = "2_" + menuData.playableParams
                                                            ?.getSeasonId() + "_" + menuData.playableParams
                                                            ?.epId
                                                    }
                                                    put("source", source)
                                                }
                                                .requestCode(9993)
                                                .build(),
                                            TvUtils.getWrapperActivity(view.context)
                                        )
                                        // After leaving for the VIP page, the dialog closes and
                                        // playback pauses.
                                        tvDialog.dismiss()
                                        menuData.playerCoreService.pause()
                                    }
                                    .setNegativeButton(
                                        view.context.getString(R.string.dialog_vip_cancel)
                                    ) { tvDialog, which ->
                                        tvDialog.dismiss()
                                        // Cancelling resumes the playback that was paused when the
                                        // dialog was shown.
                                        menuData.playerCoreService.resume()
                                    }.create()
                                val finalDialog: TvDialog = build
                                // Back key-up behaves like cancel by dismissing and resuming. Both
                                // callbacks return true, so the back events are consumed.
                                build.backListener = object : TvDialog.OnBackListener {
                                    override fun onBackUp(): Boolean {
                                        finalDialog.dismiss()
                                        menuData.playerCoreService.resume()
                                        return true
                                    }

                                    override fun onBackDown(): Boolean {
                                        return true
                                    }
                                }
                                build.show()
                                // Playback pauses while the dialog is up. The return leaves Dolby
                                // unchanged until the user buys VIP and retries.
                                menuData.playerCoreService.pause()
                                return
                            }
                            // Enables Dolby, passing the menu view so switchDolby can work with it
                            // alongside the container.
                            switchDolby(
                                true,
                                playerMenuSecondViewRecommend,
                                menuData.mPlayerContainer
                            )
                        } else {
                            switchDolby(
                                false,
                                playerMenuSecondViewRecommend,
                                menuData.mPlayerContainer
                            )
                        }
                    }
                }
            } else {
                // Dolby is already open, so the entry turns it off, guarded by the same
                // Dolby-presence check and lock.
                if (mediaResource.dashResource != null &&
                    mediaResource.hasDolby()
                ) {
                    synchronized(RecommandMenuPresenter::class.java) {
                        switchDolby(
                            false,
                            playerMenuSecondViewRecommend,
                            menuData.mPlayerContainer
                        )
                    }
                }
            }
        }
    }
}
