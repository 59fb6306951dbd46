/*
 * Drives the Dolby audio entry of the player menu. switchDolby turns Dolby on or off on the
 * current media resource, shows a toast, reloads and resumes playback, and saves the choice as a
 * preference. Its texts come from getCurDolbyTypeMsg, which picks the common or Atmos entry from
 * the server's interaction data or, when that is missing, from the built-in list in
 * getDolbyContent. changeDolbyBg restyles the menu item's icon, text colour, size and transparency
 * for the on or off state and for focus.
 */
package com.galrator.tv.yst.player.menu

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.media.resource.DolbyItem
import com.bilibili.lib.media.resource.MediaResource
import com.galrator.tv.yst.api.interactiondb.InteractionDolby
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.player.feature.menu.PlayerMenuSecondViewRecommend
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.lib.Dimens
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.LibViewIds
import tv.danmaku.biliplayerv2.PlayerContainer

/**
 * @Description: 杜比 View 状态更改
 */
fun changeDolbyBg(
    hasFocus: Boolean,
    open: Boolean,
    secondView: PlayerMenuSecondViewRecommend,
    dolbyTypeMsg: InteractionDolby.TypeMsgitem
) {
    // The title view must exist in the menu item, since the !! throws otherwise; its text is
    // always replaced with the chosen type's message.
    val textView = secondView.findViewById<TextView>(LibViewIds.menuItemTitle)!!
    textView.text = dolbyTypeMsg.msg
    // On state: pink text and the on icon sized by dolbyOnIconSize. The left margin is
    // dolbyCommonMargin for the COMMON type and dolbyIconSize for any other type, such as ATMOS.
    if (open) {
        textView.setTextColor(Color.parseColor("#FF6186"))
        secondView.leftImage.setImageDrawable(TvUtils.getDrawable(LibDrawableIds.dolbyOnIcon))
        (secondView.leftImage
            .getLayoutParams() as ViewGroup.MarginLayoutParams).leftMargin =
            TvUtils.getDimensionPixelSize(if ("COMMON" == dolbyTypeMsg.type) Dimens.dolbyCommonMargin else Dimens.dolbyIconSize)
        secondView.leftImage.getLayoutParams().width =
            TvUtils.getDimensionPixelSize(Dimens.dolbyOnIconSize)
        secondView.leftImage.getLayoutParams().height =
            TvUtils.getDimensionPixelSize(Dimens.dolbyOnIconSize)
        // A focused item is fully opaque; an unfocused one dims both icon and text to 60%.
        if (hasFocus) {
            secondView.leftImage.setAlpha(1f)
            textView.setAlpha(1f)
        } else {
            secondView.leftImage.setAlpha(0.6f)
            textView.setAlpha(0.6f)
        }
        secondView.setSelected(false)
    } else {
        // Off state: white text and the off icon, with the same margin rule but dolbyIconSize for
        // width and height.
        textView.setTextColor(Color.parseColor("#FFFFFF"))
        secondView.leftImage.setImageDrawable(TvUtils.getDrawable(LibDrawableIds.dolbyOffIcon))
        (secondView.leftImage
            .getLayoutParams() as ViewGroup.MarginLayoutParams).leftMargin =
            TvUtils.getDimensionPixelSize(if ("COMMON" == dolbyTypeMsg.type) Dimens.dolbyCommonMargin else Dimens.dolbyIconSize)
        secondView.leftImage.getLayoutParams().width =
            TvUtils.getDimensionPixelSize(Dimens.dolbyIconSize)
        secondView.leftImage.getLayoutParams().height =
            TvUtils.getDimensionPixelSize(Dimens.dolbyIconSize)
        if (hasFocus) {
            secondView.leftImage.setAlpha(1f)
            textView.setAlpha(1f)
        } else {
            secondView.leftImage.setAlpha(0.6f)
            textView.setAlpha(0.6f)
        }
        secondView.setSelected(true)
    }
}

fun getCurDolbyTypeMsg(mPlayerContainer: PlayerContainer): InteractionDolby.TypeMsgitem {
    val mediaResource: MediaResource? = mPlayerContainer.playerCoreService.mediaResource
    val dolbyItem: DolbyItem? = mediaResource?.dashResource?.dolby
    // The player context is cast to FragmentActivity to reach the activity-scoped PlayerViewModel;
    // any other context type throws a ClassCastException here.
    val interactionData = PlayerViewModel.get(mPlayerContainer.context as FragmentActivity)
        .interactionData
    //防止配置信息拿不到
    val dolbyMsg: InteractionDolby.DolbyMsg = interactionData?.dolbyMsg ?: getDolbyContent()
    return try {
        // A null dolby item picks index 0, like a non-Atmos one. Index 1 must be
        // the Atmos entry and index 0 the common one; if the list is too short, index 0 is used.
        if (dolbyItem?.isAtmosType == true) dolbyMsg.typeMsg[1] else dolbyMsg.typeMsg[0]
    } catch (e: Exception) {
        dolbyMsg.typeMsg[0]
    }
}

/**
 * Builds the fallback message list in a fixed order, because getCurDolbyTypeMsg reads COMMON at
 * index 0 and ATMOS at index 1.
 */
fun getDolbyContent(): InteractionDolby.DolbyMsg {
    val dolbyMsg: InteractionDolby.DolbyMsg = InteractionDolby.DolbyMsg()
    val typeMsgitems = ArrayList<InteractionDolby.TypeMsgitem>()
    var typeMsgitem: InteractionDolby.TypeMsgitem = InteractionDolby.TypeMsgitem()
    typeMsgitem.type = "COMMON"
    typeMsgitem.msg = "杜比音效"
    typeMsgitem.failed = "杜比音效开启失败"
    typeMsgitem.open = "杜比音效已开启"
    typeMsgitem.opening = "正在开启杜比音效，请稍后"
    typeMsgitem.close = "杜比音效已关闭"
    typeMsgitems.add(typeMsgitem)
    typeMsgitem = InteractionDolby.TypeMsgitem()
    typeMsgitem.type = "ATMOS"
    typeMsgitem.msg = "杜比全景声"
    typeMsgitem.failed = "杜比全景声开启失败"
    typeMsgitem.open = "杜比全景声已开启"
    typeMsgitem.opening = "杜比全景声开启中，请稍后"
    typeMsgitem.close = "杜比全景声已关闭"
    typeMsgitems.add(typeMsgitem)
    dolbyMsg.typeMsg = typeMsgitems
    return dolbyMsg
}

/**
 * @Description: 杜比 开关
 */
fun switchDolby(open: Boolean, secondView: PlayerMenuSecondViewRecommend?, mPlayerContainer: PlayerContainer) {
    val typeMsgitem = getCurDolbyTypeMsg(mPlayerContainer)
    if (secondView != null) {
        // The menu view is updated before the resource checks, so it shows the requested state;
        // it is set back to off when the switch is rejected below.
        changeDolbyBg(true, open, secondView, typeMsgitem)
    }
    // With no media resource there is nothing to switch, so the function returns and the menu view
    // keeps the state set above.
    val mediaResource: MediaResource = mPlayerContainer!!.playerCoreService.mediaResource ?: return
    // Dolby is requested before support is checked; if the check fails, it is switched back off so
    // the resource is not left requesting Dolby.
    mediaResource.tryOpenDolby(open)
    if (mediaResource.getDashResource() == null || !mediaResource.getDashResource()
            .existDolby()
    ) {
        ToastHelper.showToastShort(FoundationAlias.getFapp(), "该视频不支持杜比")
        mediaResource.tryOpenDolby(false)
        if (secondView != null) {
            changeDolbyBg(true, false, secondView, typeMsgitem)
        }
        return
    }
    ToastHelper.showToastShort(
        FoundationAlias.getFapp(),
        if (open) typeMsgitem.open else typeMsgitem.close
    )
    // Only a supported switch reaches this point. The changed resource is pushed back to the
    // player core and playback resumes, then the choice is saved as a preference; a rejected
    // switch saves nothing.
    mPlayerContainer.playerCoreService.updateMediaResource(mediaResource, true)
    mPlayerContainer.playerCoreService.play()
    TvPreferenceHelper.setOpenDolby(FoundationAlias.getFapp(), open)
}
