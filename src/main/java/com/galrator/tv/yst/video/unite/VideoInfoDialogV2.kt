/*
 * Shows the same current-video info dialog without an uploader layout, and sizes its window before
 * filling the content. afterStart first applies width, height, dim and gravity to the window, then
 * binds views and picks the UGC path or the season path from the current playable params. The UGC
 * path also toggles the submit-time view. When TvUtils.isNewVideoDetail is on, it uses serial
 * episode titles and descriptions and substitutes a fixed text for a blank description. The player
 * container and assistant must be set before start, as in launch.
 */
package com.galrator.tv.yst.video.unite

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.TitleProvider
import com.galrator.tv.yst.api.AbstractPlayCard
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.api.video.BiliVideoDetail
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.StringRes
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.widget.dialogfs.FullScreenDialog
import com.galrator.tv.yst.widget.unite.UniteCategoryLayout
import com.vallevan.lib.Dimens
import java.text.SimpleDateFormat
import tv.danmaku.biliplayerv2.PlayerContainer

class VideoInfoDialogV2 : FullScreenDialog() {

    private var playerContainer: PlayerContainer? = null
    private var assistant: TitleProvider? = null
    private var titleText: TextView? = null
    private var descText: TextView? = null
    private var categoryLayout: UniteCategoryLayout? = null
    private var detailLayout: LinearLayout? = null
    private var submitTimeText: TextView? = null

    fun setPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    fun setAssistant(assistant: TitleProvider) {
        this.assistant = assistant
    }

    private fun isBangumi(): Boolean {
        return getPlayableParams()?.isBangumi() ?: false
    }

    private fun isUgc(): Boolean {
        return getPlayableParams()?.isUgc() ?: false
    }

    /**
     * Asks AutoPlayUtils about the card type from the current params, which is null when no params
     * are available.
     */
    private fun isSerial(): Boolean {
        return AutoPlayUtils.isSerial(getPlayableParams()?.cardType)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.dialog_video_info_v2
    }

    /**
     * Returns before anything else when the dialog has no window, so no view is bound or filled.
     * The edited attributes are written back before super.afterStart. Gravity is assigned three
     * times, and the setGravity call at the end of this method sets the value the window keeps.
     */
    override fun afterStart() {
        val window = dialog?.window ?: return
        val attr = window.attributes
        attr.gravity = Gravity.END
        attr.width = TvUtils.getDimensionPixelSize(DimenRes.dialog_width)
        attr.height = getHeight()
        // set dimAmount to 0.0f to remove grey at the background
        attr.dimAmount = 0.0f
        attr.gravity = getGravity()
        window.attributes = attr
        super.afterStart()
        mRootView?.let {
            titleText = it.findViewById(ViewIds.title)
            descText = it.findViewById(ViewIds.desc)
            detailLayout = it.findViewById(ViewIds.detail_layout)
            categoryLayout = it.findViewById(ViewIds.category_layout)
            // The text size is set here, before showSeasonInfo passes tag data to this layout.
            categoryLayout?.setTextSize(TvUtils.getDimensionPixelSize(Dimens.category_text_size))
            submitTimeText = it.findViewById(ViewIds.submit_time)
        }

        if (isUgc()) {
            showUgcInfo()
        } else if (isBangumi()) {
            showSeasonInfo()
        }

        dialog?.window?.setGravity(Gravity.RIGHT)
    }

    private fun showUgcInfo() {
        detailLayout?.visibility = View.VISIBLE
        categoryLayout?.visibility = View.GONE
        // Submit time is shown only for a BiliVideoDetail. A card hides the view, and any other
        // type leaves its visibility as the layout set it.
        val video = playerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AbstractPlayCard

        when (video) {
            is BiliVideoDetail -> {
                submitTimeText?.text = String.format(getString(StringRes.submit_time), formatTime(video.ctime * 1000L))
                submitTimeText?.visibility = View.VISIBLE
                descText?.text = video.mDescription
            }

            is AutoPlayCard -> {
                submitTimeText?.visibility = View.GONE
                // The episode title is used only when the new-detail flag is on and the params are
                // serial. Otherwise the assistant builds the title for the current page, using 0
                // when params are missing.
                titleText?.text = if (TvUtils.isNewVideoDetail && isSerial()) {
                    AutoPlayUtils.getSerialEpTitle(video, false);
                } else {
                    assistant?.getUgcTitle(video, getPlayableParams()?.page ?: 0)
                }
                // Only with the new flag is a blank description replaced. isBlank also catches
                // whitespace-only text, so "  " shows the fixed text. With the flag off, an empty
                // desc is shown as is.
                descText?.text = if (TvUtils.isNewVideoDetail) {
                    var tempDesc = if (isSerial()) AutoPlayUtils.getSerialEpDesc(video) else video.desc
                    if (tempDesc.isBlank()) {
                        tempDesc = "本视频没有简介哦~"
                    }
                    tempDesc
                } else {
                    video.desc
                }
            }

            else -> {}
        }
    }

    /**
     * Hides the detail block and shows tags. The title comes from the params, and tags and
     * description come from a season's evaluate text or from a card's desc.
     */
    private fun showSeasonInfo() {
        detailLayout?.visibility = View.GONE
        categoryLayout?.visibility = View.VISIBLE
        titleText?.text = assistant?.getTitleWhitoutSplit(getPlayableParams())
        val video = playerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AbstractPlayCard
        if (video is BangumiUniformSeason) {
            categoryLayout?.setData(assistant?.getSeasonTags(video))
            descText?.text = video.evaluate
        } else if (video is AutoPlayCard) {
            categoryLayout?.setData(assistant?.getCardTags(video))
            descText?.text = video.desc
        }
    }

    fun getPlayableParams(): TvPlayableParams? {
        return playerContainer?.videoPlayDirectorService?.getCurrentPlayableParamsV2() as? TvPlayableParams
    }

    /**
     * The caller passes ctime times 1000, turning seconds into milliseconds, e.g. 1600000000
     * becomes 1600000000000. The formatter uses the default locale and time zone.
     */
    private fun formatTime(time: Long?): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return simpleDateFormat.format(time)
    }

    companion object {
        /**
         * The dialog is configured before the context check, and the elvis returns null when the
         * context is not a FragmentActivity. commitAllowingStateLoss lets the add proceed after
         * the activity has saved its state.
         */
        fun launch(playerContainer: PlayerContainer, assistant: TitleProvider): VideoInfoDialogV2? {
            val dialog = VideoInfoDialogV2()
            dialog.setPlayerContainer(playerContainer)
            dialog.setAssistant(assistant)
            val activity = playerContainer.getContext() as? FragmentActivity ?: return null
            activity.supportFragmentManager
                .beginTransaction()
                .add(dialog, "favorite_right")
                .commitAllowingStateLoss()
            return dialog
        }
    }
}
