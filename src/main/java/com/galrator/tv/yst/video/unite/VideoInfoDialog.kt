/*
 * Shows a right-aligned full-screen dialog describing what the player is currently playing. The
 * companion launch method sets a PlayerContainer and a TitleProvider, then adds the dialog through
 * the activity's fragment manager. Once started, afterStart binds its views and reads the current
 * playable params to choose the UGC path or the season path. Both paths fill the views from the
 * current video's extra, chosen by its concrete card type.
 */
package com.galrator.tv.yst.video.unite

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.TitleProvider
import app.core.ViewClickListener
import com.galrator.tv.yst.api.AbstractPlayCard
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.api.video.BiliVideoDetail
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.viewmodel.PlayerDataRepository
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.StringRes
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.ui.unite.UniteUpperLayout
import com.galrator.tv.yst.widget.dialogfs.FullScreenDialog
import com.galrator.tv.yst.widget.unite.UniteCategoryLayout
import java.text.SimpleDateFormat
import tv.danmaku.biliplayerv2.PlayerContainer

class VideoInfoDialog : FullScreenDialog() {
    private var playerContainer: PlayerContainer? = null
    private var assistant: TitleProvider? = null
    private var titleText: TextView? = null
    private var descText: TextView? = null
    private var categoryLayout: UniteCategoryLayout? = null
    private var detailLayout: LinearLayout? = null
    private var upperLayout: UniteUpperLayout? = null
    private var submitTimeText: TextView? = null

    /**
     * Passed to the uploader layout so that a click there closes this dialog; the state-loss
     * variant does not throw if the activity has already saved its state.
     */
    private val dismissListener = object : ViewClickListener {
        override fun onClick(v: View) {
            dismissAllowingStateLoss()
        }
    }

    fun setPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    fun setAssistant(assistant: TitleProvider) {
        this.assistant = assistant
    }

    /**
     * Returns false when no container is set or the current params are not TvPlayableParams, and
     * isUgc below behaves the same way.
     */
    private fun isBangumi(): Boolean {
        return getPlayableParams()?.isBangumi() ?: false
    }

    private fun isUgc(): Boolean {
        return getPlayableParams()?.isUgc() ?: false
    }

    override fun getLayoutId(): Int {
        return LayoutIds.dialog_video_info
    }

    /**
     * UGC is checked before bangumi, so params reporting both take the UGC path. Params reporting
     * neither leave the layout as inflated. Views are bound only when mRootView is non-null;
     * otherwise every later safe call does nothing.
     */
    override fun afterStart() {
        super.afterStart()

        mRootView?.let {
            titleText = it.findViewById(ViewIds.title)
            descText = it.findViewById(ViewIds.desc)
            detailLayout = it.findViewById(ViewIds.detail_layout)
            categoryLayout = it.findViewById(ViewIds.category_layout)
            upperLayout = it.findViewById(ViewIds.upper_layout)
            submitTimeText = it.findViewById(ViewIds.submit_time)
        }

        if (isUgc()) {
            showUgcInfo()
        } else if (isBangumi()) {
            showSeasonInfo()
        }

        dialog?.window?.setGravity(Gravity.RIGHT)
    }

    /**
     * A BiliVideoDetail gets its submit time and description here but no title. An AutoPlayCard
     * gets a title from the assistant for the current page, using 0 when params are missing. Any
     * other type only binds the uploader layout.
     */
    private fun showUgcInfo() {
        detailLayout?.visibility = View.VISIBLE
        categoryLayout?.visibility = View.GONE
        val video = playerContainer?.videoPlayDirectorService?.currentVideo?.extra as? AbstractPlayCard
        upperLayout?.bind(playerContainer, getRepository()!!, card = video as? AutoPlayCard, clickListener = dismissListener)
        if (video is BiliVideoDetail) {
            // ctime is scaled from seconds to the milliseconds the formatter expects, e.g.
            // 1600000000 becomes 1600000000000.
            submitTimeText?.text = String.format(getString(StringRes.submit_time), formatTime(video.ctime * 1000L))
            descText?.text = video.mDescription
        } else if (video is AutoPlayCard) {
            titleText?.text = assistant?.getUgcTitle(video, getPlayableParams()?.page ?: 0)
            descText?.text = video.desc
        }
    }

    /**
     * The title always comes from the params. Tags and description come from a season's evaluate
     * text or from a card's desc.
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
     * Looks up the PlayerViewModel scoped to the player's activity.
     */
    fun getRepository(): PlayerDataRepository? {
        return PlayerViewModel.get(playerContainer?.getContext() as FragmentActivity).playerDataRepository
    }

    /**
     * A new formatter is built on each call and uses the default locale and time zone.
     */
    private fun formatTime(time: Long?): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return simpleDateFormat.format(time)
    }

    companion object {
        /**
         * Setters run before the activity check, so a context that is not a FragmentActivity
         * returns null. The dialog is added under a tag without a container view.
         */
        fun launch(playerContainer: PlayerContainer, assistant: TitleProvider): VideoInfoDialog? {
            val dialog = VideoInfoDialog()
            dialog.setPlayerContainer(playerContainer)
            dialog.setAssistant(assistant)
            val activity = playerContainer.getContext() as? FragmentActivity
            if (null == activity) {
                return null
            }
            activity.supportFragmentManager
                .beginTransaction()
                .add(dialog, "favorite_right")
                .commitAllowingStateLoss()
            return dialog
        }
    }
}
